/*
 * Wires AlbumFragment's gallery field and back-button click to the inflated layout, and undoes
 * both on unbind.
 */
package ru.alvario.nail.studio.ui.home.photos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import ru.alvario.nail.studio.R;

public class AlbumFragment_ViewBinding implements Unbinder {
	private AlbumFragment target;

	private View btnBackView;

	@UiThread
	public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
		this.target = target;

		target.scrollGalleryView = Utils.findRequiredViewAsType(source, R.id.scroll_gallery_view, "field 'scrollGalleryView'", ScrollGalleryView.class);
		View view;
		// The back button has no field. btnBackView holds it only so that unbind can remove its
		// listener.
		view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
		btnBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBackClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AlbumFragment target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.scrollGalleryView = null;

		btnBackView.setOnClickListener(null);
		btnBackView = null;
	}
}
