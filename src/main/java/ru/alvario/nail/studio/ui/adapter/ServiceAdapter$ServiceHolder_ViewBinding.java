/*
 * Finds the title, price, duration, checkable container and info icon of a service cell by id and
 * stores them in the ServiceAdapter holder fields. unbind nulls all five fields and throws
 * IllegalStateException on a second call.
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
import ru.alvario.nail.studio.ui.view.CheckableRelativeLayout;

public class ServiceAdapter$ServiceHolder_ViewBinding implements Unbinder {
  private ServiceAdapter.ServiceHolder target;

  @UiThread
  public ServiceAdapter$ServiceHolder_ViewBinding(ServiceAdapter.ServiceHolder target, View source) {
    this.target = target;

    target.tvHairTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tvHairTitle'", TextView.class);
    target.tvHairPrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvHairPrice'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    // root is the rv_checkable container, and its checked state marks a chosen service.
    target.root = Utils.findRequiredViewAsType(source, R.id.rv_checkable, "field 'root'", CheckableRelativeLayout.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAdapter.ServiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHairTitle = null;
    target.tvHairPrice = null;
    target.tvServiceTime = null;
    target.root = null;
    target.ivInfo = null;
  }
}
