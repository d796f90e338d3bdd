/*
 * Checks Splash, the terms screen that stands before MainHome, under Robolectric. setUp installs
 * an ActivityCompat permission delegate that records each request instead of showing the system
 * dialog. The tests then answer requests themselves by calling onRequestPermissionsResult with
 * GRANTED or DENIED. Starting Splash first opens the all-files settings screen, and each test
 * takes that intent off the started-activity queue before reading later ones. A denial shows an
 * alert whose buttons ask again, open the app's settings or quit, depending on whether a rationale
 * should be shown.
 */
package com.fenviza.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.fenviza.game.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The terms and permission gate (Splash). Permission names are "" at run time. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Result arrays for the two-permission request: both granted, or only the first denied. One
     * denial is enough to keep MainHome from opening.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
    /** The host's permission dialog: takes each request that Splash makes. */
    private final List<String[]> requests = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("storage");
        // A delegate that returns true tells ActivityCompat the request was handled. No real
        // request is made, and nothing answers it until a test does.
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            @Override
            public boolean requestPermissions(android.app.Activity activity, String[] permissions, int requestCode) {
                // Every request must use code 1, the code the tests pass back to
                // onRequestPermissionsResult.
                assertEquals(1, requestCode);
                requests.add(permissions);
                return true;
            }

            @Override
            public boolean onActivityResult(android.app.Activity activity, int requestCode, int resultCode, Intent data) {
                // False leaves activity results to the normal path.
                return false;
            }
        });
    }

    @After
    public void tearDown() {
        // The delegate is held statically by ActivityCompat, so it is cleared here; otherwise it
        // would outlive these tests.
        ActivityCompat.setPermissionCompatDelegate(null);
    }

    private Splash startWithoutPermissions() {
        // No permissions are granted at start, so setup() takes Splash through its asking path.
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    @Test
    public void termsScreenAsksThenAcceptOpensHome() {
        Splash splash = startWithoutPermissions();
        // all-files access is asked in the system settings, then the runtime permissions
        Intent settings = shadowOf(splash).getNextStartedActivity();
        // The settings intent carries the package name as its data, and exactly one runtime
        // request follows.
        assertEquals(splash.getPackageName(), settings.getDataString());
        assertEquals(1, requests.size());
        assertArrayEquals(new String[]{"", ""}, requests.get(0));
        // The terms text is on screen, and Splash stays open while it waits.
        assertNotNull(splash.findViewById(R.id.textView8));
        assertFalse(splash.isFinishing());

        // The accept button opens MainHome even though the permission request was never answered.
        splash.findViewById(R.id.button).performClick();
        assertEquals(MainHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refuseAndTermsLink() {
        Splash splash = startWithoutPermissions();
        // Discards the settings intent from start-up, so the next started activity is the one the
        // terms link opens.
        shadowOf(splash).getNextStartedActivity();
        // The checked text view opens the terms link, and Splash stays open.
        splash.findViewById(R.id.checkedTextView).performClick();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals("", link.getAction());
        assertEquals("", link.getDataString());
        assertFalse(splash.isFinishing());

        // button2 refuses, and Splash finishes.
        splash.findViewById(R.id.button2).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionsGrantedInTheRequestOpenHome() {
        Splash splash = startWithoutPermissions();
        shadowOf(splash).getNextStartedActivity();
        // Answering the first request with both granted opens MainHome and finishes Splash at
        // once.
        splash.onRequestPermissionsResult(1, requests.get(0), GRANTED);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainHome.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionsGrantedInSettingsOpenHomeOnReturn() {
        // Kept as a controller so the activity can be paused and resumed later, which is when the
        // permissions are checked again.
        ActivityController<Splash> start = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = start.get();
        shadowOf(splash).getNextStartedActivity();
        // Without a rationale, a denial shows the alert whose positive button opens the app's
        // settings.
        splash.onRequestPermissionsResult(1, requests.get(0), DENIED);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(splash).getNextStartedActivity()); // the app's settings
        // Grants the runtime permission and all-files access on the application, as a user would
        // in settings before coming back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("", Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The pause and resume stand for returning from settings; on resume Splash finds the
        // permissions and opens MainHome.
        start.pause().resume();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainHome.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedWithRationaleAsksAgainOrQuits() {
        Splash splash = startWithoutPermissions();
        shadowOf(splash).getNextStartedActivity();
        // With a rationale to show, a denial's alert offers to ask again instead of opening the
        // settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale("", true);
        splash.onRequestPermissionsResult(1, requests.get(0), DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Positive asks again: a second request is recorded, and Splash stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, requests.size());
        assertFalse(splash.isFinishing());

        splash.onRequestPermissionsResult(1, requests.get(1), DENIED);
        // Negative on the second denial quits without starting any activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deniedForGoodOffersAppSettingsOrQuits() {
        Splash splash = startWithoutPermissions();
        shadowOf(splash).getNextStartedActivity();
        // No rationale is set, so the alert leads to the app's settings, whose URI's
        // scheme-specific part is the package name.
        splash.onRequestPermissionsResult(1, requests.get(0), DENIED);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(splash.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertFalse(splash.isFinishing());

        // A second denial reuses the first request's names, and negative finishes Splash.
        splash.onRequestPermissionsResult(1, requests.get(0), DENIED);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }
}
