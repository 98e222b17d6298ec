/*
 * Opens the home screen, switches to the photos tab and waits until all three album covers have
 * images. It then opens the second album and checks that the album's file list, thumbnail count
 * and starting item come from that album. Finally it checks that the back button closes the album
 * and leaves the album-covers screen in place.
 */
package ru.alvario.nail.studio;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import ru.alvario.nail.studio.ui.home.EntranceFragment;
import ru.alvario.nail.studio.ui.home.HomeActivity;
import ru.alvario.nail.studio.ui.home.photos.AlbumFragment;
import ru.alvario.nail.studio.ui.home.photos.GalleryAlbumFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the photos tab's album covers and an album's gallery. */
public class AlbumsTest extends AppTest {

    @Test
    public void coverOpensThatAlbumsGalleryAndBackReturns() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EntranceFragment);
        home.findViewById(R.id.action_photo).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GalleryAlbumFragment);
        int[] covers = {R.id.iv_album_1, R.id.iv_album_2, R.id.iv_album_3};
        for (int id : covers) {
            // Each cover is polled separately until its image is set, because images load
            // asynchronously.
            waitFor(() -> ((ImageView) home.findViewById(id)).getDrawable() != null);
        }

        home.findViewById(R.id.iv_album_2).performClick();
        // The album opens in the activity's content view, above the container, so it is looked up
        // by android.R.id.content.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AlbumFragment);
        Fragment album = home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The album receives exactly the entries of the album_2 array as its "album" argument.
        assertEquals(Arrays.asList(home.getResources().getStringArray(R.array.album_2)),
                album.getArguments().getStringArrayList("album"));
        ScrollGalleryView gallery = album.getView().findViewById(R.id.scroll_gallery_view);
        // Album 2 shows four thumbnails and starts at the first one.
        assertEquals(4, gallery.getThumbnailCount());
        assertEquals(0, gallery.getCurrentItem());

        // tap idles the main looper first, so the debounced back button accepts the click.
        tap(album.getView().findViewById(R.id.btn_back));
        waitFor(() -> !(home.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AlbumFragment));
        // The covers screen under the album is still the one in the container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GalleryAlbumFragment);
    }
}
