/*
 * ButterKnife binding that wires BaseListFragment's list and Next button to its fields and click
 * method, and undoes that on unbind.
 */
package ru.alvario.nail.studio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

/**
 * Binds the list and the Next button of BaseListFragment's layout.
 */
public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  private View viewbtn_next;

  @UiThread
  public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewbtn_next = view;
    // A tap that follows too closely on one already handled is dropped, so Next opens the next
    // step once.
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
    BaseListFragment target = this.target;
    // A second unbind throws; nulling target first marks this binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnNext = null;

    // The button is kept only so its listener can be removed, which lets go of the fragment.
    viewbtn_next.setOnClickListener(null);
    viewbtn_next = null;
  }
}
