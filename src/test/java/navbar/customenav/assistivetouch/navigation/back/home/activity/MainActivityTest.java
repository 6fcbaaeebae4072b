/*
 * Drives MainActivity under Robolectric through its settings list, its service switch, the rating
 * dialog, the reset row and permission results. Each test builds the activity with launch. Most
 * tests first call TestHost.enableService, because without it the activity sends the user back to
 * Splash_screen. Announcements the activity makes are read back through TestHost after
 * TestHost.listen. Stored values are read from the "app" SharedPreferences or through ColorPrefs.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.Splash_screen;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so its
     * views and fragments exist when this returns; a null intent gets Robolectric's default launch
     * intent.
     */
    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Idles the main looper first so the settings fragment in flPreference has been committed and
     * bound, then lays the list out 40000 tall so every preference row, not only the first
     * screenful, exists as a child view.
     */
    private static RecyclerView rows(MainActivity main) {
        TestHost.idle();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) main.getSupportFragmentManager().findFragmentById(R.id.flPreference);
        RecyclerView list = settings.getListView();
        TestHost.layout(list, 40000);
        return list;
    }

    /** Job 5: every row of res/xml/settings.xml is listed with its own layout. */
    @Test
    public void settingsListShowsEveryRow() {
        TestHost.enableService();
        RecyclerView list = rows(launch(null));
        // The adapter count and the child count are both 22, which holds only if the tall layout
        // bound every row.
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals(22, list.getChildCount());
        // Thirteen ids, one from each custom row layout; findViewById searches all bound children,
        // so a row given the wrong layout leaves its id missing.
        int[] rowViews = {R.id.llAutohide, R.id.llVibration, R.id.sbHeight, R.id.llTop, R.id.llIcon,
                R.id.llRecentBack, R.id.ll_bg, R.id.cpv_my_lout, R.id.linearLayout_navigation_emoji,
                R.id.linearLayout_navigation_effect, R.id.linearLayout_navigation_wallpaper, R.id.ll_use, R.id.ll_reset};
        for (int id : rowViews) {
            assertNotNull(list.findViewById(id));
        }
    }

    /** Job 5: each of the eight category titles is _8sdp high, on a dense screen too. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void categoryTitlesTakeTheirDimensionOnADenseScreen() {
        TestHost.enableService();
        RecyclerView list = rows(launch(null));
        // getDimension returns pixels for the current density, so at xxhdpi a title sized in the
        // wrong unit would miss the 0.01 tolerance.
        float size = list.getResources().getDimension(R.dimen._8sdp);
        int titles = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows with no android.R.id.title view are skipped; exactly eight children carry one.
            TextView title = list.getChildAt(i).findViewById(android.R.id.title);
            if (title != null) {
                assertEquals(size, title.getTextSize(), 0.01f);
                titles++;
            }
        }
        assertEquals(8, titles);
    }

    /** Job 5: the on/off switch stores and announces its state. */
    @Test
    public void switchAnnouncesItsState() {
        TestHost.enableService();
        TestHost.listen();
        MainActivity main = launch(null);
        main.findViewById(R.id.actionbar_service_toggle).performClick();
        assertEquals("switchOn,false", TestHost.lastAnnouncement());
        // The default true passed to getBoolean makes this fail when the key was never written, so
        // it checks that false was stored and not merely absent.
        assertFalse(main.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("switchOn", true));
    }

    /** Job 5: the rating dialog at the fourth launch: smileys 0-2 thank, 3-4 open the store page. */
    @Test
    public void ratingDialogThanksOrOpensStore() {
        TestHost.enableService();
        Context context = TestHost.context();
        // A counter of 4 with counter_boolean true is the state under which launch shows the
        // rating dialog, so both are written before launch.
        ColorPrefs.putInt(context, "rating_counter", 4);
        ColorPrefs.putBoolean(context, "counter_boolean", true);
        MainActivity main = launch(null);
        // Clears whatever setup started, so the later null check sees only what the smiley tap
        // starts.
        shadowOf(main).clearNextStartedActivities();

        // The smileys are picked by child index inside smile_rating: index 2 falls in the thanking
        // range and index 3 in the store range.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.smile_rating)).getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Thanks for review", ShadowToast.getTextOfLatestToast());
        // After a thanking choice, rating_counter is back at 0.
        assertEquals(0, ColorPrefs.getInt(context, "rating_counter"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // showRatingDialog is called directly to show the dialog again, because the first choice
        // reset the counter.
        main.showRatingDialog();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.smile_rating)).getChildAt(3).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link uses the market scheme with this package's own name as its id.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    /** Job 5: without the service the screen relaunches the launcher; back, with no ads to show, finishes. */
    @Test
    public void relaunchesWithoutServiceAndBackFinishes() {
        // No enableService here, so on launch the activity starts Splash_screen with
        // FLAG_ACTIVITY_CLEAR_TOP set.
        MainActivity main = launch(null);
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertEquals(Splash_screen.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        main.onBackPressed();
        // Idling lets any work posted by onBackPressed run before isFinishing is read.
        TestHost.idle();
        assertTrue(main.isFinishing());
    }

    /** Job 20: the reset row stores and announces the defaults and restarts MainActivity, which announces them again. */
    @Test
    public void resetStoresAnnouncesAndRestarts() {
        TestHost.enableService();
        TestHost.listen();
        MainActivity main = launch(null);
        rows(main).findViewById(R.id.ll_reset).performClick();
        // The reset needs the positive button of the confirmation dialog; idling then runs what
        // that click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle();

        // The default background is alpha 85 over black, packed by Color.argb into one int that
        // appears inside the announcement strings; colorBtn -1 is opaque white as an int.
        int bg = Color.argb(85, 0, 0, 0);
        // List.of equality checks both order and count, so one extra or reordered announcement
        // fails.
        assertEquals(List.of("colorBg," + bg, "colorBtn,-1", "isTop,false", "isIcon,0", "sbHeight,32", "WallPaper"),
                TestHost.announcements());
        SharedPreferences app = main.getSharedPreferences("app", Context.MODE_PRIVATE);
        assertEquals(bg, app.getInt("colorBg", 0));
        assertTrue(app.getBoolean("isReset", false));
        assertTrue(main.isFinishing());
        // The restart intent carries isReset true, and the relaunched MainActivity announces the
        // defaults from it.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("isReset", false));

        launch(restart);
        // Announcements are counted before idling, so the subList holds only those the relaunched
        // activity makes in the next 200 ms. That order differs from the reset's.
        int before = TestHost.announcements().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("isAutoHide,false", "isVibrate,false", "colorBtn,-1", "colorBg," + bg, "sbHeight,32",
                "isTop,false", "isIcon,0", "isPosition,0"), TestHost.announcements().subList(before, TestHost.announcements().size()));
        // The default true again means false must have been written: the relaunch clears the flag.
        assertFalse(app.getBoolean("isReset", true));
    }

    /** Faults: only a permanently denied permission brings the dialog naming it; a grant or an empty result shows nothing. */
    @Test
    public void permissionResultDialogOnlyForPermanentDenial() {
        TestHost.enableService();
        MainActivity main = launch(null);
        String[] camera = {Manifest.permission.CAMERA};

        // The shadow's permission state is set to match each result array before that result is
        // delivered.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(34, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        // An empty result, with no permissions and no grants, must not bring a dialog either; a
        // null latest alert dialog means none has been created in this test so far.
        main.onRequestPermissionsResult(34, new String[0], new int[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(34, camera, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Title and message are read from the shadow dialog; the message names the permission as
        // camera in lower case.
        assertEquals("Permissions Required", shadowOf(dialog).getTitle().toString());
        assertEquals("Please allow permission for camera.", shadowOf(dialog).getMessage().toString());
    }
}
