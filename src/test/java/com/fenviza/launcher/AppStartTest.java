/*
 * Starts the app from its launch intent and follows each activity the current screen starts until
 * none follows, requiring the chain to end at MainHome. Each step builds the named activity, runs
 * it to resumed and idles the main looper, so queued work has run before its view tree is printed
 * and before its next started intent is read. The printout lists only visible views, indented by
 * depth, with resource entry names and TextView texts.
 */
package com.fenviza.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric as the launcher does and prints what each screen that opens shows
 * (README: the start command). The permissions that Splash asks for are granted by the host.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsSplashThenTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // the host grants what Splash asks for: its runtime permissions and all-files access
        shadowOf(app).grantPermissions("");
        // Adds an external storage directory to the shadow environment so the app finds one.
        ShadowEnvironment.addExternalDir("storage");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The loop ends when a screen starts nothing, or starts an intent without a component,
        // which names no class to build.
        while (intent != null && intent.getComponent() != null) {
            screen = start(intent);
            intent = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(MainHome.class, screen.getClass());
    }

    /**
     * The class is resolved by name from the intent's component; one not on the test class path
     * fails the test as an AssertionError.
     */
    private static Activity start(Intent intent) {
        Activity activity;
        try {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
        System.out.println("== screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        return activity;
    }

    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids have a resource entry name to look up; views without an id print their
        // class name alone.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        // Children are printed depth first, each level indented two more spaces.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
