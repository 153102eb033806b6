/*
 * Launches whatever activity the manifest marks as launcher, after binding the app's services
 * through HostRig, and reports on every visible window. Each root view registered with
 * WindowManagerGlobal, meaning the activity's decor and any dialog over it, is walked for its
 * texts. Each is then drawn onto one bitmap the size of the decor, which is saved as PNG. The last
 * permission request the activity made is printed too, or null when it made none.
 */
package com.evdeno.lefun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.evdeno.standin.HostRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does (the manifest's Application, then its launcher activity up to
 * resumed), prints the texts shown on the screen and writes a PNG of it to target/screen.png.
 * Not a test: run it with {@code mvn -B -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HostRig.bindServices(RuntimeEnvironment.getApplication());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the package manager's launch intent, so it follows the manifest. A
        // package with no launcher would give a null intent here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Running the main looper's queued work lets posted UI updates and dialogs appear before
        // the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Screen: " + launcher.getName());

        View decor = activity.getWindow().getDecorView();
        // setup() has already laid out the decor, so its size is the screen size the capture uses.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root == null || !root.isShown()) continue;
            System.out.println("--- window " + name);
            printTexts(root);
            // Windows above the screen (dialogs) are drawn centred on it.
            canvas.save();
            // For example, on a 1080 × 1920 decor a 600 × 400 dialog is drawn at (240, 760), while
            // the decor itself goes at (0, 0).
            canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, root == decor ? 0 : (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        String asked = shadowOf(activity).getLastRequestedPermission() == null ? null
                : String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        System.out.println("Permissions asked: " + asked);
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /**
     * Walks depth-first, skipping a hidden view together with its whole subtree. It prints only
     * non-empty TextView texts, which include buttons and edit fields.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
