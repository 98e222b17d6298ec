/*
 * Binds the three cover ImageViews of GalleryAlbumFragment and nulls them on unbind. No click
 * listeners are set here, because GalleryAlbumFragment registers its own in init.
 */
package ru.alvario.nail.studio.ui.home.photos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

public class GalleryAlbumFragment_ViewBinding implements Unbinder {
	private GalleryAlbumFragment target;

	@UiThread
	public GalleryAlbumFragment_ViewBinding(GalleryAlbumFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view is not an ImageView.
		target.ivAlbum1 = Utils.findRequiredViewAsType(source, R.id.iv_album_1, "field 'ivAlbum1'", ImageView.class);
		target.ivAlbum2 = Utils.findRequiredViewAsType(source, R.id.iv_album_2, "field 'ivAlbum2'", ImageView.class);
		target.ivAlbum3 = Utils.findRequiredViewAsType(source, R.id.iv_album_3, "field 'ivAlbum3'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GalleryAlbumFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Once target is cleared, a repeated unbind throws instead of running again.
		this.target = null;

		target.ivAlbum1 = null;
		target.ivAlbum2 = null;
		target.ivAlbum3 = null;
	}
}
