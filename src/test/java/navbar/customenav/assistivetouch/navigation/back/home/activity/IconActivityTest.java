/*
 * Tests the icon style screen opened from its settings row. With billing reporting unpaid, the
 * screen starts the launcher again with CLEAR_TOP, and the remove-ads button stays visible.
 * Tapping a style row stores its index under "isIcon" and announces it. After delivery, the bar's
 * back button shows that style's drawable.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.Splash_screen;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest;
import navbar.customenav.assistivetouch.navigation.back.home.preference.IconPreference;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarService;

@RunWith(RobolectricTestRunner.class)
public class IconActivityTest {

    /**
     * Uses the shared tapRow flow, then builds the activity with setup(), which runs through
     * resume, so the relaunch is already queued when it returns.
     */
    private static IconActivity open() {
        Intent opened = ColorScreensTest.tapRow(IconPreference.class, R.id.llIcon);
        assertEquals(IconActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(IconActivity.class, opened).setup().get();
    }

    /** Billing answers unpaid: each resume relaunches the launcher and the remove-ads button stays. */
    @Test
    public void unpaidRelaunchesTheLauncher() {
        IconActivity screen = open();

        // The screen queued this intent itself, and it is read right after setup.
        Intent relaunch = shadowOf(screen).getNextStartedActivity();
        assertEquals(Splash_screen.class.getName(), relaunch.getComponent().getClassName());
        // A bitmask test, so other flags may also be set on the intent.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_remove_Ads).getVisibility());
    }

    @Test
    public void rowTapStoresAnnouncesAndRestylesTheBar() {
        NavigationBarService service = TestHost.connectService();
        TestHost.listen();
        LinearLayout rows = open().findViewById(R.id.llButtonView);
        // The container holds the 22 style rows as its direct children.
        assertEquals(22, rows.getChildCount());

        // The tap goes to the row's llMain child, not the row itself; the eighth row stores index
        // 7.
        rows.getChildAt(7).findViewById(R.id.llMain).performClick();

        assertEquals(7, TestHost.context().getSharedPreferences("app", 0).getInt("isIcon", 0));
        assertEquals("isIcon,7", TestHost.lastAnnouncement());
        TestHost.deliver(service, TestHost.lastAnnouncement());
        ImageView back = (ImageView) NavigationBarServiceTest.find(R.id.vBack);
        // The shadow drawable records the resource it was loaded from, and style 7 is expected to
        // give ic_white_a22 on the back button.
        assertEquals(R.drawable.ic_white_a22, shadowOf(back.getDrawable()).getCreatedFromResId());
    }
}
