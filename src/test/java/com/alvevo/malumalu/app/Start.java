/*
 * Runs the launcher screen once outside the test suite. main starts the test backend, picks the
 * Picture runner on x86 machines and the plain Screen runner elsewhere, and runs it with
 * JUnitCore. Screen resolves the launch intent from the package manager, builds that activity,
 * waits out its delayed content and prints every shown non-empty text. It then calls save, which
 * only Picture overrides to draw the window into a PNG.
 */
package com.alvevo.malumalu.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (see README): runs the backend replacement, launches the manifest's launcher activity
 * under Robolectric as a user's tap would, prints the texts the screen shows and saves a picture of
 * it as target/start-screen.png.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        TestBackend.start();
        String arch = System.getProperty("os.arch");
        // Robolectric's native graphics, which draws the picture, exists for x86 Linux only.
        boolean picture = arch.equals("amd64") || arch.equals("x86_64");
        // JUnitCore collects failures instead of throwing, so their traces are printed here and
        // the exit code carries the outcome: 0 on success, 1 otherwise.
        Result result = JUnitCore.runClasses(picture ? Picture.class : Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * At w360dp-h640dp with the xhdpi factor of two, the screen measures 720 by 1280 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {

        @Test
        public void launch() throws Exception {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher's class is loaded by name, so whatever the manifest marks as launcher
            // is run instead of a fixed class.
            Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
            // The intro waits two seconds before it shows its buttons.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            View root = activity.getWindow().getDecorView().getRootView();
            System.out.println("Screen: " + type.getSimpleName());
            printTexts(root);
            save(root);
        }

        void save(View root) throws Exception {
            // Screen saves nothing; only Picture, which runs with native graphics, draws.
            System.out.println("(no picture: Robolectric's native graphics is for x86 Linux only)");
        }

        private static void printTexts(View view) {
            // A view that is not shown hides its whole subtree, so the walk stops there; empty
            // texts are skipped.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Picture extends Screen {

        @Override
        void save(View root) throws Exception {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative, so the file lands under target in the directory the JVM
            // started in, and that directory must already exist for the stream to open.
            File file = new File("target/start-screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getAbsolutePath());
        }
    }
}
