/*
 * Connects MastersFragment's fields and click handlers to the views of an inflated layout. The
 * constructor looks up each required view by id and assigns masterView, the three text views and
 * btnInstagram. It wires btn_instagram, iv_instagram and tv_instagram to onInstagrammClick, and
 * btn_next to onNextClick, through debouncing listeners. It keeps the clicked views so unbind can
 * detach their listeners, and unbind may run only once.
 */
package ru.alvario.nail.studio.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ru.alvario.nail.studio.R;

public class MastersFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to tell whether bindings were already cleared.
   */
  private MastersFragment target;

  /**
   * These four views are held only so unbind can remove their listeners.
   */
  private View btnInstagramView;
  private View ivInstagramView;
  private View tvInstagramView;
  private View btnNextView;

  @UiThread
  public MastersFragment_ViewBinding(final MastersFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error thrown when the id is missing or the view has
    // the wrong type.
    target.masterView = Utils.findRequiredViewAsType(source, R.id.master_view, "field 'masterView'", DiscreteScrollView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvMasterType = Utils.findRequiredViewAsType(source, R.id.tv_master_type, "field 'tvMasterType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_master_desc, "field 'tvDescription'", TextView.class);
    // One lookup serves both the btnInstagram field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_instagram, "field 'btnInstagram' and method 'onInstagrammClick'");
    target.btnInstagram = Utils.castView(view, R.id.btn_instagram, "field 'btnInstagram'", ConstraintLayout.class);
    btnInstagramView = view;
    // A debouncing listener drops rapid repeat taps, so a double tap does not open the link twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_instagram, "method 'onInstagrammClick'");
    ivInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instagram, "method 'onInstagrammClick'");
    tvInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MastersFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.masterView = null;
    target.tvMasterName = null;
    target.tvMasterType = null;
    target.tvDescription = null;
    target.btnInstagram = null;

    btnInstagramView.setOnClickListener(null);
    btnInstagramView = null;
    ivInstagramView.setOnClickListener(null);
    ivInstagramView = null;
    tvInstagramView.setOnClickListener(null);
    tvInstagramView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
