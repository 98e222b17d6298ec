// Stand-in for the com.veinhorn ScrollGalleryView library, which no registry here serves:
// just the members this app calls.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A large image on top and a scrolling row of thumbnails below it; tapping a thumbnail shows
 * that item large. Zoom and the fragment manager are only kept: the large view is one ImageView.
 */
public class ScrollGalleryView extends LinearLayout {

    private static final MediaLoader.SuccessCallback NO_CALLBACK = new MediaLoader.SuccessCallback() {
        @Override public void onSuccess() {
        }
    };

    private final ImageView imageView;
    private final LinearLayout thumbnails;
    private final List<MediaInfo> items = new ArrayList<>();
    private int thumbnailSize = 100;
    private boolean zoom;
    private FragmentManager fragmentManager;
    private int currentItem = -1;

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        HorizontalScrollView scroll = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        thumbnails.setOrientation(HORIZONTAL);
        scroll.addView(thumbnails, new HorizontalScrollView.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Width and height of each thumbnail, in pixels. */
    public ScrollGalleryView setThumbnailSize(int size) {
        thumbnailSize = size;
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            thumbnails.getChildAt(i).setLayoutParams(new LayoutParams(size, size));
        }
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Adds one thumbnail per item; the first item shown large if nothing is shown yet. */
    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        for (MediaInfo info : infos) {
            final int index = items.size();
            items.add(info);
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setOnClickListener(v -> showItem(index));
            thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
            info.getLoader().loadThumbnail(getContext(), thumbnail, NO_CALLBACK);
            if (currentItem == -1) {
                showItem(index);
            }
        }
        return this;
    }

    /** Index of the item shown large, -1 when there is none. */
    public int getCurrentItem() {
        return currentItem;
    }

    public int getThumbnailCount() {
        return thumbnails.getChildCount();
    }

    private void showItem(int index) {
        currentItem = index;
        items.get(index).getLoader().loadMedia(getContext(), imageView, NO_CALLBACK);
    }
}
