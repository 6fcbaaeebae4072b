/*
 * Checks the launcher screen over two launches within one test. Each pass builds and sets up the
 * activity, drains the main looper, and checks the stored launch count and that nothing was
 * started yet. It then advances simulated time by 1000 ms and checks that the welcome screen
 * started, the purchase status reads unpaid and the counter flag is set.
 */
package navbar.customenav.assistivetouch.navigation.back.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import navbar.customenav.assistivetouch.navigation.back.home.activity.WelcomeActivity;
import navbar.customenav.assistivetouch.navigation.back.home.billing.PurchaseStatus;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** Job 1: each launch counts, billing answers unpaid, and the first runs open the welcome after 1 s. */
    @Test
    public void launchCountsAndOpensWelcomeAfterOneSecondOnFirstRun() {
        // Shared preferences persist between the two passes of this single test, so the expected
        // counter equals the loop index: 0 on the first pass, 1 on the second.
        for (int launch = 0; launch < 2; launch++) {
            ActivityController<Splash_screen> controller = Robolectric.buildActivity(Splash_screen.class).setup();
            Splash_screen splash = controller.get();
            TestHost.idle();
            assertEquals(launch, ColorPrefs.getInt(splash, "rating_counter"));
            // A navigation already queued here would mean the start no longer waits for the delay.
            assertNull(shadowOf(splash).getNextStartedActivity());

            // Advances the paused main looper's clock by exactly 1000 ms, so the delayed start has
            // run before the next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(PurchaseStatus.isPurchased(splash));
            assertTrue(ColorPrefs.getBoolean(splash, "counter_boolean"));
            // The first activity is torn down so the second pass builds a fresh one.
            controller.pause().stop().destroy();
        }
    }
}
