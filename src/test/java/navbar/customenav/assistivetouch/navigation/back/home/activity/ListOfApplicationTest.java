/*
 * Tests the app picker grid. install registers fake packages, each with a MAIN/LAUNCHER activity,
 * in the shadow package manager. The screen's AsyncTask work runs inline, so the grid is filled
 * once the looper idles. A tapped icon starts that app's component and finishes the picker. A
 * broadcast with the action "ListOfApplication" finishes any picker still open.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ListOfApplicationTest {

    /** The host's part: an installed app with a launcher activity. */
    private static ComponentName install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(TestHost.context().getPackageManager());
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        // The activity is named after the package, for example com.example.maps.Main.
        info.name = pkg + ".Main";
        info.nonLocalizedLabel = label;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.addOrUpdateActivity(info);
        ComponentName name = new ComponentName(pkg, info.name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(name, filter);
        return name;
    }

    /** Job 21: the grid lists the launchable apps, a tap launches one, the broadcast closes the list. */
    @Test
    public void gridLaunchesTappedAppAndBroadcastClosesIt() {
        // Runnable::run makes each AsyncTask run on the calling thread, so loading finishes during
        // setup and idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install("com.example.mail", "Mail");
        ComponentName maps = install("com.example.maps", "Maps");

        ListOfApplication screen = Robolectric.buildActivity(ListOfApplication.class).setup().get();
        TestHost.idle();
        GridView grid = screen.findViewById(R.id.mAppListGridView);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(3, adapter.getCount()); // the two apps and this app's own launcher
        View mapsRow = null;
        // The row order is not assumed; each position is inflated fresh with a null convertView
        // and matched by its label.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, grid);
            if ("Maps".equals(((TextView) row.findViewById(R.id.text_name)).getText().toString())) {
                mapsRow = row;
            }
        }
        mapsRow.findViewById(R.id.iv_app_icon).performClick();
        assertEquals(maps, shadowOf(screen).getNextStartedActivity().getComponent());
        assertTrue(screen.isFinishing());

        // A second picker is opened first, so its closing can come only from the broadcast.
        ListOfApplication other = Robolectric.buildActivity(ListOfApplication.class).setup().get();
        assertFalse(other.isFinishing());
        TestHost.context().sendBroadcast(new Intent("ListOfApplication"));
        // Idling delivers the broadcast to the receiver registered on the main looper.
        TestHost.idle();
        assertTrue(other.isFinishing());
    }
}
