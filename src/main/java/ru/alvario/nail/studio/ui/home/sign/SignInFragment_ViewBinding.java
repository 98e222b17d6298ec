/*
 * Connects SignInFragment to its inflated view. The constructor looks up the phone layout and the
 * masked phone field and wires the post and back buttons to onPostClick and onBackClick; unbind
 * undoes all of this. Each lookup throws if the view is missing or of another type, and the error
 * names the quoted field or method.
 */
package ru.alvario.nail.studio.ui.home.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pinball83.maskededittext.MaskedEditText;

import ru.alvario.nail.studio.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Holds the post button so that unbind can remove its click listener.
   */
  private View view2131296317;

  /**
   * Holds the back button for the same reason.
   */
  private View view2131296306;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.tlPhone = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'tlPhone'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etPhone'", MaskedEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onPostClick'");
    view2131296317 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click is
    // handled, which helps keep a quick double tap from posting twice.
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
    SignInFragment target = this.target;
    // Only one unbind is allowed: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds views from the old hierarchy.
    target.tlPhone = null;
    target.etPhone = null;

    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
  }
}
