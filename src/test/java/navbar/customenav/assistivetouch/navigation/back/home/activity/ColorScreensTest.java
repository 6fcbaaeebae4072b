/*
 * Tests the background and button colour screens reached from settings, and holds helpers that the
 * other activity tests reuse. tapRow opens MainActivity, finds a settings row by its preference
 * class, lays out the list so that row is bound, and taps a view inside it. row lays out a
 * RecyclerView and returns a bound item. colour reads a swatch from the al_color array. Each
 * swatch test checks the stored preference, the announcement, the selection marker and the preview
 * panel. After delivery, it also checks the bar.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.jrummyapps.android.colorpicker.ColorPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest;
import navbar.customenav.assistivetouch.navigation.back.home.fragment.SettingsFragment;
import navbar.customenav.assistivetouch.navigation.back.home.preference.Background_Color_Preference;
import navbar.customenav.assistivetouch.navigation.back.home.preference.Button_Color_Preference;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarService;

@RunWith(RobolectricTestRunner.class)
public class ColorScreensTest {

    /** Opens MainActivity, taps view viewId in the settings row of type row, returns the started intent. */
    static Intent tapRow(Class<? extends Preference> row, int viewId) {
        // The settings are written before MainActivity is created, so they are in place during its
        // setup.
        TestHost.enableService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each getNextStartedActivity call removes one queued intent, so the loop empties the
        // queue and the intent returned at the end can only be the tap's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what MainActivity opened by itself (auto-start hint, purchase)
        }
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.flPreference);
        RecyclerView list = settings.getListView();
        // The preference list's adapter implements this callback, which maps a Preference to its
        // adapter position even when it sits inside a category.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(find(settings.getPreferenceScreen(), row));
        // A list 20000 px tall binds every settings row, including those far down the screen.
        TestHost.layout(list, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Searches the preference tree depth first, descending into groups, and returns the first
     * instance of the type, or null when there is none.
     */
    private static Preference find(PreferenceGroup group, Class<?> type) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            Preference found = type.isInstance(p) ? p : p instanceof PreferenceGroup ? find((PreferenceGroup) p, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        // The list is laid out again on every call, so views read after a click reflect the
        // adapter's current data; 4000 px is tall enough to bind the swatches these tests reach.
        TestHost.layout(list, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int colour(int index) {
        // For example, colour(5) parses the sixth string of al_color into an ARGB int, the form
        // the tests compare with the stored value.
        return Color.parseColor(TestHost.context().getResources().getStringArray(R.array.al_color)[index]);
    }

    @Test
    public void backgroundSwatchIsStoredMarkedPreviewedAndColoursTheBar() {
        NavigationBarService service = TestHost.connectService();
        TestHost.listen();
        Intent opened = tapRow(Background_Color_Preference.class, R.id.ll_bg);
        assertEquals(BGColorActivity.class.getName(), opened.getComponent().getClassName());
        BGColorActivity screen = Robolectric.buildActivity(BGColorActivity.class, opened).setup().get();
        RecyclerView swatches = screen.findViewById(R.id.rv_color_view);

        // Taps the sixth swatch.
        row(swatches, 5).performClick();

        assertEquals(colour(5), TestHost.context().getSharedPreferences("app", 0).getInt("colorBg", 0));
        assertEquals("colorBg," + colour(5), TestHost.lastAnnouncement());
        // The marker is VISIBLE only on the tapped swatch; position 1 stands for the swatches that
        // were not picked.
        assertEquals(View.VISIBLE, row(swatches, 5).findViewById(R.id.iv_color_select).getVisibility());
        assertEquals(View.GONE, row(swatches, 1).findViewById(R.id.iv_color_select).getVisibility());
        // colorPreview is a static field of the preference class, so it holds the colour last set
        // by any screen.
        assertEquals(colour(5), Background_Color_Preference.colorPreview.getColor());

        TestHost.deliver(service, TestHost.lastAnnouncement());
        // The cast expects the bar's background to be a plain ColorDrawable after delivery.
        assertEquals(colour(5), ((ColorDrawable) NavigationBarServiceTest.find(R.id.llMain).getBackground()).getColor());
    }

    @Test
    public void buttonSwatchIsStoredPreviewedAndTintsTheBarButtons() {
        NavigationBarService service = TestHost.connectService();
        TestHost.listen();
        Intent opened = tapRow(Button_Color_Preference.class, R.id.cpv_my_lout);
        assertEquals(ButtonColorActivity.class.getName(), opened.getComponent().getClassName());
        ButtonColorActivity screen = Robolectric.buildActivity(ButtonColorActivity.class, opened).setup().get();
        RecyclerView swatches = screen.findViewById(R.id.rv_color_view);

        row(swatches, 6).performClick();

        assertEquals(colour(6), TestHost.context().getSharedPreferences("app", 0).getInt("colorBtn", 0));
        assertEquals("colorBtn," + colour(6), TestHost.lastAnnouncement());
        assertEquals(View.VISIBLE, row(swatches, 6).findViewById(R.id.iv_color_select).getVisibility());
        assertEquals(colour(6), Button_Color_Preference.colorPreview.getColor());

        TestHost.deliver(service, TestHost.lastAnnouncement());
        for (int id : new int[]{R.id.vBack, R.id.vHome, R.id.vRecent}) {
            // Equality compares both the colour and the mode, so each of the three buttons must
            // carry exactly a MULTIPLY tint in the picked colour.
            assertEquals(new PorterDuffColorFilter(colour(6), PorterDuff.Mode.MULTIPLY), ((ImageView) NavigationBarServiceTest.find(id)).getColorFilter());
        }
    }

    /** The stored swatch is marked in a later screen, the first swatch (index 0) too. */
    @Test
    public void storedSwatchIsMarkedInALaterScreen() {
        // No service or listener is needed, because only the stored selection is checked.
        Intent opened = tapRow(Background_Color_Preference.class, R.id.ll_bg);
        RecyclerView first = Robolectric.buildActivity(BGColorActivity.class, opened).setup().get().findViewById(R.id.rv_color_view);
        row(first, 3).performClick();
        // A new activity built from the same intent stands for a later visit, so the marker can
        // only come from the stored choice.
        RecyclerView second = Robolectric.buildActivity(BGColorActivity.class, opened).setup().get().findViewById(R.id.rv_color_view);
        assertEquals(View.VISIBLE, row(second, 3).findViewById(R.id.iv_color_select).getVisibility());

        row(second, 0).performClick();
        assertEquals(View.VISIBLE, row(second, 0).findViewById(R.id.iv_color_select).getVisibility());
        // Picking swatch 0 clears the marker on swatch 3, so only one swatch is marked at a time.
        assertEquals(View.GONE, row(second, 3).findViewById(R.id.iv_color_select).getVisibility());
        RecyclerView third = Robolectric.buildActivity(BGColorActivity.class, opened).setup().get().findViewById(R.id.rv_color_view);
        assertEquals(View.VISIBLE, row(third, 0).findViewById(R.id.iv_color_select).getVisibility());
    }
}
