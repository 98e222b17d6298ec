/*
 * Wires MasterSelectionFragment's eight view fields and its booking button to a view tree, and
 * later clears them. The constructor looks up each view by id and assigns it to the matching
 * field, then sets a click listener on the button that calls onPostClick. unbind reverses this,
 * and it may run only once per binding.
 */
package ru.alvario.nail.studio.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Binds the carousels, texts, time grid and booking button of MasterSelectionFragment.
 */
public class MasterSelectionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private MasterSelectionFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the button.
   */
  private View viewbtn_post;

  @UiThread
  public MasterSelectionFragment_ViewBinding(final MasterSelectionFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once, naming the field, when the id is missing from the layout or
    // the view has another type.
    target.masterView = Utils.findRequiredViewAsType(source, R.id.master_view, "field 'masterView'", DiscreteScrollView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvMasterType = Utils.findRequiredViewAsType(source, R.id.tv_master_type, "field 'tvMasterType'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", DiscreteScrollView.class);
    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onPostClick'");
    viewbtn_post = view;
    // The debouncing listener ignores further taps until the main looper has run its re-enabling
    // post, so quick repeated taps send one booking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterSelectionFragment target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.masterView = null;
    target.tvMasterName = null;
    target.tvMasterType = null;
    target.tvServices = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.dateView = null;
    target.rvSchedule = null;

    // Removing the listener stops the button from holding the fragment through the callback.
    viewbtn_post.setOnClickListener(null);
    viewbtn_post = null;
  }
}
