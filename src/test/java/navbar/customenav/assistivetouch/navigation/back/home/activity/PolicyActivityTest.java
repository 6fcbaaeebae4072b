/*
 * Walks PolicyActivity's accept button in both states of the accessibility service. If it is
 * already enabled, accept goes straight to MainActivity. If not, the policy text is hidden,
 * AccessibilityFragment fills fl_policy_container and CheckPermissionService is started. The
 * second test then builds that service itself, because Robolectric only records started services.
 * It advances the main looper's clock to show the service waits while the accessibility service is
 * off. Once it is on, the service opens MainActivity with just_enable and stops itself.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.fragment.AccessibilityFragment;
import navbar.customenav.assistivetouch.navigation.back.home.service.CheckPermissionService;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    /** Job 4: with the service already enabled, accepting opens the settings screen. */
    @Test
    public void acceptWithServiceEnabledOpensMain() {
        TestHost.enableService();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        policy.findViewById(R.id.btn_policy_accept).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 4: without it, the setup steps lead to the system settings, and enabling opens MainActivity, then the help. */
    @Test
    public void acceptWithoutServiceLeadsThroughSettingsToHowToUse() {
        // No enableService here, which is what sends accept down the setup path.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        policy.findViewById(R.id.btn_policy_accept).performClick();
        // Idle so the fragment transaction posted by the click has run before the container is
        // checked.
        TestHost.idle();
        assertEquals(View.GONE, policy.findViewById(R.id.ll_policy).getVisibility());
        assertTrue(policy.getSupportFragmentManager().findFragmentById(R.id.fl_policy_container) instanceof AccessibilityFragment);
        assertEquals(CheckPermissionService.class.getName(),
                shadowOf(policy).getNextStartedService().getComponent().getClassName());

        policy.findViewById(R.id.btnGoToSettings).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(policy).getNextStartedActivity().getAction());

        // create() runs the service's onCreate; the 800 ms of idle that follow show it does
        // nothing yet while the accessibility service is still off.
        CheckPermissionService service = Robolectric.buildService(CheckPermissionService.class).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertNull(shadowOf(service).getNextStartedActivity());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Enabling midway, then 300 more ms of idle, is enough for the service to act.
        TestHost.enableService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent main = shadowOf(service).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("just_enable", false));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // MainActivity is built from the service's own intent, just_enable included, and goes on
        // to HowToUseActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(HowToUseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
