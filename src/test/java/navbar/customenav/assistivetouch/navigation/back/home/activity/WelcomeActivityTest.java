/*
 * Checks the first-run path. WelcomeActivity's start button opens SplashHomeActivity and finishes,
 * and afterwards Splash_screen goes straight to SplashHomeActivity. Both activities run in one
 * test, so whatever the button click leaves behind is what lets the splash skip the welcome.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.SplashHomeActivity;
import navbar.customenav.assistivetouch.navigation.back.home.Splash_screen;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Job 2: the button goes on to the home screen, and later launches skip the welcome. */
    @Test
    public void startButtonGoesHomeAndLaterLaunchesSkipWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_welcome_start).performClick();
        assertEquals(SplashHomeActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        // The splash's next step waits on the main looper; a second of virtual time lets its
        // delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(SplashHomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // the splash leaves the stack, so back twice on the home screen exits the app
        assertTrue(splash.isFinishing());
    }
}
