/*
 * RecyclerView asks for offsets item by item; this decoration sets only the bottom one.
 */
package ru.alvario.nail.studio.ui.adapter.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space, in pixels, below every item.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpace;

    public VerticalSpaceItemDecoration(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 24, every item, the last one included, gets 24 px below it; top, left and right
        // stay as given.
        outRect.bottom = verticalSpace;
    }
}
