/*
 * Adds a fixed pixel spacing around each RecyclerView item, on all four sides in grid mode or only
 * above and below otherwise. The context constructor turns a dimension resource into pixels and
 * passes it to the plain constructor.
 */
package ru.alvario.nail.studio.ui.adapter.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;
    private boolean isGrid = false;
    public ItemOffsetDecoration(int itemOffset, boolean isGrid) {
        mItemOffset = itemOffset;
        this.isGrid = isGrid;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId, boolean isGrid) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId), isGrid);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (isGrid) {
            // Neighbouring items each add their own offset, so the gap between them is twice
            // mItemOffset; for example, 8 px per side gives a 16 px gap.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        } else {
            outRect.set(0, mItemOffset, 0, mItemOffset);
        }
    }
}
