package top.telrenia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;
import top.telrenia.app.ui.activity.MainActivity;
import top.telrenia.app.ui.activity.WelcomeActivity;

/**
 * The start (README: mvn -B test -Dtest=Start), the host's part only: it starts the stand-in
 * server on loopback, which points the app at it, and opens the app under Robolectric as a user
 * does: WelcomeActivity, its agreement dialog answered "agree", the 2 s countdown, MainActivity.
 * Each screen is printed and drawn into a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
            settle();
            Dialog agreement = ShadowDialog.getLatestDialog();
            show(welcome, agreement, "start-welcome.png");

            agreement.findViewById(R.id.confirm).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
            settle();
            show(main, null, "start-main.png");
        } finally {
            server.stop();
        }
    }

    /** Lets the app's requests to the stand-in server answer on the main looper. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity, Dialog dialog, String png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        String shown = activity.getClass().getSimpleName();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            shown += " with its dialog " + dialog.getClass().getSimpleName();
        }
        File file = new File("target", png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + shown + " -> " + file.getAbsolutePath());
    }
}
