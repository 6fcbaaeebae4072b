/*
 * Sends short vertical swipes straight to the bar view and checks after each one whether the bar
 * is shown at 32 dp or collapsed to 6 dp. Each swipe is followed by 1000 ms of looper time, so
 * posted work has run before the check. After "isTop,true" reaches the same service the expected
 * directions swap, since hiding goes toward the bar's own edge.
 */
package navbar.customenav.assistivetouch.navigation.back.home.service;

import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.barHeight;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.find;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.idleFor;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.px;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;

/** Swipes on the bar: away from the edge it sits on shows it, toward that edge hides it. */
@RunWith(RobolectricTestRunner.class)
public class GestureCallbackTest {

    /** A quick vertical swipe over the bar; dy below zero is up. */
    private static void swipe(float dy) {
        View bar = find(R.id.llMain);
        // These are local coordinates at the bar's centre, because the events go to the bar view
        // and not to its window.
        float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // All three events share downTime t, come 20 ms apart and move dy further each step:
            // for dy = -40 the finger goes y, y - 40, y - 80.
            MotionEvent event = MotionEvent.obtain(t, t + 20 * i, actions[i], x, y + dy * i, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        idleFor(1000);
    }

    private static void assertShown(boolean shown) {
        assertEquals(shown, find(R.id.vBack).isShown());
        assertEquals(px(shown ? 32 : 6), barHeight());
    }

    @Test
    public void bottomBarHidesDownShowsUpAndTopBarTheReverse() {
        NavigationBarService service = TestHost.connectService();
        swipe(-40);
        assertShown(true);
        swipe(40);
        assertShown(false);
        // A second swipe in the same direction must leave the state alone.
        swipe(40);
        assertShown(false);
        swipe(-40);
        assertShown(true);

        TestHost.deliver(service, "isTop,true");
        swipe(40);
        assertShown(true);
        swipe(-40);
        assertShown(false);
        swipe(-40);
        assertShown(false);
        swipe(40);
        assertShown(true);
    }
}
