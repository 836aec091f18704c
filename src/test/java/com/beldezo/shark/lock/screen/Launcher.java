/*
 * Boots the package's own launcher activity under Robolectric with native graphics, then inspects
 * its window in two passes. start resolves the activity through the package manager, as a home
 * screen would, and builds it with the resolved intent. It walks the window's root view with
 * printTexts first, then measures, lays out and draws that same root into a bitmap saved as PNG.
 */
package com.beldezo.shark.lock.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app in its host: the manifest's MAIN/LAUNCHER activity, as the launcher would. Prints the texts on
 * its screen and writes target/launcher.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Restricting the intent to this package means the query returns only the app's own
        // activities, never those of other installed packages.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // The first match is used; if the manifest declares no launcher activity, found is empty
        // and get(0) throws IndexOutOfBoundsException.
        String name = found.get(0).activityInfo.name;
        // This makes the intent explicit, so the activity receives the same intent the launcher
        // would hand it.
        launch.setClassName(RuntimeEnvironment.getApplication(), name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup() drives the activity through create, start and resume, and makes it visible, so
        // the decor view already holds the inflated content when it is read below.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + name);
        printTexts(root);

        // EXACTLY specs fix the root at 480 by 800 pixels whatever screen is emulated; measure and
        // layout must come before draw, or the views have no size and nothing is painted.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // ARGB_8888 takes 4 bytes per pixel, so this bitmap holds 480 * 800 * 4 = 1,536,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; if no target directory exists
        // there, FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/launcher.png");
    }

    /**
     * Depth-first, pre-order walk: a parent's text is printed before its children's, each line
     * indented by two spaces.
     */
    private static void printTexts(View view) {
        // The return comes before the child loop, so a hidden or gone view drops its whole subtree
        // from the output.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels are printed; views with empty text are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
