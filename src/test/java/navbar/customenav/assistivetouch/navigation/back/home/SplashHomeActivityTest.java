/*
 * Drives SplashHomeActivity under Robolectric with entries written to the "data_mbcp" database
 * node. The tests check that the promotion grid follows that node, that start falls back to a
 * promotion dialog and then PolicyActivity when no interstitial is loaded, and that back exits on
 * the second press. TestHost.idle runs after each database write, so the update reaches the
 * activity before it is checked.
 */
package navbar.customenav.assistivetouch.navigation.back.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import navbar.customenav.assistivetouch.navigation.back.home.activity.PolicyActivity;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdsModel;

@RunWith(RobolectricTestRunner.class)
public class SplashHomeActivityTest {

    /**
     * Every field is derived from the name, so entries can be told apart by name alone.
     */
    private static AdsModel ad(String name) {
        AdsModel ad = new AdsModel();
        ad.name = name;
        ad.imgurl = "http://127.0.0.1:9/" + name + ".png";
        ad.playurl = "https://play.google.com/store/apps/details?id=" + name;
        return ad;
    }

    /**
     * Lays the grid out through TestHost so its view holders exist; it is called again after each
     * data change so the rows match the new data.
     */
    private static RecyclerView grid(SplashHomeActivity home) {
        RecyclerView grid = home.findViewById(R.id.list_ads_app);
        TestHost.layout(grid, 1920);
        return grid;
    }

    /** Job 3: the grid shows what the database holds, and follows it when it changes. */
    @Test
    public void gridShowsTheDatabaseEntries() {
        // The node is cleared first, so the grid's starting state does not depend on earlier
        // writes.
        FirebaseDatabase.getInstance().getReference("data_mbcp").setValue(null);
        SplashHomeActivity home = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        TestHost.idle();
        // An empty node gives an empty grid rather than an error.
        assertEquals(0, grid(home).getAdapter().getItemCount());

        // Written while the activity is open, so a count of 2 shows that the grid follows live
        // changes.
        FirebaseDatabase.getInstance().getReference("data_mbcp").setValue(Arrays.asList(ad("one"), ad("two")));
        TestHost.idle();
        RecyclerView grid = grid(home);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 1 holds "two", so the grid keeps the database's order.
        TextView name = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_ad_name);
        assertEquals("two", name.getText().toString());
    }

    /** Job 3: with no interstitial and Unity not ready, start shows the promotion dialog, whose cancel opens the policy. */
    @Test
    public void startFallsBackToPromotionDialogThenPolicy() {
        FirebaseDatabase.getInstance().getReference("data_mbcp").setValue(Arrays.asList(ad("one")));
        SplashHomeActivity home = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        TestHost.idle();
        // No interstitial is loaded, which is the condition for the fallback.
        assertNull(MainApplication.getInstance().interstitialAd);

        home.findViewById(R.id.start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("one", ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
        // Nothing has started yet; the dialog waits for the user.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Cancel both closes the dialog and opens PolicyActivity.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(PolicyActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 3: the first back only warns; a second one exits. */
    @Test
    public void backTwiceExits() {
        SplashHomeActivity home = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        // The first press only shows the toast and leaves the activity running.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        // Only the second press finishes the activity.
        assertTrue(home.isFinishing());
    }
}
