/*
 * Binds ReserveServiceActivity's toolBar to the R.id.tb view, and unbind clears it, throwing if
 * the bindings were already cleared.
 */
package ru.alvario.nail.studio.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.ui.view.ToolBar;

public class ReserveServiceActivity_ViewBinding implements Unbinder {
  private ReserveServiceActivity target;

  @UiThread
  public ReserveServiceActivity_ViewBinding(ReserveServiceActivity target) {
    // The search starts from the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveServiceActivity_ViewBinding(ReserveServiceActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
  }
}
