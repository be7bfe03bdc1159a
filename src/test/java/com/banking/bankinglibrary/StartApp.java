/*
 * Command-line entry that starts the launcher activity under Robolectric, saves the screen as
 * target/screenshot.png and prints each visible text. main hands the optional link to the test
 * through the app.uri system property, since the test runs through JUnitCore, and turns the result
 * into the exit code. Launcher starts IFSActivityController with a MAIN intent, or a VIEW intent
 * for the link, then draws the window and any showing dialog onto one bitmap.
 */
package com.banking.bankinglibrary;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;

import com.banking.bankinglibrary.controller.IFSActivityController;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app's launcher under Robolectric, optionally with a link: see README. */
public class StartApp {
    public static void main(String[] args) {
        System.setProperty("app.uri", args.length > 0 ? args[0] : "");
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric leaves a thread running.
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launcher {
        @Test
        public void start() throws Exception {
            String uri = System.getProperty("app.uri");
            Activity activity = Robolectric.buildActivity(IFSActivityController.class, uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size from setup().
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            print(screen, canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // The dialog is centred by shifting half the size difference: a 1080 by 1920
                // screen and a 900 by 600 dialog give 90 by 660.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                print(window, canvas);
            }
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        }

        static void print(View window, Canvas canvas) {
            window.draw(canvas);
            texts(window);
        }

        static void texts(View view) {
            // Each view's own visibility is checked, and the loop stops at an invisible group, so
            // nothing inside it is printed even if its children are visible.
            if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup
                    && i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
