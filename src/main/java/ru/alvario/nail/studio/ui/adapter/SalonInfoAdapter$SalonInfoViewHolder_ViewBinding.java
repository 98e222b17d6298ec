/*
 * Looks up each of the six views of a salon card by id in the given root view and stores them in
 * the matching fields of the SalonInfoAdapter holder, and unbind sets those fields back to null.
 * The constructor must run before the holder touches its views. unbind works only once: a second
 * call finds the target already cleared and throws IllegalStateException.
 */
package ru.alvario.nail.studio.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

public class SalonInfoAdapter$SalonInfoViewHolder_ViewBinding implements Unbinder {
  private SalonInfoAdapter.SalonInfoViewHolder target;

  @UiThread
  public SalonInfoAdapter$SalonInfoViewHolder_ViewBinding(SalonInfoAdapter.SalonInfoViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field when the id is not in
    // the layout or the view has a different type.
    target.ivSalon = Utils.findRequiredViewAsType(source, R.id.iv_salon, "field 'ivSalon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvWorkhour = Utils.findRequiredViewAsType(source, R.id.tv_workhour, "field 'tvWorkhour'", TextView.class);
    target.tvMetro = Utils.findRequiredViewAsType(source, R.id.tv_metro, "field 'tvMetro'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalonInfoAdapter.SalonInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSalon = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvWorkhour = null;
    target.tvMetro = null;
    target.tvDistance = null;
  }
}
