/*
 * Finds a master card's photo and name views in the inflated item and stores them in the holder's
 * fields; unbind clears them again.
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

/**
 * Binds the photo and the name of a master's card.
 */
public class MasterAdapter$MasterHolder_ViewBinding implements Unbinder {
  private MasterAdapter.MasterHolder target;

  @UiThread
  public MasterAdapter$MasterHolder_ViewBinding(MasterAdapter.MasterHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, so a layout mismatch shows up at
    // bind time.
    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterAdapter.MasterHolder target = this.target;
    // Unbinding twice throws; clearing target right after the check is what lets the next call
    // detect it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMaster = null;
    target.tvName = null;
  }
}
