/*
 * Drives the app's start inside Robolectric the way a launcher would, and reports where it ends
 * up. It asks the package manager for the launcher activity and builds it. It then repeatedly
 * advances the main looper's clock and follows each activity the current one starts. The resumed
 * activity's name and the visible, non-empty texts of its view tree are printed, and its decor
 * view is drawn into target/start.png. Native graphics mode is set so the drawing yields real
 * pixels.
 */
package com.belvatix.xd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the host does it: resolve the launcher from the manifest, start it, run the main
 * looper past the splash delay, start each activity it hands over to, then print the resumed
 * activity and the texts on its screen and write target/start.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is taken as the launcher, so the manifest must declare at least one
        // launcher activity for this package or get(0) throws.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String launcher = found.get(0).activityInfo.name;
        Class<? extends Activity> type;
        try {
            type = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("START: the launcher " + launcher + " is not in the build yet; waiting for " + launcher);
            return;
        }
        Intent intent = new Intent(main).setClassName(RuntimeEnvironment.getApplication(), launcher);
        Activity current = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("START: " + current.getClass().getName());
        // Allows up to five hand-overs, each after three seconds of looper time that must cover
        // the splash delay. The loop stops early once the current activity has started nothing.
        for (int hops = 0; hops < 5; hops++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // getNextStartedActivity takes the intent out of the shadow's queue, so each started
            // intent is followed once.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) break;
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            current = controller.setup().get();
            System.out.println("START: handed over to " + current.getClass().getName());
        }
        // Runs any work still posted so the last screen has settled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("RESUMED: " + current.getClass().getName());
        View root = current.getWindow().getDecorView();
        printTexts(root);
        // Bitmap creation fails on a zero size, so each side is at least 1 pixel even when the
        // view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN: target/start.png " + root.getWidth() + "x" + root.getHeight());
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
