/*
 * Connects a ServiceHolder's four view fields to the views with matching ids inside a row's view,
 * and clears them again later. The constructor looks up and assigns every field at once; after
 * unbind the holder's fields are null.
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

public class ServiceUserAdapter$ServiceHolder_ViewBinding implements Unbinder {
  private ServiceUserAdapter.ServiceHolder target;

  @UiThread
  public ServiceUserAdapter$ServiceHolder_ViewBinding(ServiceUserAdapter.ServiceHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSalon = Utils.findRequiredViewAsType(source, R.id.tv_salon, "field 'tvSalon'", TextView.class);
    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceUserAdapter.ServiceHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.tvSalon = null;
    target.ivMaster = null;
  }
}
