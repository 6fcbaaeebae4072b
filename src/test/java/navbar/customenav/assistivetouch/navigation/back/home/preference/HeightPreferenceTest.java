/*
 * Checks the height seek bar, whose progress from 0 to 100 becomes a bar height stored under
 * ColorPrefs.KEY_HEIGHT, announced as sbHeight and applied by the service. tapMiddle drives a real
 * touch on the bar from settingsList. The second test sets progress directly to trace the mapping
 * at both ends and near zero.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.app;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.barHeight;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.px;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarService;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class HeightPreferenceTest {

    /** A tap at the middle of the settings screen's seek bar. */
    private static void tapMiddle() {
        SeekBar seekBar = CheckBoxRowsTest.settingsList().findViewById(R.id.sbHeight);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN and UP share down time t and event time t + 50 at the bar's centre, which the
            // seek bar takes as a tap at the middle: progress 50.
            MotionEvent event = MotionEvent.obtain(t, t + 50, action, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f, 0);
            seekBar.dispatchTouchEvent(event);
            // obtain takes events from a pool, so each is recycled once dispatched.
            event.recycle();
        }
    }

    @Test
    public void tapOnTheSeekBarAnnouncesTheHeightThatTheBarTakes() {
        NavigationBarService service = TestHost.connectService();
        tapMiddle();

        // Progress 50 maps to height 42: forty percent of 50 is 20, half of that is 10, plus 32.
        assertEquals(50, ColorPrefs.getInt(TestHost.context(), "Progress"));
        assertEquals(42, ColorPrefs.getInt(TestHost.context(), ColorPrefs.KEY_HEIGHT));
        assertEquals("sbHeight,42", TestHost.lastAnnouncement());
        TestHost.deliver(service, TestHost.lastAnnouncement());
        // px converts 42 to pixels at the current density, the unit of the bar's height.
        assertEquals(px(42), barHeight());
        assertEquals(42, app().getInt("sbHeight", 0));

        tapMiddle(); // a new screen, the bar left where it was
        assertEquals(50, ColorPrefs.getInt(TestHost.context(), "Progress"));
        assertEquals(42, ColorPrefs.getInt(TestHost.context(), ColorPrefs.KEY_HEIGHT));
    }

    @Test
    public void percentMapsToHalfTheCeilingOfFortyPercentAboveThirtyTwo() {
        SeekBar seekBar = CheckBoxRowsTest.settingsList().findViewById(R.id.sbHeight);
        // setProgress runs the change listener, so programmatic changes announce too; each value
        // differs from the one before, because setting the current value reports no change.
        seekBar.setProgress(100);
        // 100 gives forty percent 40, half 20, so 52; 3 gives 1.2, whose ceiling 2 halves to 1, so
        // 33; 0 stays at 32.
        assertEquals("sbHeight,52", TestHost.lastAnnouncement());
        seekBar.setProgress(3);
        assertEquals("sbHeight,33", TestHost.lastAnnouncement());
        seekBar.setProgress(0);
        assertEquals("sbHeight,32", TestHost.lastAnnouncement());
    }
}
