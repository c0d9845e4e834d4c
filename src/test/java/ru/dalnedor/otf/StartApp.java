package ru.dalnedor.otf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test of the app (surefire's default includes skip it; run it
 * with -Dtest=StartApp). It does the phone's part: with the backend stand-in running (see
 * StubServerTest) it launches SplashActivity as on a user's first start, follows the screens it
 * opens until none opens for a few seconds, prints the screen reached and its texts, and writes a
 * screenshot of it to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends StubServerTest {
    @Test
    public void start() throws Exception {
        // Each screen that gets started is built and becomes the current one. The three-second
        // quiet window starts over on every new screen, so the loop ends three seconds after the
        // last screen opened.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long quietUntil = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < quietUntil) {
            // idleFor moves the looper's clock forward, so delayed tasks such as splash timers
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // frames too
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // asSubclass throws if the started class is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                quietUntil = System.currentTimeMillis() + 3000;
            }
            // The real-time sleep gives the network threads time to deliver the server's answers.
            Thread.sleep(50);
        }

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen reached: " + screen.getClass().getName());
        printTexts(root);

        // The size comes from the laid-out root. w360dp-h640dp at xhdpi (2x) gives 720 × 1280
        // pixels. The NATIVE graphics mode is what makes draw() paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "start-screen.png").getAbsoluteFile();
        // The target directory must already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void printTexts(View view) {
        // Empty TextViews are skipped so they do not print blank lines.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
