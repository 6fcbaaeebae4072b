/*
 * Shared static helpers through which tests play the system's part. Announcements flow one way.
 * The app's views send TYPE_ANNOUNCEMENT events through the shadowed AccessibilityManager,
 * announcements() reads them back, and deliver() hands one to the service's onAccessibilityEvent.
 * enableService() writes the secure settings, connectService() starts the service and invokes its
 * onServiceConnected by reflection, and windows() exposes what it added. Most helpers end by
 * idling the main looper, so posted work has run before a test asserts.
 */
package navbar.customenav.assistivetouch.navigation.back.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarService;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Plays the host's part in tests: the accessibility framework that carries the app's
 * announcements to NavigationBarService, and the user who enables the service.
 */
public final class TestHost {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private TestHost() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static ShadowAccessibilityManager accessibility() {
        // The shadow records every event sent during the test, so each read sees the full history,
        // not just the newest events.
        return shadowOf((AccessibilityManager) context().getSystemService(Context.ACCESSIBILITY_SERVICE));
    }

    /** Turns accessibility on, so the app's views send their announcements. */
    public static void listen() {
        accessibility().setEnabled(true);
    }

    /** The "key,value" descriptions of the announcements sent so far. */
    public static List<String> announcements() {
        List<String> out = new ArrayList<>();
        for (AccessibilityEvent event : accessibility().getSentAccessibilityEvents()) {
            // Only announcements that carry a description are kept; other event types, such as
            // focus or click events, are skipped.
            if (event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT && event.getContentDescription() != null) {
                out.add(event.getContentDescription().toString());
            }
        }
        return out;
    }

    /** The last announcement sent, or null. */
    public static String lastAnnouncement() {
        List<String> all = announcements();
        // An empty list gives null, so a test whose action announced nothing fails at its own
        // assertEquals.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Delivers one announcement to the service, as the framework does. */
    public static void deliver(NavigationBarService service, String description) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        // The event carries this app's package name, so it looks like one sent by the app's own
        // views.
        event.setPackageName(context().getPackageName());
        event.setContentDescription(description);
        service.onAccessibilityEvent(event);
        // Idling runs what the service posted, so its bar changes are applied before the test
        // inspects the bar.
        idle();
    }

    /** Records the service as enabled, as the user does in the system settings. */
    public static void enableService() {
        // The "package/fully.qualified.Class" form is the flattened component name the settings
        // list holds. Only this service is written, replacing any earlier value.
        String name = context().getPackageName() + "/" + NavigationBarService.class.getName();
        Settings.Secure.putInt(context().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, name);
    }

    /** Creates the service and connects it, as the system does once it is enabled. */
    public static NavigationBarService connectService() {
        enableService();
        // setupService drives the service through creation only, which is why the connection
        // callback is invoked by hand below.
        NavigationBarService service = Robolectric.setupService(NavigationBarService.class);
        try {
            // getDeclaredMethod finds the method only if NavigationBarService declares it itself.
            // setAccessible allows a protected or private override. If the method is missing, the
            // test fails with an AssertionError.
            java.lang.reflect.Method connected = NavigationBarService.class.getDeclaredMethod("onServiceConnected");
            connected.setAccessible(true);
            connected.invoke(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
        return service;
    }

    /** The windows the app has added, such as the service's bar. */
    public static List<android.view.View> windows() {
        WindowManager windowManager = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists the views added through this context's window manager in the order they
        // were added, so the last entry is the newest.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /** Measures and lays out a list tall enough to bind the rows a test reaches. */
    public static void layout(androidx.recyclerview.widget.RecyclerView list, int height) {
        // The width is fixed at 1080 px. The given height decides how many rows the RecyclerView
        // binds, and findViewHolderForAdapterPosition returns null for rows it did not bind.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    public static void idle() {
        // Runs every task that is due now without advancing the clock; delayed tasks wait for
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds or 10 s pass, for a result from a background thread. */
    public static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 500 passes of 20 ms sleep come to about 10 s. Each pass idles the main looper, so a
        // result posted back from another thread gets delivered. The final check is returned, so
        // false means the wait timed out.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        return done.getAsBoolean();
    }
}
