/*
 * Boots the app in Robolectric with DealerServer already listening, runs the resolved launcher
 * activity to its resumed state and hands its view tree to print() and to a bitmap canvas.
 */
package start;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import stubs.DealerServer;

/**
 * The app's start, with Robolectric as its host: starts the dealer server's stand-in, resolves the
 * manifest's MAIN/LAUNCHER activity as Android does, starts it, prints the texts its first screen
 * shows and writes a picture of it to target/start.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        DealerServer.start();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first activity that matches; if none resolves, get(0) throws.
        Class<?> activity = Class.forName(found.get(0).activityInfo.name);
        launcher.setClassName(context, activity.getName());
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<?> controller = Robolectric.buildActivity(activity.asSubclass(android.app.Activity.class), launcher).setup();
        // Runs the work posted to the main looper, so the texts printed are those shown after
        // start-up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View root = controller.get().getWindow().getDecorView();
        System.out.println("Started " + activity.getName() + "; the screen shows:");
        print(root);
        // createBitmap rejects zero sizes, so a view that has not been laid out still gets a 1 by
        // 1 bitmap.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // An INVISIBLE or GONE view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
