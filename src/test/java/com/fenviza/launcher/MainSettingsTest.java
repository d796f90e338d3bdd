/*
 * Drives the settings activity, with ShadowGLES10 in place for every test, through navigation to
 * and from the home screen, the patch download, deleting the game data and choosing Full or Lite
 * again, the toggle written to the game ini, download progress with zip extraction, and sharing
 * the game files. Helpers click and then advance the paused main looper 200 ms, fetch the latest
 * popup, and set the download_progress bar. That bar's visibility is what the screen reads as a
 * running download: while it is visible, back, patch and share do nothing.
 */
package com.fenviza.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenviza.game.R;
import com.fenviza.launcher.download.DataDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES10.class)
public class MainSettingsTest {
    /**
     * Holds the shadowed record of started services and shown popups shared by all tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * DownloadTestKit.filesDir() is called before the activity is built, so its setup is in place
     * when create runs.
     */
    private static MainSettings start() throws Exception {
        DownloadTestKit.filesDir();
        return Robolectric.buildActivity(MainSettings.class).setup().get();
    }

    /** Clicks and lets the press animation's delay pass. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Returns the most recently shown popup, so a test must read it right after the click that
     * shows it.
     */
    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Sets the download_progress bar's visibility, which the settings screen checks before back,
     * patch and share.
     */
    private static void showProgress(Activity activity, int visibility) {
        activity.findViewById(R.id.download_progress).setVisibility(visibility);
    }

    /**
     * Reads the whole file as UTF-8 text.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void openedFromTheHomeScreenAndBackAgain() throws Exception {
        MainHome home = DownloadTestKit.startHome();
        // Pressing Settings on home starts MainSettings with NEW_TASK and CLEAR_TOP and finishes
        // home.
        click(home, R.id.Setiings_);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainSettings.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertTrue(home.isFinishing());

        // Built from the captured intent, so settings starts just as home asked.
        MainSettings settings = Robolectric.buildActivity(MainSettings.class, intent).setup().get();
        // Back is ignored while a download shows as running: no activity starts.
        showProgress(settings, View.VISIBLE);
        click(settings, R.id.settings_back);
        assertNull(shadowOf(settings).getNextStartedActivity());
        showProgress(settings, View.GONE);
        click(settings, R.id.settings_back);
        // Once the bar is gone, back returns to MainHome with the same flags and finishes
        // settings.
        intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainHome.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void carsPatchStartsTheDownloadOnce() throws Exception {
        MainSettings settings = start();
        // The first click starts DataDownloadService and shows the progress bar.
        click(settings, R.id.settings_patch);
        assertEquals(DataDownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.download_progress).getVisibility());
        // The second click, with the progress now showing, starts no further service.
        click(settings, R.id.settings_patch);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void deletingTheGameDataOffersFullOrLiteAgain() throws Exception {
        MainSettings settings = start();
        // The external files folder is the game data that the delete option removes.
        File files = settings.getExternalFilesDir(null);
        // the pop-up's inflater is asked for under its hidden name, ""
        ShadowContextImpl base = Shadow.extract(settings.getBaseContext());
        // Registered on this context before the first popup is asked for, so the later
        // getSystemService call with the blank name gets an inflater.
        base.setSystemService("", LayoutInflater.from(settings));

        click(settings, R.id.settings_data);
        PopupWindow ask = popup();
        // btn_N closes the confirm popup and keeps the files.
        click(ask.getContentView().findViewById(R.id.btn_N));
        assertFalse(ask.isShowing());
        assertTrue(files.exists());

        click(settings, R.id.settings_data);
        ask = popup();
        // btn_S closes it, deletes the files folder and then shows the Full/Lite options popup.
        click(ask.getContentView().findViewById(R.id.btn_S));
        assertFalse(ask.isShowing());
        assertFalse(files.exists());

        // Lite: the renderer dialog, then the default download with the screen kept on
        PopupWindow options = popup();
        // Lite closes the options and opens the renderer AlertDialog, whose positive button starts
        // the download.
        click(options.getContentView().findViewById(R.id.btn_data_lite));
        assertFalse(options.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog button left on the main looper before the service is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataDownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // the data is missing now: the options come straight away; Full's "no" downloads without keeping the screen on
        settings.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The flag is cleared and the bar hidden first, so the last run neither masks the
        // no-answer check nor blocks the data button.
        showProgress(settings, View.GONE);
        click(settings, R.id.settings_data);
        click(popup().getContentView().findViewById(R.id.btn_data_full));
        // The settings title stays visible while the renderer dialog is up.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_title).getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataDownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The negative answer still starts the service but leaves FLAG_KEEP_SCREEN_ON unset.
        assertEquals(0, settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void toggleIsWrittenToTheGameIni() throws Exception {
        // the ini's name is "" too: it is the files path itself, a file here; its section and key are "" as well
        File ini = app.getExternalFilesDir(null);
        // The folder is removed so that a plain empty file can take its path.
        DownloadTestKit.delete(ini);
        Files.write(ini.toPath(), new byte[0]);
        // The activity is built after the empty ini exists, so its toggle writes into that file.
        CompoundButton toggle = Robolectric.buildActivity(MainSettings.class).setup().get().findViewById(R.id.settings_toggle);
        // The first click writes 1 under the blank section and key, and trim drops ini4j's
        // trailing newlines.
        toggle.performClick();
        assertEquals("[]\n = 1", read(ini).trim());
        // (ini4j can't read back a section named "", so each write here starts from an empty ini)
        Files.write(ini.toPath(), new byte[0]);
        // The second click, on the freshly emptied file, writes 0, so the stored value follows the
        // toggle's state.
        toggle.performClick();
        assertEquals("[]\n = 0", read(ini).trim());
    }

    @Test
    public void downloadProgressAndExtractionShowOnTheSettingsScreen() throws Exception {
        MainSettings settings = start();
        // A local broadcast with the blank action and the value 42 under the blank key is taken as
        // download progress.
        LocalBroadcastManager.getInstance(settings).sendBroadcast(new Intent("").putExtra("", 42));
        // LocalBroadcastManager delivers on the main looper, so the idle must come before the bar
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressBar bar = settings.findViewById(R.id.download_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(42, bar.getProgress());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.download_description).getVisibility());

        File files = settings.getExternalFilesDir(null);
        // The zip sits in the external cache folder and holds a single entry, patch/p.txt,
        // containing P.
        File zip = new File(settings.getExternalCacheDir(), "patch.zip");
        Files.write(zip.toPath(), DownloadTestKit.zip("patch/p.txt", "P"));
        // get() waits for the background extraction; the idle after it runs the task's completion
        // on the main thread, which hides the progress views.
        new ZipExtractTask(settings, 1).execute(zip.getAbsolutePath(), files.getAbsolutePath()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("P", read(new File(files, "patch/p.txt")));
        // Extraction deletes the zip once it is done.
        assertFalse(zip.exists());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.download_description).getVisibility());
    }

    @Test
    public void shareSendsTheGameFilesThroughTheFileProvider() throws Exception {
        MainSettings settings = start();
        DownloadTestKit.forgetFileProviderFolders();
        // Share starts an ACTION_CHOOSER intent that wraps the send intent.
        click(settings, R.id.settings_share);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // the three file names are "": three links to the files folder
        ArrayList<Uri> uris = send.getParcelableArrayListExtra("");
        // The three blank file names all resolve to the files folder itself, so each URI names
        // that folder under the provider's app path.
        assertEquals(3, uris.size());
        assertEquals("content://" + settings.getPackageName() + "/app/" + settings.getExternalFilesDir(null).getName(), uris.get(0).toString());
        // Apps picked from the chooser get read access to the URIs through
        // FLAG_GRANT_READ_URI_PERMISSION.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // While a download shows as running, share starts nothing.
        showProgress(settings, View.VISIBLE);
        click(settings, R.id.settings_share);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
