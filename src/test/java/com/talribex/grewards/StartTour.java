/*
 * Walks the app from SplashActivity through every screen it starts by itself, with both stub
 * servers running, and saves an image and the visible texts of each screen. For each screen it
 * idles the main looper and polls up to five seconds for the next started activity. It then saves
 * the current screen and builds the next one from the started intent. The walk stops after ten
 * screens, or at the first screen that starts nothing.
 */
package com.talribex.grewards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoro.stub.TagStubServer;
import com.talribex.grewards.stub.ApiStubServer;
import com.talribex.grewards.view.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: the host's part of starting the app. It brings up the stand-in server, starts
 * SplashActivity as the launcher would, follows each screen the app starts by itself, and saves
 * a picture (target/start/NN-Screen.png) and the visible texts of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    @Test
    public void start() throws Exception {
        ApiStubServer server = TestServer.start();
        TagStubServer tags = TagStubServer.start(0);
        System.setProperty("sas.tag.server", tags.url("/"));
        File dir = new File("target/start");
        // An existing directory is kept, and files with the same names are overwritten.
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            Activity shown = activity;
            Intent next = null;
            long end = System.currentTimeMillis() + 5000;
            // Polls in 50 ms steps, because work done off the main thread may post the next start
            // later.
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(50);
            }
            // The zero-padded screen number keeps the files in order, e.g. screen 3 as
            // SplashActivity gives 03-SplashActivity.png.
            show(shown, new File(dir, String.format("%02d-%s.png", screen, shown.getClass().getSimpleName())));
            // The next screen is built from the started intent itself, so its extras reach it;
            // this needs an intent with an explicit component.
            activity = next == null ? null
                    : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
        tags.stop();
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has size 0, and createBitmap rejects zero sizes, so the image is
        // at least 1 by 1.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden views and all their children are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts add nothing; the others go one per line, indented, in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
