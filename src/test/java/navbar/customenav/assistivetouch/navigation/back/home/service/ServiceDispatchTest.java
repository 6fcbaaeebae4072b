/*
 * Sends malformed announcements to a freshly connected service and checks that nothing visible or
 * saved moves. An unknown key must keep the same single window, the default 32 dp bar and the
 * "app" preferences as they were. A height that does not parse must throw out of deliver with the
 * bar and its preferences untouched.
 */
package navbar.customenav.assistivetouch.navigation.back.home.service;

import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.app;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.barHeight;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.find;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.px;
import static navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarServiceTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.TestHost;

/** Faults in onAccessibilityEvent's key dispatch. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDispatchTest {

    @Test
    public void unknownKeyChangesNothing() {
        NavigationBarService service = TestHost.connectService();
        View bar = window();
        // Copied into a HashMap so that the later comparison is against a snapshot taken before
        // the delivery.
        Map<String, ?> saved = new HashMap<>(app().getAll());

        // isTopp is one letter off isTop, so any prefix match on the key would show up here.
        TestHost.deliver(service, "isTopp,true");

        assertSame(bar, window());
        assertEquals(1, TestHost.windows().size());
        assertEquals(px(32), barHeight());
        assertEquals(saved, app().getAll());
    }

    @Test
    public void heightThatIsNotANumberThrowsBeforeApplyingOrSaving() {
        NavigationBarService service = TestHost.connectService();

        assertThrows(NumberFormatException.class, () -> TestHost.deliver(service, "sbHeight,tall"));

        assertEquals(px(32), barHeight());
        assertTrue(find(R.id.vBack).isShown());
        // The absence of any sbHeight key shows the value was parsed before anything was stored.
        assertFalse(app().contains("sbHeight"));
    }
}
