// Stand-in for the com.yarolegovich DiscreteScrollView library, which no registry here serves:
// just the members this app calls.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that keeps one item centred (LinearSnapHelper) and tells its listeners which
 * adapter position is centred. The first and last items get extra space on their outer side so
 * they can be centred too.
 *
 * <p>The current item is reported: at once by scrollToPosition and smoothScrollToPosition (the
 * target position, before the scroll happens); when a scroll settles on another item than the last
 * one reported; and when the adapter's items change (notifyDataSetChanged, inserts, removes,
 * moves): the current position, 0 the first time, kept inside the new item count. An empty
 * adapter is never reported. Data-change reports pass a null holder.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<?>> listeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final LinearLayoutManager layoutManager;
    private ScaleTransformer transformer;
    private int transitionTimeMillis = 150;
    private int currentItem = NO_POSITION;
    /** Position scrollToPosition asked for, centred exactly after the next layout. */
    private int pendingCenter = NO_POSITION;
    private boolean reporting;
    private Adapter<?> observedAdapter;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override public void onChanged() {
            onDataChanged();
        }

        @Override public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onDataChanged();
        }
    };

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        addItemDecoration(new EdgeSpace());
        snapHelper.attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation == DSVOrientation.VERTICAL
                ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        applyTransformer();
    }

    /** Time a smooth scroll takes per item. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    /** The centred adapter position, or NO_POSITION (-1) before any item was reported. */
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    @SuppressWarnings("rawtypes") // RecyclerView declares it with the raw type
    public void setAdapter(@Nullable Adapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        currentItem = NO_POSITION;
        pendingCenter = NO_POSITION;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            if (adapter.getItemCount() > 0) {
                onDataChanged();
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (!isValid(position)) {
            return;
        }
        super.scrollToPosition(position);
        pendingCenter = position;
        report(position, findViewHolderForAdapterPosition(position));
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (!isValid(position)) {
            return;
        }
        CenterScroller scroller = new CenterScroller(getContext());
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
        report(position, findViewHolderForAdapterPosition(position));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingCenter != NO_POSITION && getChildCount() > 0) {
            View target = layoutManager.findViewByPosition(pendingCenter);
            pendingCenter = NO_POSITION;
            if (target != null) {
                int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, target);
                if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                    scrollBy(distance[0], distance[1]);
                }
            }
        }
        applyTransformer();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!isComputingLayout() && getItemDecorationCount() > 0) {
            invalidateItemDecorations(); // the edge space depends on the size
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransformer();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        View centred = snapHelper.findSnapView(layoutManager);
        int position = centred == null ? NO_POSITION : getChildAdapterPosition(centred);
        if (position != NO_POSITION && position != currentItem) {
            report(position, getChildViewHolder(centred));
        }
    }

    private boolean isValid(int position) {
        Adapter<?> adapter = getAdapter();
        return adapter != null && position >= 0 && position < adapter.getItemCount();
    }

    private void onDataChanged() {
        Adapter<?> adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            currentItem = NO_POSITION;
            return;
        }
        int position = currentItem == NO_POSITION ? 0 : Math.min(currentItem, count - 1);
        pendingCenter = position;
        if (!isComputingLayout()) {
            invalidateItemDecorations(); // the last item may have changed
        }
        if (!reporting) { // a listener that changes the data does not hear itself again
            report(position, null);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void report(int position, @Nullable ViewHolder holder) {
        currentItem = position;
        boolean outer = reporting;
        reporting = true;
        try {
            for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
                listener.onCurrentItemChanged(holder, position);
            }
        } finally {
            reporting = outer;
        }
    }

    private boolean isHorizontal() {
        return layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private void applyTransformer() {
        if (transformer == null) {
            return;
        }
        boolean horizontal = isHorizontal();
        float center = horizontal
                ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = horizontal ? child.getWidth() : child.getHeight();
            if (size == 0) {
                continue;
            }
            float childCenter = horizontal
                    ? (child.getLeft() + child.getRight()) / 2f
                    : (child.getTop() + child.getBottom()) / 2f;
            float position = Math.max(-1f, Math.min(1f, (childCenter - center) / size));
            transformer.transformItem(child, position);
        }
    }

    /** The item's size in the scroll direction, margins included; measures it if not done yet. */
    private int itemSize(View child) {
        boolean horizontal = isHorizontal();
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (child.getMeasuredWidth() == 0 || child.isLayoutRequested()) {
            int widthSpec = LayoutManager.getChildMeasureSpec(getWidth(), layoutManager.getWidthMode(),
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin,
                    lp.width, horizontal);
            int heightSpec = LayoutManager.getChildMeasureSpec(getHeight(), layoutManager.getHeightMode(),
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin,
                    lp.height, !horizontal);
            child.measure(widthSpec, heightSpec);
        }
        return horizontal
                ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /** Space before the first and after the last item, so that they can stand in the centre. */
    private class EdgeSpace extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            // the adapter's count, not the state's: in a pre-layout that is still the old count
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            if (position == NO_POSITION || count == 0) {
                return;
            }
            boolean horizontal = isHorizontal();
            int space = horizontal
                    ? getWidth() - getPaddingLeft() - getPaddingRight()
                    : getHeight() - getPaddingTop() - getPaddingBottom();
            int edge = Math.max(0, (space - itemSize(view)) / 2);
            int before = position == 0 ? edge : 0;
            int after = position == count - 1 ? edge : 0;
            if (horizontal) {
                outRect.set(before, 0, after, 0);
            } else {
                outRect.set(0, before, 0, after);
            }
        }
    }

    /** Scrolls the target into the centre, taking transitionTimeMillis per item. */
    private class CenterScroller extends LinearSmoothScroller {
        CenterScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            DiscreteScrollView view = DiscreteScrollView.this;
            View child = view.getChildCount() > 0 ? view.getChildAt(0) : null;
            int itemSize = child == null ? 0 : isHorizontal() ? child.getWidth() : child.getHeight();
            if (itemSize <= 0) {
                itemSize = Math.max(1, isHorizontal() ? view.getWidth() : view.getHeight());
            }
            return Math.max(1, (int) Math.ceil(Math.abs(dx) * (double) transitionTimeMillis / itemSize));
        }

        @Override
        protected int calculateTimeForDeceleration(int dx) {
            return calculateTimeForScrolling(dx);
        }
    }
}
