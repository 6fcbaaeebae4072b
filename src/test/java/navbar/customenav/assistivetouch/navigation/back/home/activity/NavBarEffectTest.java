/*
 * Follows a navigation-bar effect from the effect screen to the running bar. The effect row in
 * Navbar_Effect_Preference opens NavBarEffectActivity. A card there stores and announces the
 * effect, and the announcement is handed to the connected NavigationBarService by
 * TestHost.deliver. A tap on the bar's back button must then perform the back action and play the
 * Lottie animation. connectService and listen come first so the service exists and the
 * announcement is recorded.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest;
import navbar.customenav.assistivetouch.navigation.back.home.preference.Navbar_Effect_Preference;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarService;

@RunWith(RobolectricTestRunner.class)
public class NavBarEffectTest {

    @Test
    public void chosenEffectIsStoredAnnouncedAndPlaysOnABarTap() throws InterruptedException {
        NavigationBarService service = TestHost.connectService();
        TestHost.listen();
        Intent opened = ColorScreensTest.tapRow(Navbar_Effect_Preference.class, R.id.linearLayout_navigation_effect);
        assertEquals(NavBarEffectActivity.class.getName(), opened.getComponent().getClassName());
        NavBarEffectActivity screen = Robolectric.buildActivity(NavBarEffectActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_moreapp).getVisibility()); // ads show: so does more-apps
        RecyclerView effects = screen.findViewById(R.id.effect_rcv_effectview);

        // Index 8, the ninth card in the effect list, is the one that stores star as NavEffect.
        ColorScreensTest.row(effects, 8).findViewById(R.id.cardView_pattern).performClick();

        assertEquals("star", TestHost.context().getSharedPreferences("myeffect", 0).getString("NavEffect", ""));
        assertEquals("Effect", TestHost.lastAnnouncement());
        // Until this delivery the service has not been handed the new effect.
        TestHost.deliver(service, TestHost.lastAnnouncement());

        NavigationBarServiceTest.tap(R.id.vBack);
        // The list holds only the back action, so the tap still does its normal work while the
        // effect plays.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        LottieAnimationView effect = (LottieAnimationView) NavigationBarServiceTest.find(R.id.animation_view);
        assertTrue(TestHost.waitFor(() -> played(effect))); // the animation file loads on Lottie's own thread
    }

    /** Playing, or already past its first frame (the bar hides the view again at the end). */
    private static boolean played(LottieAnimationView effect) {
        // && binds tighter than ||, so this reads as animating-and-visible, or progress above zero
        // on its own; a run that has ended and hidden the view still counts.
        return effect.isAnimating() && effect.getVisibility() == View.VISIBLE || effect.getProgress() > 0;
    }
}
