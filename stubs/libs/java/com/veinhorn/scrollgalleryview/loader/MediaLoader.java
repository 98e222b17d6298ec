// Stand-in for the com.veinhorn ScrollGalleryView library, which no registry here serves:
// just the members this app calls.
package com.veinhorn.scrollgalleryview.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one gallery item into the large view and into its thumbnail. */
public interface MediaLoader {

    boolean isImage();

    void loadMedia(Context context, ImageView imageView, SuccessCallback callback);

    void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback);

    /** A loader may call this when its image has loaded. */
    interface SuccessCallback {
        void onSuccess();
    }
}
