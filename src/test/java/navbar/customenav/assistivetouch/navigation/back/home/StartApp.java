/*
 * Walks the app from launch the way a user would see it, and asserts nothing. Starting from the
 * package's launch intent, it builds each activity, lets 2 s of looper time pass, saves a PNG of
 * its window, and follows the intent that activity started. The walk stops after ten screens or
 * when no intent was started. It then enables and connects the navigation bar service through
 * TestHost and saves the last window that was added. Native graphics mode makes the bitmaps hold
 * real pixels.
 */
package navbar.customenav.assistivetouch.navigation.back.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * The app's start, with Robolectric as the host: the manifest's launcher activity, each screen
 * the app opens by itself, then the navigation bar service once the user enables it.
 * Run with {@code mvn -q test -Dtest=StartApp}; PNGs go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * This is relative to the working directory and is created on the first save.
     */
    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws IOException {
        Context context = TestHost.context();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cap of ten stops a cycle of screens opening each other from looping forever, and a
        // null next intent ends the walk early.
        for (int n = 1; intent != null && n <= 10; n++) {
            Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            // Two seconds lets delayed starts, such as the splash screen's one-second timer, fire
            // before the next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("screen " + n + ": " + activity.getClass().getName());
            // For example, a third screen WelcomeActivity is written as "03-WelcomeActivity.png";
            // the zero padding keeps the files sorted in visiting order.
            save(activity.getWindow().getDecorView(), String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
            intent = shadowOf(activity).getNextStartedActivity();
        }

        // The count is taken before enabling, so the difference reports only windows added by the
        // service.
        int before = TestHost.windows().size();
        TestHost.enableService();
        TestHost.connectService();
        List<View> windows = TestHost.windows();
        System.out.println("service: " + (windows.size() - before) + " window(s) added");
        // The newest window is taken as the bar; if none was added, no image is saved.
        if (windows.size() > before) {
            save(windows.get(windows.size() - 1), "bar.png");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Renders a view into an ARGB_8888 bitmap and writes it as a PNG. A view that was never laid
     * out, such as a service window, reports 0×0. It is measured with limits of 1080×1920 and laid
     * out at its measured size first. Math.max(1, …) keeps createBitmap from getting a zero
     * dimension if the view still measures empty.
     */
    private static void save(View view, String name) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file.getPath());
    }
}
