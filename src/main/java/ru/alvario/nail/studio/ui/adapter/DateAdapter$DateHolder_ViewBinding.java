/*
 * Finds a day card's two text views in the inflated item and stores them in the holder's fields;
 * unbind later clears them.
 */
package ru.alvario.nail.studio.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

/**
 * Binds the weekday and the date of a day's card.
 */
public class DateAdapter$DateHolder_ViewBinding implements Unbinder {
  private DateAdapter.DateHolder target;

  @UiThread
  public DateAdapter$DateHolder_ViewBinding(DateAdapter.DateHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so a layout change fails here rather than later.
    target.tvDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tv_day_of_week, "field 'tvDayOfWeek'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateAdapter.DateHolder target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayOfWeek = null;
    target.tvDay = null;
  }
}
