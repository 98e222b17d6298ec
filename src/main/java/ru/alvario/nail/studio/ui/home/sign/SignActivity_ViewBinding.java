/*
 * Puts the bottom_navigation view into SignActivity's field so the activity can reach it; the
 * lookup throws if the id is missing or the view is not a BottomNavigationView.
 */
package ru.alvario.nail.studio.ui.home.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

/**
 * Binds the bottom navigation of the shared layout, which SignActivity hides.
 */
public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the reference so the activity no longer holds the view.
    target.bottomNavigationView = null;
  }
}
