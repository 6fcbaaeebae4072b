/*
 * Follows a bar-order choice from start to finish. The test connects the service, turns
 * announcements on and opens the order screen from its settings row. It taps the fourth of six
 * arrangements, then checks the value stored under "isPosition" and the "isPosition,3"
 * announcement. Once the announcement is delivered, it checks that the bar's buttons follow the
 * new order.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest;
import navbar.customenav.assistivetouch.navigation.back.home.preference.ChangeIconPositionPreference;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarService;

@RunWith(RobolectricTestRunner.class)
public class ChangeIconPositionTest {

    /**
     * Returns the button's index within its parent. Comparing the indexes of siblings gives their
     * left-to-right order, so all three buttons must share one parent.
     */
    private static int place(int id) {
        ViewGroup button = (ViewGroup) NavigationBarServiceTest.find(id);
        return ((ViewGroup) button.getParent()).indexOfChild(button);
    }

    @Test
    public void orderTapIsStoredAnnouncedAndRearrangesTheBar() {
        NavigationBarService service = TestHost.connectService();
        TestHost.listen();
        Intent opened = ColorScreensTest.tapRow(ChangeIconPositionPreference.class, R.id.llIcon);
        assertEquals(ChangeIconPositionActivity.class.getName(), opened.getComponent().getClassName());
        RecyclerView orders = Robolectric.buildActivity(ChangeIconPositionActivity.class, opened).setup().get()
                .findViewById(R.id.rv_arrangement);
        assertEquals(6, orders.getAdapter().getItemCount());

        // Position 3 is the fourth row, and the same number is what gets stored and announced.
        ColorScreensTest.row(orders, 3).performClick();

        assertEquals(3, TestHost.context().getSharedPreferences("app", 0).getInt("isPosition", 0));
        assertEquals("isPosition,3", TestHost.lastAnnouncement());
        // The bar changes only after the announcement reaches the service, so it is handed over
        // here the way the framework would.
        TestHost.deliver(service, TestHost.lastAnnouncement());
        // action_bar_home_view3: home, recent, back
        assertTrue(place(R.id.rl_home) < place(R.id.rl_recent));
        assertTrue(place(R.id.rl_recent) < place(R.id.rl_back));
    }
}
