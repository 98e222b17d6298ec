/*
 * A toolbar that shows its title in its own centred, single-line, upper-case TextView instead of
 * the built-in title. The constructor styles and adds that view, setTitle only changes its text,
 * and onLayout moves it to the horizontal middle after the normal layout pass.
 */
package ru.alvario.nail.studio.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import ru.alvario.nail.studio.R;

public class ToolBar extends Toolbar {

  private TextView titleView;

  public ToolBar(Context context) {
    this(context, null);
  }

  public ToolBar(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, R.attr.toolbarStyle);
  }

  public ToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // A title attribute in the layout reaches setTitle from super, which then made the view.
    if (titleView == null) titleView = new TextView(getContext());
    titleView.setTextColor(ContextCompat.getColor(context, R.color.action_bar_title));
    titleView.setGravity(Gravity.CENTER);
    titleView.setAllCaps(true);
    titleView.setSingleLine();
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.titleTextSize));
    addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Centres against the full toolbar width, not the space left by navigation or menu items; a
    // width of 1080 and a title width of 300 put x at 390.
    titleView.setX((getWidth() - titleView.getWidth()) / 2);
  }

  @Override public void setTitle(CharSequence title) {
    // This override does not pass the title on to Toolbar, so only the custom view ever shows
    // text.
    if (titleView == null) titleView = new TextView(getContext());
    titleView.setText(title.toString());
  }
}
