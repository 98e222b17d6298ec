/*
 * Connects ServiceInfoDialog's annotated fields and click handlers to views under a root view.
 * Each required view is found by id and cast to the field's type. The button and the close icon
 * get debounced click listeners that call onSelect and onCancel. The unbind method clears those
 * fields and listeners again, and it may run only once per binding.
 */
package ru.alvario.nail.studio.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

public class ServiceInfoDialog_ViewBinding implements Unbinder {
  private ServiceInfoDialog target;

  private View btnSelectView;
  private View ivCloseView;

  @UiThread
  public ServiceInfoDialog_ViewBinding(ServiceInfoDialog target) {
    // Without an explicit root, views are looked up under the dialog window's decor view, so the
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceInfoDialog_ViewBinding(final ServiceInfoDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // One lookup serves as both the btnSelect field and the click target for onSelect. The view is
    // kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.button, "field 'btnSelect' and method 'onSelect'");
    target.btnSelect = Utils.castView(view, R.id.button, "field 'btnSelect'", Button.class);
    btnSelectView = view;
    // The debouncing listener ignores extra taps that arrive while an earlier click is still being
    // handled. This keeps onSelect from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCancel'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceInfoDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.btnSelect = null;

    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
