// Stand-in for the SubtitleCollapsingToolbarLayout library, which no registry here serves:
// just the members this app calls (setTitle and getTitle, inherited).
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A CollapsingToolbarLayout; the subtitle of the original is left out. */
public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public SubtitleCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
