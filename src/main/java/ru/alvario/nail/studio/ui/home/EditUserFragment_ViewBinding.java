/*
 * Links EditUserFragment's photo view and three input fields to its fields, and its save, photo
 * and back buttons to its click methods; unbind reverses all of it. The lookups throw when the
 * layout lacks an id or a view has another type.
 */
package ru.alvario.nail.studio.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

/**
 * Binds the photo, the three fields and the buttons of EditUserFragment.
 */
public class EditUserFragment_ViewBinding implements Unbinder {
  private EditUserFragment target;

  /**
   * The three button fields are kept only so unbind can detach their listeners.
   */
  private View viewbtn_save;

  private View viewbtn_photo;

  private View viewbtn_back;

  @UiThread
  public EditUserFragment_ViewBinding(final EditUserFragment target, View source) {
    this.target = target;

    View view;
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUser'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    viewbtn_save = view;
    // Clicks that arrive before the main thread runs the posted reset are dropped, so a double tap
    // saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo, "method 'onPhotoClick'");
    viewbtn_photo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    viewbtn_back = view;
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
    EditUserFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;

    // Detached so the buttons no longer call into the fragment once its view is gone.
    viewbtn_save.setOnClickListener(null);
    viewbtn_save = null;
    viewbtn_photo.setOnClickListener(null);
    viewbtn_photo = null;
    viewbtn_back.setOnClickListener(null);
    viewbtn_back = null;
  }
}
