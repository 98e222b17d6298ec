/*
 * Shows a list of photo URLs as a swipeable, zoomable gallery with thumbnails. The URLs travel
 * through the fragment arguments as a string ArrayList. onCreateView reads them back, and
 * showAlbumPhoto wraps each one in a loader that Glide fulfils when the gallery asks for it. The
 * back button is bound to onBackClick.
 */
package ru.alvario.nail.studio.ui.home.photos;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

import ru.alvario.nail.studio.BaseFragment;
import ru.alvario.nail.studio.R;

public class AlbumFragment extends BaseFragment {

	@BindView(R.id.scroll_gallery_view) ScrollGalleryView scrollGalleryView;

	private static final String ALBUM = "album";

	public static AlbumFragment newInstance(List<String> album) {

		Bundle args = new Bundle();
		AlbumFragment fragment = new AlbumFragment();
		// The list is copied because Bundle stores only an ArrayList. The copy also keeps later
		// changes to the caller's list out of the arguments.
		args.putStringArrayList(ALBUM, new ArrayList<>(album));
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gallery, container, false);
		ButterKnife.bind(this, view);

		// Without the album argument the gallery stays empty.
		if (getArguments() != null && getArguments().getStringArrayList(ALBUM) != null) {
			showAlbumPhoto(getArguments().getStringArrayList(ALBUM));
		}

		return view;
	}

	private void showAlbumPhoto(List<String> urlPhotos) {

		List<MediaInfo> mediaInfos = new ArrayList<>();

		// Each loader captures its own url, and entries are added in input order, so gallery order
		// matches the list.
		for (String url : urlPhotos) {
			mediaInfos.add(MediaInfo.mediaLoader(new MediaLoader() {

				@Override public boolean isImage() {
					return true;
				}

				@Override public void loadMedia(Context context, ImageView imageView,
						SuccessCallback successCallback) {
					// The full image loads without options. The thumbnail below is center-cropped
					// and shows a placeholder while it loads.
					Glide.with(context).load(url).into(imageView);
				}

				@Override public void loadThumbnail(Context context, ImageView view,
						SuccessCallback successCallback) {
					Glide.with(context)
							.load(url)
							.apply(new RequestOptions().centerCrop().placeholder(R.drawable.placeholder_image))
							.into(view);
				}
			}));
		}

		// The gallery is given a fragment manager for its pages. The child manager ties those
		// pages to this fragment's lifecycle.
		scrollGalleryView.setThumbnailSize(100)
				.setZoom(true)
				.setFragmentManager(getChildFragmentManager())
				.addMedia(mediaInfos);
	}

	@OnClick(R.id.btn_back)
	public void onBackClick() {
		finish();
	}
}
