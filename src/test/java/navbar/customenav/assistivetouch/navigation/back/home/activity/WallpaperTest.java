/*
 * Tests the route from the wallpaper row to the bar. The row in SetWallpaperAtNav opens a dialog
 * in MainActivity, and its gallery or camera choice starts an activity for a result. The gallery
 * path runs GalleryActivity, AlbumImagesActivity and CropImageActivity1 in turn against MediaRows,
 * which is registered as the MediaStore provider. It then delivers the announcement to
 * NavigationBarService and checks that the bar shows the saved crop. Other tests check that a
 * camera result reaches the crop screen and that having no pictures gives the empty state.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest;
import navbar.customenav.assistivetouch.navigation.back.home.preference.SetWallpaperAtNav;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarService;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /** The host's MediaStore: one row (bucket, data, id) per picture in {@link #pictures}; like Android 10+, it takes no SQL clause in a selection. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static, so the tests and the provider share it; host clears it before each test, and
         * each path added here becomes one row.
         */
        static final List<String> pictures = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A selection that carries a GROUP BY clause fails with IllegalArgumentException, so a
            // query built that way breaks these tests.
            if (selection != null && selection.contains("GROUP BY")) {
                throw new IllegalArgumentException("Invalid token GROUP");
            }
            // MatrixCursor takes the caller's projection as its columns, and addRow throws when a
            // row's length differs, so the query must ask for exactly three columns in the order
            // bucket, data, id.
            MatrixCursor rows = new MatrixCursor(projection);
            for (int i = 0; i < pictures.size(); i++) {
                // Ids start at 1: the first picture gets "1".
                rows.addRow(new Object[]{"Camera", pictures.get(i), String.valueOf(i + 1)});
            }
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void host() {
        MediaRows.pictures.clear();
        // Registers MediaRows under MediaStore.AUTHORITY so media queries through the content
        // resolver reach it; the read-storage and camera grants keep permission prompts out of the
        // flows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        shadowOf((Application) TestHost.context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Taps the wallpaper row, then the dialog's choice; returns what MainActivity started for a result. */
    private static ShadowActivity.IntentForResult choose(int choice) {
        ColorScreensTest.tapRow(SetWallpaperAtNav.class, R.id.linearLayout_navigation_wallpaper);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // MainActivity.instance is a static field of the activity; the dialog belongs to it, so
        // the started-for-result intent is recorded on its shadow.
        return shadowOf(MainActivity.instance).getNextStartedActivityForResult();
    }

    /**
     * Asserts that the next started activity is of the expected class, then builds it from that
     * same intent so its extras carry over.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void galleryPictureIsCroppedSavedAnnouncedAndShownOnTheBar() throws IOException, InterruptedException {
        File picture = new File(TestHost.context().getCacheDir(), "beach.png");
        // A 400 by 300 PNG is written to the cache directory; try-with-resources closes the stream
        // before the path is handed to MediaRows.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaRows.pictures.add(picture.getPath());
        NavigationBarService service = TestHost.connectService();
        TestHost.listen();

        ShadowActivity.IntentForResult started = choose(R.id.tv_gallery);
        // 1001 is the request code the gallery choice uses.
        assertEquals(1001, started.requestCode);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started.intent).setup().get();
        Fragment albums = gallery.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout);
        gallery.getSupportFragmentManager().beginTransaction().detach(albums).commitNow();
        gallery.getSupportFragmentManager().beginTransaction().attach(albums).commitNow(); // its view made anew
        ColorScreensTest.row((RecyclerView) gallery.findViewById(R.id.rcv_album), 0).performClick();
        // Tapping the first album puts exactly one entry in StorageUtil.selectedPackages.
        assertEquals(1, StorageUtil.selectedPackages.size());
        AlbumImagesActivity album = follow(gallery, AlbumImagesActivity.class);
        View row = ColorScreensTest.row((RecyclerView) album.findViewById(R.id.rcv_album_images), 0);
        // Thumbnails load through Glide off the main thread, so waitFor polls until the row's
        // progress bar is gone.
        assertTrue(TestHost.waitFor(() -> row.findViewById(R.id.progressBar).getVisibility() == View.GONE)); // Glide's result
        assertNull(row.getTag());
        row.performClick();
        CropImageActivity1 crop = follow(album, CropImageActivity1.class);
        crop.findViewById(R.id.btn_crop_save).performClick();

        String saved = TestHost.context().getSharedPreferences("AppSharedPref", 0).getString("ImagePath", null);
        // The crop is saved as profile.jpeg under TempImage in StorageUtil.appDirectory, and that
        // path is stored as ImagePath in AppSharedPref.
        assertEquals(new File(StorageUtil.appDirectory + "/TempImage", "profile.jpeg").getPath(), saved);
        assertEquals("WallPaper", TestHost.lastAnnouncement());
        TestHost.deliver(service, TestHost.lastAnnouncement());
        // A second of idle lets the service load the image before the view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageView wallpaper = (ImageView) NavigationBarServiceTest.find(R.id.wallPaper);
        assertEquals(View.VISIBLE, wallpaper.getVisibility());
        // getCreatedFromPath gives the path a Robolectric bitmap was decoded from, so this proves
        // the bar's image came from the saved file.
        assertEquals(saved, shadowOf(((BitmapDrawable) wallpaper.getDrawable()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void cameraResultGoesToTheCropScreen() {
        ShadowActivity.IntentForResult started = choose(R.id.tv_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri shot = Uri.parse("content://media/external/images/media/7");

        // receiveResult matches the result to its request through the very intent that was
        // started; the result's data is the captured image's URI.
        shadowOf(MainActivity.instance).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(shot));

        Intent next = shadowOf(MainActivity.instance).getNextStartedActivity();
        assertEquals(CropImageActivity1.class.getName(), next.getComponent().getClassName());
        // StorageUtil.savedPath keeps that URI as a string for the crop screen.
        assertEquals(shot.toString(), StorageUtil.savedPath);
    }

    @Test
    public void galleryWithoutPicturesShowsItsEmptyState() {
        // host cleared pictures, so MediaRows returns an empty cursor.
        ShadowActivity.IntentForResult started = choose(R.id.tv_gallery);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started.intent).setup().get();

        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ll_no_photos).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.rl_my_photos).getVisibility());
    }
}
