/*
 * Starts the manifest's launcher activity under Robolectric and prints its visible text as an
 * indented tree. It asks the package manager for MAIN/LAUNCHER activities in this package, builds
 * the first match by class name, idles the main looper, and then walks the decor view depth first.
 */
package com.elvoto.pillorganizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Not a test: the README's start command. Starts the manifest's launcher activity under
 * Robolectric and prints the texts the screen shows, one view a line, indented by depth.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Only the first match is used; if there is none, get(0) throws and the run fails.
        String name = found.get(0).activityInfo.name;
        // The launcher intent is made explicit with that class name and is handed to the activity
        // as its starting intent.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                launcher.setClassName(RuntimeEnvironment.getApplication(), name)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), 0);
    }

    private static void print(View view, int depth) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each level adds two spaces: the decor view is depth 0, so a TextView three levels down
        // is indented by six spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            System.out.println(line.append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
