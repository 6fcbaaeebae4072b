/*
 * Tests the emoji screen opened from its settings row. pick focuses one of the text fields and
 * taps an emoji in the screen's keyboard grid. Save with a pick announces "emoji" and finishes the
 * screen; after delivery the service shows the picked emoji in its slots. With nothing picked,
 * save shows a toast and the screen stays open.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest;
import navbar.customenav.assistivetouch.navigation.back.home.preference.Set_Emoji_in_navigationbar_prefrence;
import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarService;

@RunWith(RobolectricTestRunner.class)
public class CustomizeEmojiTest {

    /**
     * Uses the shared tapRow flow, asserts that the row started CustomizeEmoji, and builds that
     * activity from the same intent.
     */
    private static CustomizeEmoji open() {
        Intent opened = ColorScreensTest.tapRow(Set_Emoji_in_navigationbar_prefrence.class, R.id.linearLayout_navigation_emoji);
        assertEquals(CustomizeEmoji.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CustomizeEmoji.class, opened).setup().get();
    }

    /** Focuses a field, then taps the i-th emoji of the keyboard (its grid rows hold eight each). */
    private static void pick(CustomizeEmoji screen, int field, int i) {
        View slot = screen.findViewById(field);
        slot.requestFocus();
        // Robolectric's Activity keeps its own record of the focused view
        shadowOf(screen).setCurrentFocus(slot);
        // The grid of rows is the first child of the first child of emoji_view; the lookup depends
        // on exactly that nesting.
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.emoji_view)).getChildAt(0)).getChildAt(0);
        ((ViewGroup) grid.getChildAt(i / 8)).getChildAt(i % 8).performClick();
    }

    @Test
    public void pickedEmojiAreSavedAnnouncedAndShownOnTheBar() {
        NavigationBarService service = TestHost.connectService();
        TestHost.listen();
        CustomizeEmoji screen = open();

        pick(screen, R.id.editText1, 0);
        // Only two of the fields get an emoji; the third stays empty.
        pick(screen, R.id.editText2, 3);
        screen.findViewById(R.id.save).performClick();

        assertEquals("emoji", TestHost.lastAnnouncement());
        assertTrue(screen.isFinishing());
        TestHost.deliver(service, TestHost.lastAnnouncement());
        // These are the keyboard's first and fourth emoji, written as UTF-16 surrogate pairs.
        assertEquals("\uD83D\uDE00", ((TextView) NavigationBarServiceTest.find(R.id.emoji1)).getText().toString());
        assertEquals("\uD83D\uDE03", ((TextView) NavigationBarServiceTest.find(R.id.emoji2)).getText().toString());
        // The slot whose field was left empty shows empty text.
        assertEquals("", ((TextView) NavigationBarServiceTest.find(R.id.emoji3)).getText().toString());
    }

    @Test
    public void saveWithNothingPickedAsksForOneAndAnnouncesNothing() {
        // No service is connected, because only the announcement list and the screen's own state
        // are checked.
        TestHost.listen();
        CustomizeEmoji screen = open();

        screen.findViewById(R.id.save).performClick();

        assertEquals("Please Add at least one Emoji", ShadowToast.getTextOfLatestToast());
        // Uses contains rather than the last announcement, so any "emoji" announcement at all
        // makes the test fail.
        assertFalse(TestHost.announcements().contains("emoji"));
        assertFalse(screen.isFinishing());
    }
}
