/*
 * Wires AppointmentInfoActivity's views into its fields and the cancel button to onCancelClick;
 * unbind undoes both. Each lookup throws if the layout lacks the id or the view has another type,
 * so a layout change fails during binding rather than on first use.
 */
package ru.alvario.nail.studio.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.ui.view.ToolBar;

/**
 * Binds the appointment's views and the cancel button of AppointmentInfoActivity.
 */
public class AppointmentInfoActivity_ViewBinding implements Unbinder {
  private AppointmentInfoActivity target;

  /**
   * Kept so unbind can remove the listener from the button.
   */
  private View viewbtn_cancel;

  @UiThread
  public AppointmentInfoActivity_ViewBinding(final AppointmentInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", ToolBar.class);
    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
    target.tvSalon = Utils.findRequiredViewAsType(source, R.id.tv_salon, "field 'tvSalon'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    viewbtn_cancel = view;
    // After one click, further clicks are dropped until the main thread runs the posted reset, so
    // a fast double tap sends one delete request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentInfoActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.ivMaster = null;
    target.tvSalon = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvMaster = null;
    target.tvServices = null;

    // After unbinding, the button no longer calls into the activity.
    viewbtn_cancel.setOnClickListener(null);
    viewbtn_cancel = null;
  }
}
