/*
 * Starts the app the way its launcher does. SplashActivity is built, and then the activity it
 * starts is built from that same intent. Once the window shows more than eight texts and 2 s of
 * idle have passed, every text is printed and the decor view is drawn into a PNG. NATIVE graphics
 * mode makes drawing produce real pixels. The image goes to the folder named by the app.shots
 * system property, or target/shots if it is unset.
 */
package com.talranor.run;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talranor.AppTestRunner;
import com.talranor.SplashActivity;
import com.talranor.Ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Not a surefire test (name): RunApp runs it. Splash, then MainActivity with its home feed. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession {
    @Test
    public void run() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Ui.waitForStarted(splash);
        // The class is resolved from the intent so Robolectric builds the next screen with the
        // extras the splash screen set.
        Activity main = Robolectric.buildActivity(Ui.activityClass(next), next).setup().get();
        // More than eight texts on screen is taken as the sign that the home feed has loaded.
        Ui.waitFor(() -> Ui.texts(main.getWindow().getDecorView()).size() > 8);
        Ui.idle(2000);
        System.out.println("screen: " + main.getClass().getSimpleName());
        for (String text : Ui.texts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        View root = main.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("app.shots", "target/shots"), "start.png");
        // mkdirs creates any missing folders, and its result is not checked; the write below fails
        // if the folder is still missing.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + out.getAbsolutePath());
    }
}
