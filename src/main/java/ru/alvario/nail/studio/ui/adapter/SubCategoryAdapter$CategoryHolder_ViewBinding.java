/*
 * Fills a CategoryHolder's title view, count view and root view by looking up their ids in the
 * row's view, and nulls all three on unbind. unbind also drops the holder reference.
 */
package ru.alvario.nail.studio.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

public class SubCategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private SubCategoryAdapter.CategoryHolder target;

  @UiThread
  public SubCategoryAdapter$CategoryHolder_ViewBinding(SubCategoryAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.rootView, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryAdapter.CategoryHolder target = this.target;
    // Calling unbind twice throws, because the holder reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.view = null;
  }
}
