/*
 * Connects VerifyPinFragment to its inflated view. The constructor fills the title, pin layout,
 * pin field and post-button references and wires the post and back buttons to onPostClick and
 * onBackClick; unbind reverses all of this. A missing or mistyped view throws during lookup, and
 * the error names the quoted field or method.
 */
package ru.alvario.nail.studio.ui.home.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

public class VerifyPinFragment_ViewBinding implements Unbinder {
  private VerifyPinFragment target;

  /**
   * The post button, kept so that unbind can detach its listener. The same view also fills btnPin.
   */
  private View view2131296317;

  /**
   * The back button, kept for the same reason.
   */
  private View view2131296306;

  @UiThread
  public VerifyPinFragment_ViewBinding(final VerifyPinFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tlPin = Utils.findRequiredViewAsType(source, R.id.pinTextInputLayout, "field 'tlPin'", TextInputLayout.class);
    target.etPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'etPin'", TextInputEditText.class);
    // btn_post is both a field and a click target, so it is looked up once and then cast to Button
    // for the field.
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPin' and method 'onPostClick'");
    target.btnPin = Utils.castView(view, R.id.btn_post, "field 'btnPin'", Button.class);
    view2131296317 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click is
    // handled, which helps keep a quick double tap from sending the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPinFragment target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the four fields means the fragment no longer holds views from the old hierarchy.
    target.tvTitle = null;
    target.tlPin = null;
    target.etPin = null;
    target.btnPin = null;

    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
  }
}
