/*
 * Drives the launcher's home activity under Robolectric and checks its start-up, the announcement
 * popup, saving the player name, the link and store buttons, and the play path that offers Full or
 * Lite data and starts DataDownloadService. setUp builds the activity with AsyncTasks run inline
 * and registers a layout inflater for the blank service name. It then idles the main looper, and
 * helpers advance the clock so delayed click handlers run. Several tests read or write the ini at
 * home.paths[0]. A visible progress bar marks a running download, and while it shows, the links
 * and play only toast.
 */
package com.fenviza.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.Request;
import com.fenviza.game.R;
import com.fenviza.launcher.download.DataDownloadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen: start-up, announcement, name, links and store, and play (ButtonClickListener 0, TaskRunnable 3).
 * Every hidden string is "": the ini, the game data and the other files are one path, and ini4j can't read back
 * a value stored under a blank section and key.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {
    /**
     * The application whose started services, popups and toasts the shadows record.
     */
    private Application app;
    /**
     * Built afresh for each test by setUp; tests read its fields usernameField, entries, newsGrid
     * and paths directly.
     */
    private MainHome home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Gives the shadow environment an external storage directory, so the activity's
        // external-files paths resolve during start-up.
        ShadowEnvironment.addExternalDir("storage");
        // AsyncTasks then run on the calling thread, so the version and server-list tasks finish
        // within the looper idles below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs create, start and resume; the inflater is registered only afterwards, which
        // is enough because it is asked for when play is pressed.
        home = Robolectric.buildActivity(MainHome.class).setup().get();
        // the host answers the service that play asks for under its hidden name ("") with the layout inflater
        Context base = home.getBaseContext();
        // Unwraps every ContextWrapper layer down to the platform context, since only that object
        // carries a ShadowContextImpl; extracting from a wrapper would fail the cast.
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        ((ShadowContextImpl) Shadow.extract(base)).setSystemService("", home.getLayoutInflater());
        // Runs everything start-up posted without delay; delayed work still waits for the tests'
        // own idles.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Advances the paused main looper's clock by the given time, running every message that falls
     * due in that window.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Presses play and gives its delayed handler 150 ms to run, so a popup or toast it raises is
     * there when the caller checks.
     */
    private void play() {
        home.findViewById(R.id.play_button).performClick();
        idle(150);
    }

    @Test
    public void startUpWiresTheHomeScreen() {
        // Play starts disabled and is enabled once 3 s of main-looper time have passed.
        View play = home.findViewById(R.id.play_button);
        assertFalse(play.isEnabled());
        idle(3000);
        assertTrue(play.isEnabled());
        // the data check found the game data (with blank names every file is the one external-files path)
        assertEquals(View.VISIBLE, home.findViewById(R.id.Setiings_).getVisibility());
        assertEquals(View.VISIBLE, home.usernameField.getVisibility());
        // No download service is started when the data is found.
        assertNull(shadowOf(app).getNextStartedService());
        // the server list and the version check ran: their blank addresses give an empty list and a toast
        assertNotNull(home.entries);
        assertTrue(home.entries.isEmpty());
        assertTrue(ShadowToast.shownToastCount() > 0);
        // The news grid has its click handler wired during start-up.
        assertNotNull(home.newsGrid.getOnItemClickListener());
    }

    @Test
    public void announcementFailureReachesTheErrorListener() throws InterruptedException {
        // the request's address is "" + the time: Volley fails it on its own thread
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("MainHome").isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Reads the first MainHome log entry, so the failure must be the first thing logged under
        // that tag.
        assertEquals("announcement request failed", ShadowLog.getLogsForTag("MainHome").get(0).msg);
    }

    @Test
    public void announcementAnswerShowsThePopupWithItsImage() {
        // one entry whose blank key is both the flag (1) and the image address
        new GenericListener(new ResponseHandler(home, 0), 1).onResponse("[{\"\":1}]");
        // onResponse shows the popup on the calling thread, so it can be read with no idle in
        // between.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View image = popup.getContentView().findViewById(R.id.popup_image);
        // Glide keeps the Request it starts as a tag on the target view under this id, so finding
        // one shows an image load began for the popup.
        assertTrue(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request);
        // The close button dismisses the popup.
        popup.getContentView().findViewById(R.id.close_button).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void announcementWithoutFlagOrEntryOrJsonShowsNothing() {
        int toasts = ShadowToast.shownToastCount();
        // A flag other than 1, an empty array and a non-JSON answer are each passed straight to
        // accept, bypassing the listener.
        for (String answer : new String[]{"[{\"\":2}]", "[]", "<html>"}) {
            new ResponseHandler(home, 0).accept(answer);
        }
        assertNull(shadowOf(app).getLatestPopupWindow());
        // Together the three answers add exactly one toast and show no popup.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void nameIsSavedToTheIniOnDone() throws Exception {
        // paths[0] is the ini the name is written to.
        File ini = new File(home.paths[0]);
        // the game's ini, as its data brings it
        ini.createNewFile();
        EditText name = home.usernameField;
        // An empty name, a two-letter name, one with spaces and a 21-letter one are all refused on
        // Done, so the ini stays empty; the six-letter name below is accepted.
        for (String bad : new String[]{"", "ab", "a b c", "abcdefghijklmnopqrstu"}) {
            name.setText(bad);
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        assertEquals(0, ini.length());
        name.setText("Player");
        // Next leaves the ini untouched: only the Done action saves.
        name.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals(0, ini.length());
        // Done with a valid name writes it, and the expected text is ini4j's layout for a blank
        // section header and key.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // stored under the blank section and key
        assertEquals("[]\n = Player\n\n", new String(Files.readAllBytes(ini.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void linksAndStoreOpenTheirPages() {
        // Each social button starts an activity whose action and data are both blank strings;
        // idle(150) lets the delayed click handler run before the intent is read.
        for (int id : new int[]{R.id.inst_button, R.id.You_button, R.id.discord_button, R.id.whats_button}) {
            home.findViewById(id).performClick();
            idle(150);
            Intent link = shadowOf(home).getNextStartedActivity();
            assertEquals("", link.getAction());
            assertEquals("", link.getDataString());
        }
        // The store button opens WebViewActivity in the app with a blank extra under the blank
        // key, rather than an outside link.
        home.findViewById(R.id.Info_loja).performClick();
        idle(150);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("", store.getStringExtra(""));

        // the store page loads the address it is given
        store.putExtra("", "http://127.0.0.1/loja");
        // putExtra replaced the blank value, so the page is built with the loopback address and
        // loads exactly that URL with JavaScript on.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, store).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/loja", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void linksSayADownloadRunsInstead() {
        // A visible progress bar is how the home screen knows a download is running.
        home.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        int toasts = ShadowToast.shownToastCount();
        int[] buttons = {R.id.inst_button, R.id.You_button, R.id.Info_loja, R.id.discord_button, R.id.whats_button};
        for (int id : buttons) {
            home.findViewById(id).performClick();
            idle(150);
        }
        // No button starts an activity; each shows a toast instead, five in all.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(toasts + buttons.length, ShadowToast.shownToastCount());
    }

    @Test
    @Config(shadows = ShadowGLES10.class)
    public void withoutGameDataPlayOffersFullOrLiteAndTheRendererDialogStartsTheDownload() {
        // Start-up is over after this idle, so play is enabled.
        idle(3000);
        // The data at paths[1] must be absent so that play offers the Full/Lite choice.
        assertFalse(new File(home.paths[1]).exists());
        int keepScreenOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Full, then Lite; each answered yes (keeps the screen on) and no
        int[] choices = {R.id.btn_data_full, R.id.btn_data_full, R.id.btn_data_lite, R.id.btn_data_lite};
        // Rounds 0 and 2 answer the renderer dialog yes and rounds 1 and 3 answer no; kind % 2
        // picks both the button and the expected screen-on flag.
        for (int kind = 0; kind < 4; kind++) {
            // the last round's download is over
            home.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            home.findViewById(R.id.download_progress_text).setVisibility(View.GONE);
            home.getWindow().clearFlags(keepScreenOn);
            play();
            // Play shows the Full/Lite popup, and either choice closes it and opens the renderer
            // AlertDialog.
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(choices[kind]).performClick();
            idle(150);
            assertFalse(popup.isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(kind % 2 == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            // idle(0) runs only the work already due, without advancing the clock.
            idle(0);
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(DataDownloadService.class.getName(), service.getComponent().getClassName());
            // its two extras share the blank key: the type, put last, stays
            assertEquals("", service.getStringExtra(""));
            // For example, kind 1 (Full, no) expects the flag cleared and kind 2 (Lite, yes)
            // expects it set.
            assertEquals(kind % 2 == 0, (home.getWindow().getAttributes().flags & keepScreenOn) != 0);
        }
        // After the last round the download shows as running and the game itself was never
        // started.
        assertEquals(View.VISIBLE, home.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(home.isDownloadInProgress());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void playStopsAtAnUnreadableIniOrARunningDownload() throws Exception {
        // With start-up done, the bar is made visible so play sees a running download and only
        // toasts.
        idle(3000);
        int toasts = ShadowToast.shownToastCount();
        home.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        play();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // With the download marked as over, play goes on to read the ini.
        home.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // what the server list stores: ini4j writes the blank section as "[]" and can't read it back
        Files.write(new File(home.paths[0]).toPath(), "[]\n = 1\n".getBytes());
        // The unreadable ini stops play with a toast, before any popup or activity and without
        // finishing home.
        play();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }
}
