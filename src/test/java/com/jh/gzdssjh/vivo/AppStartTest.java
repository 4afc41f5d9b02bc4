/*
 * Boots the app under Robolectric, checks that the running Application is the class the manifest
 * declares, then starts one activity and prints its view tree. The activity is the -Dactivity
 * class, or else the first activity that answers a MAIN/LAUNCHER intent for the package. String
 * extras from -Dextras go into the start intent, and the main looper is drained before the tree is
 * walked.
 */
package com.jh.gzdssjh.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the Application that the manifest names, then the launcher activity (or the one
 * given by -Dactivity=<class>, with string extras from -Dextras=k=v,...); prints the view tree and the log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromTheManifest() throws Exception {
        // Sends Robolectric's captured android.util.Log output to stdout, so the app's log lines
        // appear next to the printed tree.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        String appClass = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), 0).className;
        // className is null when the manifest names no Application subclass; in that case the
        // default Application is accepted and only its name is printed.
        if (appClass != null) {
            assertEquals(appClass, app.getClass().getName());
        }
        System.out.println("application: " + app.getClass().getName());

        String name = System.getProperty("activity", "");
        // A value that starts with "$" is handled like no value, so the launcher query decides
        // which activity starts.
        if (name.isEmpty() || name.startsWith("$")) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // If several launcher activities match, only the first one returned is started; an
            // empty result leaves name empty.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
            name = found.isEmpty() ? "" : found.get(0).activityInfo.name;
        }
        // Drains tasks posted during the Application's start before the test either builds the
        // activity or returns early.
        shadowOf(Looper.getMainLooper()).idle();
        if (name.isEmpty()) {
            System.out.println("no launcher activity in the manifest");
            return;
        }
        Intent intent = new Intent();
        String extras = System.getProperty("extras", "");
        if (!extras.startsWith("$")) {
            for (String pair : extras.split(",")) {
                // Each pair splits at its first '=', so "a=b=c" gives key "a" and value "b=c". A
                // pair with no '=' (eq -1) or an empty key (eq 0) is skipped, so an empty
                // property, which splits into one empty pair, adds nothing.
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        // Class.forName throws and fails the test when the named class is not on the test
        // classpath.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached before it is printed.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getWindow().getDecorView());
        System.out.println("activity: " + name);
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Recursive depth-first print that indents two spaces per level. An id with no resource entry
     * makes getResourceEntryName throw, and the raw number is shown instead; any view that is not
     * VISIBLE is marked "(hidden)".
     */
    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id = " #" + view.getId();
            }
        }
        System.out.println(indent + view.getClass().getName() + id
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
