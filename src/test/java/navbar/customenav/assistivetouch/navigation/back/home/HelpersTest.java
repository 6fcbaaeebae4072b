/*
 * Exercises helpers under Robolectric through TestHost: the ad-frequency rule, the permission
 * check that clears lost grants and relaunches the app, the profile-image save, the progress
 * spinner's handling of back, and the collapsed height of the auto-hidden bar at two densities.
 * Each test builds its case in steps and checks the stored flags or views right after each step.
 */
package navbar.customenav.assistivetouch.navigation.back.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import navbar.customenav.assistivetouch.navigation.back.home.fragment.ProgressDialogFragment;
import navbar.customenav.assistivetouch.navigation.back.home.support.helpers.AdFrequencyHelper;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

/** Job 24: the helpers other parts call. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** First open never shows an ad; later ones do unless both hour and date match the first. */
    @Test
    public void adFrequencySkipsFirstOpenAndSameHour() {
        // The "ads" file starts empty, so this first call counts as the first open and is refused.
        SharedPreferences pref = TestHost.context().getSharedPreferences("ads", 0);
        assertFalse(AdFrequencyHelper.shouldShowAd(pref, 14, 5));
        // The same two numbers as the first open, so there is still no ad.
        assertFalse(AdFrequencyHelper.shouldShowAd(pref, 14, 5));
        // Changing only the first number is enough for an ad.
        assertTrue(AdFrequencyHelper.shouldShowAd(pref, 15, 5));
        // Changing only the second number is enough too, with the first back at its original
        // value.
        assertTrue(AdFrequencyHelper.shouldShowAd(pref, 14, 6));
    }

    /** Only recorded grants are checked; a lost one clears its flag and relaunches the app. */
    @Test
    public void permissionCheckFollowsRecordedFlags() {
        Application app = (Application) TestHost.context();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // All three are denied at the start, so the later grants and flags change one thing at a
        // time.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(StorageUtil.checkPermissionOrRestart(activity)); // nothing recorded: not checked

        // Only recorded grants are checked, so setting this flag brings the storage permissions
        // into the check.
        ColorPrefs.putBoolean(activity, "allow_readwrite", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(StorageUtil.checkPermissionOrRestart(activity)); // read alone keeps storage

        ColorPrefs.putBoolean(activity, "allow_camera", true);
        // CAMERA was denied at the start, so recording allow_camera makes this check fail.
        assertFalse(StorageUtil.checkPermissionOrRestart(activity)); // camera lost
        assertFalse(ColorPrefs.getBoolean(activity, "allow_camera"));
        assertTrue(ColorPrefs.getBoolean(activity, "allow_readwrite"));
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splash_screen.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // With both flags set and read access now denied too, each failing call clears one flag,
        // storage before camera, so two calls are needed to clear both.
        ColorPrefs.putBoolean(activity, "allow_camera", true);
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertFalse(StorageUtil.checkPermissionOrRestart(activity)); // both lost: storage flag first
        assertFalse(ColorPrefs.getBoolean(activity, "allow_readwrite"));
        assertTrue(ColorPrefs.getBoolean(activity, "allow_camera"));
        assertFalse(StorageUtil.checkPermissionOrRestart(activity)); // then the camera flag
        assertFalse(ColorPrefs.getBoolean(activity, "allow_camera"));
    }

    @Test
    public void saveProfileImageWritesTheJpeg() {
        new File(StorageUtil.appDirectory).getParentFile().mkdirs(); // the host's storage root
        // Only a non-empty profile.jpeg in the returned folder is checked; the small bitmap's
        // content does not matter.
        String folder = StorageUtil.saveProfileImage(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        File picture = new File(folder, "profile.jpeg");
        assertTrue(picture.length() > 0);
    }

    @Test
    public void progressSpinnerIgnoresBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgressDialogFragment spinner = ProgressDialogFragment.newInstance();
        spinner.show(activity.getSupportFragmentManager(), "progress");
        // Runs the show transaction now, so the dialog exists before the looper is idled.
        activity.getSupportFragmentManager().executePendingTransactions();
        TestHost.idle(); // the dialog's window is attached, so back reaches it as a key press
        Dialog dialog = spinner.getDialog();
        assertTrue(dialog.isShowing());
        // A full down and up pair, as a real back press sends.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestHost.idle();
        // Still showing after back, so the spinner cannot be dismissed with back.
        assertTrue(dialog.isShowing());
    }

    /** The auto-hidden bar's strip height, in pixels. */
    private static int collapsedStrip() {
        // commit writes synchronously, so the flag is stored before the service connects and reads
        // it.
        TestHost.context().getSharedPreferences("app", 0).edit().putBoolean("isAutoHide", true).commit();
        TestHost.connectService();
        // Advancing the main looper by five seconds lets a delayed collapse posted by the service
        // run before the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The bar is taken to be the first window; the layout height of its llMain is the strip
        // height.
        return TestHost.windows().get(0).findViewById(R.id.llMain).getLayoutParams().height;
    }

    /** The bar collapses to 25 dp on HDPI (DensityType), to 6 dp elsewhere (DensityUtils.dpToPx). */
    @Test
    @Config(qualifiers = "hdpi")
    public void hiddenBarKeeps25dpOnHdpi() {
        // hdpi scales by 1.5, so 25 dp is 37.5 px and the bar keeps 37.
        assertEquals(37, collapsedStrip());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void hiddenBarKeeps6dpElsewhere() {
        // xhdpi scales by 2, so 6 dp is 12 px.
        assertEquals(12, collapsedStrip());
    }
}
