package com.landavo.happynewyear2018greetings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.landavo.happynewyear2018greetings.goodmorninggreeting.SplashActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a user does (mvn test -Dtest=Launcher): the host's part only. It launches
 * SplashActivity as the launcher does, runs the main looper past the splash, starts each activity
 * that the app asks for and writes a screenshot of the screen it rests on to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void main() throws Exception {
        Activity activity = launch(new Intent());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " on screen: target/screen.png");
    }

    /** Launches SplashActivity with the given intent's extras and follows the app past the splash. */
    public static Activity launch(Intent intent) throws Exception {
        ContentServer.start();
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return follow(splash);
    }

    /** Starts, in turn, each activity of the app that has been asked for; returns the last one. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity activity) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next;
        while ((next = app.peekNextStartedActivity()) != null && next.getComponent() != null) {
            app.getNextStartedActivity();
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        return activity;
    }
}
