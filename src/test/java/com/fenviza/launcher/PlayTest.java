package com.fenviza.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenviza.game.R;
import com.fenviza.launcher.download.DataDownloadService;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Play (ButtonClickListener 0, TaskRunnable 3). With blank names the ini, the game data and the other files
 * are one path, and ini4j can't read back a value stored under a blank section and key.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private Application app;
    private MainHome home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        home = Robolectric.buildActivity(MainHome.class).setup().get();
        // the host answers the service that play asks for under its hidden name ("") with the layout inflater
        Context base = home.getBaseContext();
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        ((ShadowContextImpl) Shadow.extract(base)).setSystemService("", home.getLayoutInflater());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private void play() {
        home.findViewById(R.id.play_button).performClick();
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
    }

    @Test
    public void withoutGameDataPlayOffersFullOrLite() {
        assertFalse(new File(home.paths[1]).exists());
        play();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View full = popup.getContentView().findViewById(R.id.btn_data_full);
        View lite = popup.getContentView().findViewById(R.id.btn_data_lite);
        assertEquals(0, ((AnimatedClickListener2) shadowOf(full).getOnClickListener()).action);
        assertEquals(1, ((AnimatedClickListener2) shadowOf(lite).getOnClickListener()).action);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void rendererDialogStartsTheDownload() {
        int keepScreenOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        for (int kind = 0; kind < 4; kind++) {
            home.getWindow().clearFlags(keepScreenOn);
            new HomeDialogClickListener(home, "Adreno (TM) 640", kind).onClick(null, DialogInterface.BUTTON_POSITIVE);
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(DataDownloadService.class.getName(), service.getComponent().getClassName());
            // its two extras share the blank key: the type, put last, stays
            assertEquals("", service.getStringExtra(""));
            // yes (0, 2) keeps the screen on during the download, no (1, 3) doesn't
            assertEquals(kind % 2 == 0, (home.getWindow().getAttributes().flags & keepScreenOn) != 0);
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(home.isDownloadInProgress());
    }

    @Test
    public void playStopsAtAnUnreadableIniOrARunningDownload() throws Exception {
        int toasts = ShadowToast.shownToastCount();
        home.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        play();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        home.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // what the server list stores: ini4j writes the blank section as "[]" and can't read it back
        Files.write(new File(home.paths[0]).toPath(), "[]\n = 1\n".getBytes());
        play();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }
}
