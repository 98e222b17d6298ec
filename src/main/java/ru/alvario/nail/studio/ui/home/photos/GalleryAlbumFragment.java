/*
 * Shows three album covers and opens the tapped album in a gallery. init reads each album's URLs
 * from string-array resources, loads the first URL of each as its cover, and registers this
 * fragment as the click listener. onClick then picks the album by view id and hands its list to
 * AlbumFragment.
 */
package ru.alvario.nail.studio.ui.home.photos;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.List;

import ru.alvario.nail.studio.BaseFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.ui.home.HomeActivity;

public class GalleryAlbumFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Filled by init from resources. onClick relies on them being set before any tap.
	 */
	List<String> album_1;
	List<String> album_2;
	List<String> album_3;

	@BindView(R.id.iv_album_1) ImageView ivAlbum1;

	@BindView(R.id.iv_album_2) ImageView ivAlbum2;

	@BindView(R.id.iv_album_3) ImageView ivAlbum3;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gallery_album, container, false);
		ButterKnife.bind(this, view);
		init();
		return view;
	}

	@Override
	public void onResume() {
		// Requires HomeActivity as the host, since the cast throws otherwise.
		super.onResume();
		((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_lk, R.color.state_menu_lk);
	}

	private void init() {

		ivAlbum1.setOnClickListener(this);
		ivAlbum2.setOnClickListener(this);
		ivAlbum3.setOnClickListener(this);

		// Arrays.asList gives fixed-size lists backed by the arrays. AlbumFragment.newInstance
		// copies them into ArrayLists for the arguments.
		album_1 = Arrays.asList(getResources().getStringArray(R.array.album_1));
		album_2 = Arrays.asList(getResources().getStringArray(R.array.album_2));
		album_3 = Arrays.asList(getResources().getStringArray(R.array.album_3));

		// Each array needs at least one entry, or get(0) throws IndexOutOfBoundsException.
		Glide.with(this).load(album_1.get(0)).apply(new RequestOptions().centerCrop()).into(ivAlbum1);
		Glide.with(this).load(album_2.get(0)).apply(new RequestOptions().centerCrop()).into(ivAlbum2);
		Glide.with(this).load(album_3.get(0)).apply(new RequestOptions().centerCrop()).into(ivAlbum3);
	}

	@Override public void onClick(View view) {

		switch (view.getId()) {
			case R.id.iv_album_1:
				// Targets android.R.id.content, the activity's root content view, as the container
				// for the album.
				showFragment(android.R.id.content, AlbumFragment.newInstance(album_1), "", true, true);
				break;
			case R.id.iv_album_2:
				showFragment(android.R.id.content, AlbumFragment.newInstance(album_2), "", true, true);
				break;
			case R.id.iv_album_3:
				showFragment(android.R.id.content, AlbumFragment.newInstance(album_3), "", true, true);
				break;
		}
	}
}
