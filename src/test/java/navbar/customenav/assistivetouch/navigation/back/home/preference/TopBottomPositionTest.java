/*
 * Checks that picking top or bottom in the settings list stores the choice, announces it as an
 * "isTop,<bool>" string, and that the string moves the bar's window once it reaches the service.
 * The test closes that loop itself by passing TestHost.lastAnnouncement() to TestHost.deliver.
 * Only after that delivery is the gravity expected to change.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.app;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarService;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class TopBottomPositionTest {

    /**
     * Read from the window that NavigationBarServiceTest.window() finds, the last one holding
     * llMain.
     */
    private static int gravity() {
        return ((WindowManager.LayoutParams) window().getLayoutParams()).gravity;
    }

    @Test
    public void topAndBottomAreStoredAnnouncedAndMoveTheBarWindow() {
        NavigationBarService service = TestHost.connectService();
        assertEquals(Gravity.BOTTOM, gravity());
        RecyclerView list = CheckBoxRowsTest.settingsList();

        list.findViewById(R.id.rbTop).performClick();
        assertEquals(1, ColorPrefs.getInt(TestHost.context(), ColorPrefs.topBottom));
        // The default is false, so a missing key fails instead of passing; the bottom check below
        // uses true for the same reason.
        assertTrue(app().getBoolean("isTop", false));
        assertEquals("isTop,true", TestHost.lastAnnouncement());
        TestHost.deliver(service, TestHost.lastAnnouncement());
        assertEquals(Gravity.TOP, gravity());

        // Bottom is chosen by clicking its row, llBottom, rather than a button, so the row's click
        // is covered too.
        list.findViewById(R.id.llBottom).performClick();
        assertEquals(0, ColorPrefs.getInt(TestHost.context(), ColorPrefs.topBottom));
        assertFalse(app().getBoolean("isTop", true));
        assertEquals("isTop,false", TestHost.lastAnnouncement());
        TestHost.deliver(service, TestHost.lastAnnouncement());
        assertEquals(Gravity.BOTTOM, gravity());
    }
}
