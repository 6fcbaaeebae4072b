/*
 * Opens settings through MainActivity, taps the help row and checks the help screen. On the first
 * creation, an intro overlay covers the help content until it is tapped, and then an image loads
 * in the background. A second creation from the same intent skips the intro, which shows that the
 * first visit is remembered outside the activity. The back button finishes the screen.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.fragment.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class HowToUseActivityTest {

    /** Job 19: the help row opens HowToUseActivity; the intro overlay shows on the first visit only. */
    @Test
    public void helpRowOpensHowToUseWithIntroOnlyTheFirstTime() throws InterruptedException {
        // The settings are written before MainActivity is built, so they are in place during its
        // setup.
        TestHost.enableService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ((SettingsFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.flPreference)).getListView();
        // The list is made tall enough that the help row is bound; findViewById on the list
        // searches all bound rows.
        TestHost.layout(list, 20000);
        list.findViewById(R.id.ll_use).performClick();

        // The first queued intent is taken as the tap's result.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HowToUseActivity.class.getName(), opened.getComponent().getClassName());

        HowToUseActivity first = Robolectric.buildActivity(HowToUseActivity.class, opened).setup().get();
        View intro = first.findViewById(R.id.introRelative);
        View help = first.findViewById(R.id.mainRelative);
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertEquals(View.GONE, help.getVisibility());
        intro.performClick();
        assertEquals(View.GONE, intro.getVisibility());
        assertEquals(View.VISIBLE, help.getVisibility());
        ImageView picture = first.findViewById(R.id.ivShow);
        // waitFor idles the main looper while it polls, so the drawable posted back from the
        // loader thread gets set. It returns false after about 10 s.
        assertTrue(TestHost.waitFor(() -> picture.getDrawable() != null)); // Glide loads it on its own thread

        // A second instance built from the same intent stands for a later visit.
        HowToUseActivity again = Robolectric.buildActivity(HowToUseActivity.class, opened).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.introRelative).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.mainRelative).getVisibility());
        again.findViewById(R.id.iv_back).performClick();
        assertTrue(again.isFinishing());
    }
}
