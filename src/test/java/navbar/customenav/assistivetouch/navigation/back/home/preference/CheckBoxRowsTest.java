/*
 * Tests the check-box rows of the settings list against the running bar. settingsList builds
 * MainActivity with the service enabled and announcements recorded, and HeightPreferenceTest
 * reuses it. Each row click is checked three ways: the value in the "app" preferences, the
 * announcement text, and the bar's behaviour once TestHost.deliver hands the announcement to the
 * connected service. The helpers imported from NavigationBarServiceTest tap and find views on that
 * bar.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.app;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.find;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.idleFor;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.tap;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.vibrator;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.accessibilityservice.AccessibilityService;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.activity.MainActivity;
import navbar.customenav.assistivetouch.navigation.back.home.fragment.SettingsFragment;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarService;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;

@RunWith(RobolectricTestRunner.class)
public class CheckBoxRowsTest {

    /** MainActivity's settings list (service enabled, announcements on), laid out tall enough for every row. */
    public static RecyclerView settingsList() {
        TestHost.enableService();
        TestHost.listen();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flPreference);
        RecyclerView list = fragment.getListView();
        // 5000 tall so the check boxes further down the list are bound and findViewById can reach
        // them.
        TestHost.layout(list, 5000);
        return list;
    }

    @Test
    public void autoHideAndVibrateRowsStoreAnnounceAndReachTheBar() {
        RecyclerView list = settingsList();
        NavigationBarService service = TestHost.connectService();

        list.findViewById(R.id.chk_vibrate).performClick();
        assertTrue(app().getBoolean("isVibrate", false));
        assertEquals("isVibrate,true", TestHost.lastAnnouncement());
        // A tap before delivery must not vibrate, so the service changes on the announcement and
        // not on the stored value alone.
        tap(R.id.vBack);
        assertFalse(shadowOf(vibrator()).isVibrating());
        TestHost.deliver(service, TestHost.lastAnnouncement());
        tap(R.id.vBack);
        assertTrue(shadowOf(vibrator()).isVibrating());

        list.findViewById(R.id.chk_auto).performClick();
        assertTrue(app().getBoolean("isAutoHide", false));
        assertEquals("isAutoHide,true", TestHost.lastAnnouncement());
        TestHost.deliver(service, TestHost.lastAnnouncement());
        assertTrue(find(R.id.vBack).isShown());
        // Right after delivery the bar is still shown; 3500 ms of idle lets auto hide take it
        // away.
        idleFor(3500);
        assertFalse(find(R.id.vBack).isShown());
    }

    /** Taps the leftmost then the rightmost button of the default arrangement; returns the actions performed. */
    private static List<Integer> tapOuterButtons(NavigationBarService service) {
        // Clears the shadow's record first so the returned list holds only these two taps, in tap
        // order; it is the shadow's own list, so later taps add to it.
        shadowOf(service).getGlobalActionsPerformed().clear();
        tap(R.id.vBack);
        tap(R.id.vRecent);
        return shadowOf(service).getGlobalActionsPerformed();
    }

    @Test
    public void backRecentRowSwapsBackAndRecentOnTheBar() {
        // ActivityFlags.isReverseBtn is static, so it is set to false first; then the first click
        // turns it on whatever a previous test left.
        ActivityFlags.isReverseBtn = false;
        RecyclerView list = settingsList();
        NavigationBarService service = TestHost.connectService();
        List<Integer> swapped = Arrays.asList(AccessibilityService.GLOBAL_ACTION_RECENTS, AccessibilityService.GLOBAL_ACTION_BACK);

        list.findViewById(R.id.chk_back_recent).performClick();
        assertTrue(app().getBoolean("isReverseBtn", false));
        assertEquals("isReverseBtn,true", TestHost.lastAnnouncement());
        assertTrue(ActivityFlags.isReverseBtn);
        TestHost.deliver(service, TestHost.lastAnnouncement());
        // The result follows tap order: vBack now gives recents and vRecent gives back.
        assertEquals(swapped, tapOuterButtons(service));

        // A second click turns the row off; after delivery the default order is back.
        list.findViewById(R.id.chk_back_recent).performClick();
        TestHost.deliver(service, TestHost.lastAnnouncement());
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_RECENTS),
                tapOuterButtons(service));

        // A third click turns it on again without any delivery. The service from a new
        // connectService call still swaps, so it takes the setting from the stored value or the
        // static flag rather than from an announcement.
        list.findViewById(R.id.chk_back_recent).performClick();
        assertEquals(swapped, tapOuterButtons(TestHost.connectService()));
    }
}
