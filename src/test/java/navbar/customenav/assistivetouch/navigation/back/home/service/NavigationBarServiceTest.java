/*
 * Tests the navigation bar service and holds static helpers that the other service and preference
 * tests import. The helpers find the bar as the newest TestHost window holding llMain, send
 * touches through that window, advance the main looper's clock for timed work, and seed the "app",
 * "AppSharedPref" and "Emoji" preferences. Each test connects the service, then either touches the
 * bar or hands it "key,value" strings through TestHost.deliver. It then checks the changed views
 * and the value saved under that key in "app".
 */
package navbar.customenav.assistivetouch.navigation.back.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.activity.ListOfApplication;
import navbar.customenav.assistivetouch.navigation.back.home.support.helpers.DensityUtils;

@RunWith(RobolectricTestRunner.class)
public class NavigationBarServiceTest {

    /** The bar's window: the last window the app added that holds the bar (llMain). */
    public static View window() {
        List<View> windows = TestHost.windows();
        // Walks back from the newest window. There is no end test, so with no llMain window, or no
        // window at all, the index reaches -1 and get throws rather than returning null.
        for (int i = windows.size() - 1; ; i--) {
            if (windows.get(i).findViewById(R.id.llMain) != null) {
                return windows.get(i);
            }
        }
    }

    public static View find(int id) {
        return window().findViewById(id);
    }

    public static int px(int dp) {
        return (int) DensityUtils.dpToPx(dp, TestHost.context());
    }

    public static int barHeight() {
        // This is the requested height from the layout params, not the measured one, so it shows
        // what was set before any layout pass.
        return find(R.id.llMain).getLayoutParams().height;
    }

    public static void idleFor(long ms) {
        // Moves the paused main looper's clock ahead and runs whatever falls due, which fires the
        // long press and the 3 s hide without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static SharedPreferences app() {
        return TestHost.context().getSharedPreferences("app", 0);
    }

    /** A finger on the bar's window at the centre of a view, as the system delivers it; time is ms after the touch-down. */
    public static void touch(View at, int action, long time) {
        // o receives the screen position of the view's top-left corner, and half the view's size
        // is added to reach its centre. The event goes to the window root so that the window's own
        // hit-testing picks the view.
        int[] o = new int[2];
        at.getLocationOnScreen(o);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now + time, action, o[0] + at.getWidth() / 2f, o[1] + at.getHeight() / 2f, 0);
        window().dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(int buttonId) {
        View button = find(buttonId);
        touch(button, MotionEvent.ACTION_DOWN, 0);
        // An UP 50 ms after DOWN is well short of a long press, so this is a plain click; idling
        // then lets posted work run before any assert.
        touch(button, MotionEvent.ACTION_UP, 50);
        TestHost.idle();
    }

    /** A small picture stored as the bar's wallpaper (AppSharedPref ImagePath), as the crop screen does. */
    public static void saveWallpaper() throws IOException {
        File picture = new File(TestHost.context().getFilesDir(), "wall.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 x 8 ARGB_8888 picture written as PNG, which is lossless and ignores the quality
            // of 100.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestHost.context().getSharedPreferences("AppSharedPref", 0).edit().putString("ImagePath", picture.getPath()).commit();
    }

    public static Vibrator vibrator() {
        return (Vibrator) TestHost.context().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void connectAddsBarWhoseButtonsActAndHideAfterThreeSeconds() {
        // Stored before connecting, so the service starts with a 40 dp bar and auto-hide on.
        app().edit().putInt("sbHeight", 40).putBoolean("isAutoHide", true).commit();
        NavigationBarService service = TestHost.connectService();

        assertEquals(1, TestHost.windows().size());
        assertEquals(px(40), barHeight());
        tap(R.id.vBack);
        tap(R.id.vHome);
        tap(R.id.vRecent);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(service).getGlobalActionsPerformed());

        // Holding home: DOWN plus 1000 ms of looper time with no UP must start ListOfApplication.
        touch(find(R.id.vHome), MotionEvent.ACTION_DOWN, 0);
        idleFor(1000);
        assertEquals(ListOfApplication.class.getName(),
                shadowOf((Application) TestHost.context()).getNextStartedActivity().getComponent().getClassName());
        touch(find(R.id.vHome), MotionEvent.ACTION_UP, 1000);
        // The release after the long press must add no global action, so the count stays at the
        // three from the taps.
        assertEquals(3, shadowOf(service).getGlobalActionsPerformed().size());

        assertTrue(find(R.id.vBack).isShown());
        // 3500 ms clears the three-second hide with a margin.
        idleFor(3500);
        assertFalse(find(R.id.vBack).isShown());
        assertEquals(px(6), barHeight());
    }

    @Test
    public void everyAnnouncedKeyChangesTheBarAndItsSavedSetting() throws Exception {
        // One service takes every key in turn, so later steps see what earlier ones left: the
        // vibrate tap lands on a top bar, and auto-hide starts from wallpaper mode.
        NavigationBarService service = TestHost.connectService();
        SharedPreferences app = app();

        TestHost.deliver(service, "sbHeight,40");
        assertEquals(px(40), barHeight());
        assertEquals(40, app.getInt("sbHeight", 0));

        int blue = Color.BLUE;
        TestHost.deliver(service, "colorBg," + blue);
        assertEquals(blue, ((ColorDrawable) find(R.id.llMain).getBackground()).getColor());
        assertEquals(blue, app.getInt("colorBg", 0));

        int halfRed = Color.argb(128, 255, 0, 0);
        TestHost.deliver(service, "colorBtn," + halfRed);
        // The alpha of the button colour becomes the view alpha: 128 / 255 is about 0.502,
        // compared within 0.001.
        assertEquals(128 / 255f, find(R.id.vBack).getAlpha(), 0.001f);
        assertEquals(halfRed, app.getInt("colorBtn", 0));

        TestHost.deliver(service, "isIcon,3");
        assertEquals(R.drawable.ic_white_a10, shadowOf(((ImageView) find(R.id.vBack)).getDrawable()).getCreatedFromResId());
        assertEquals(3, app.getInt("isIcon", 0));

        TestHost.deliver(service, "isPosition,2");
        View home = find(R.id.rl_home);
        assertEquals(1, ((ViewGroup) home.getParent()).indexOfChild(home));
        assertEquals(2, app.getInt("isPosition", 0));

        TestHost.context().getSharedPreferences("Emoji", 0).edit().putString("Emoji1", "E1").commit();
        // A bare key with no value part; the test expects the service to read the Emoji1 text
        // stored just before.
        TestHost.deliver(service, "emoji");
        assertEquals("E1", ((TextView) find(R.id.emoji1)).getText().toString());
        assertTrue(app.getBoolean("isSave", false));

        TestHost.deliver(service, "Effect");
        assertEquals("", ((TextView) find(R.id.emoji1)).getText().toString());
        assertTrue(app.getBoolean("isEffect", false));
        assertFalse(app.getBoolean("isSave", true));

        saveWallpaper();
        TestHost.deliver(service, "WallPaper");
        // The drawable is checked only after 1000 ms of looper time, so setting it may rely on
        // posted work.
        idleFor(1000);
        assertNotNull(((ImageView) find(R.id.wallPaper)).getDrawable());
        assertTrue(app.getBoolean("isWall", false));
        // The wallpaper also saves colorBg as black at alpha 85 of 255, which is one third opaque.
        assertEquals(Color.argb(85, 0, 0, 0), app.getInt("colorBg", 0));

        TestHost.deliver(service, "isTop,true");
        // 48 is the value of Gravity.TOP.
        assertEquals(48, ((WindowManager.LayoutParams) window().getLayoutParams()).gravity);
        assertTrue(app.getBoolean("isTop", false));

        TestHost.deliver(service, "isVibrate,true");
        tap(R.id.vBack);
        assertTrue(shadowOf(vibrator()).isVibrating());
        assertTrue(app.getBoolean("isVibrate", false));

        TestHost.deliver(service, "isAutoHide,true");
        // Auto-hide switched on by announcement must also hide the bar within 3500 ms.
        idleFor(3500);
        assertFalse(find(R.id.vBack).isShown());
        assertTrue(app.getBoolean("isAutoHide", false));

        TestHost.deliver(service, "switchOn,false");
        // GONE hides the window without removing it, since window() still finds it here.
        assertEquals(View.GONE, window().getVisibility());
        assertFalse(app.getBoolean("switchOn", true));
    }

    @Test
    public void colourAfterWallpaperOrEmojiLeavesThatModeAndShowsTheColour() throws IOException {
        NavigationBarService service = TestHost.connectService();
        saveWallpaper();
        TestHost.deliver(service, "WallPaper");
        idleFor(1000);
        assertNotNull(((ImageView) find(R.id.wallPaper)).getDrawable());
        // A plain colour must end wallpaper mode: after idling, the wallpaper view holds no
        // drawable.
        TestHost.deliver(service, "colorBg," + Color.BLUE);
        idleFor(1000);
        assertNull(((ImageView) find(R.id.wallPaper)).getDrawable());
        assertEquals(Color.BLUE, ((ColorDrawable) find(R.id.llMain).getBackground()).getColor());

        TestHost.context().getSharedPreferences("Emoji", 0).edit().putString("Emoji1", "E1").commit();
        TestHost.deliver(service, "emoji");
        // The same holds from emoji mode, and no idling is needed before the emoji text is empty.
        TestHost.deliver(service, "colorBg," + Color.RED);
        assertEquals("", ((TextView) find(R.id.emoji1)).getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) find(R.id.llMain).getBackground()).getColor());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void barSpansTheDisplayPlainAndWithEmoji() {
        NavigationBarService service = TestHost.connectService();
        // 360 dp at xxhdpi, 3 px per dp, is 1080 px, so the bar spans the whole display width.
        assertEquals(1080, window().getWidth());

        TestHost.context().getSharedPreferences("Emoji", 0).edit().putString("Emoji1", "E1").putString("Emoji2", "E2")
                .putString("Emoji3", "E3").putString("Emoji4", "E4").commit();
        TestHost.deliver(service, "emoji");
        assertEquals(1080, window().getWidth());
    }
}
