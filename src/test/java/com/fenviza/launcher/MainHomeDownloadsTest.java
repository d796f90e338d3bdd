/*
 * Exercises MainHome's downloads under Robolectric: progress broadcasts, ZipExtractTask,
 * NetworkTask's version check, DownloadCallback and DownloadTask for extra content, and the APK
 * self-update through installFromFile and updateApk. Files are served over real HTTP by
 * DownloadTestKit.Server, and background work is awaited with DownloadTestKit.waitFor, which keeps
 * the main looper running. Where a fetch goes to an empty URL, the test counts
 * MalformedURLException entries logged through a named class instead of checking a download. The
 * local version state is a JSON file sitting at the files folder's own path, which versionFile
 * replaces.
 */
package com.fenviza.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenviza.game.R;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import nemesis.Downloader;

/** The home screen's downloads: progress, extraction, version check, extra content, self-update. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeDownloadsTest {

    private static int visibility(MainHome home, int id) {
        return home.findViewById(id).getVisibility();
    }

    /**
     * Gives "" for a missing or unreadable file, so waiting loops and contains checks see no
     * content instead of throwing.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** The version file is the files path itself (its name is ""): a file there instead of the folder. */
    private static File versionFile(MainHome home, String json) throws Exception {
        // The folder and its contents are removed before the JSON is written at that same path;
        // the returned File lets later reads follow what the code writes there.
        File files = home.getExternalFilesDir(null);
        DownloadTestKit.delete(files);
        Files.write(files.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return files;
    }

    /** The errors logged with a stack through the given class (here: fetches of the hidden URL ""). */
    private static long errorsFrom(String className) {
        // The count covers every matching log line so far in the test, so later waits compare
        // against running totals such as 5, then the FullDownload count.
        return ShadowLog.getLogs().stream().filter(log -> log.throwable instanceof MalformedURLException
                && Arrays.toString(log.throwable.getStackTrace()).contains(className)).count();
    }

    @Test
    public void serviceProgressShowsWhileTheHomeScreenIsStarted() throws Exception {
        // The controller is kept so the activity can be stopped later, and the files folder is
        // made before setup because onCreate looks at it.
        ActivityController<MainHome> controller = Robolectric.buildActivity(MainHome.class);
        DownloadTestKit.filesDir();
        MainHome home = controller.setup().get();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(home);
        broadcasts.sendBroadcast(new Intent("").putExtra("", 42));
        shadowOf(Looper.getMainLooper()).idle();
        // A progress broadcast of 42 shows the bar with that value, and the text beside it.
        assertEquals(View.VISIBLE, home.progressBar.getVisibility());
        assertEquals(42, home.progressBar.getProgress());
        assertEquals(View.VISIBLE, visibility(home, R.id.download_progress_text));

        controller.stop();
        broadcasts.sendBroadcast(new Intent("").putExtra("", 77));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the activity is stopped, the 77 update is no longer applied and the bar keeps 42.
        assertEquals(42, home.progressBar.getProgress());
    }

    @Test
    public void completedDownloadIsExtractedIntoTheAppFiles() throws Exception {
        MainHome home = DownloadTestKit.startHome();
        File files = home.getExternalFilesDir(null);
        File zip = new File(home.getExternalCacheDir(), "data.zip");
        // The "../outside.txt" entry points beside the files folder, and the test asserts it is
        // not written there.
        Files.write(zip.toPath(), DownloadTestKit.zip("data/a.txt", "A", "../outside.txt", "X"));
        // Both are set beforehand so the test can see the finished task clear the text, the bar
        // and the keep-screen-on flag.
        home.downloadProgressText.setVisibility(View.VISIBLE);
        home.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // as AppBroadcastReceiver does on completion (with hidden names every broadcast takes its progress branch)
        new ZipExtractTask(home, 0).execute(zip.getAbsolutePath(), files.getAbsolutePath()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A", read(new File(files, "data/a.txt")));
        assertFalse(new File(files.getParentFile(), "outside.txt").exists());
        // A zip extracted without error is deleted.
        assertFalse(zip.exists());
        assertEquals(View.GONE, visibility(home, R.id.download_progress_text));
        assertEquals(View.GONE, visibility(home, R.id.progress_bar));
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // a broken zip is kept and nothing is extracted
        Files.write(zip.toPath(), new byte[]{1, 2, 3});
        new ZipExtractTask(home, 0).execute(zip.getAbsolutePath(), files.getAbsolutePath()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(zip.exists());
    }

    @Test
    public void versionCheckFillsTheLocalFileAndStartsWhatIsNewer() throws Exception {
        try (DownloadTestKit.Server server = new DownloadTestKit.Server()) {
            server.files.put("/version.json", "{\"\":[{\"\":5}]}".getBytes(StandardCharsets.UTF_8));
            MainHome home = DownloadTestKit.startHome();
            String url = server.url("/version.json");

            // nothing newer, or a download already running: nothing is started
            File local = versionFile(home, "{\"\":[{\"\":5}]}");
            new NetworkTask(home, 0).execute(new String[]{url}).get();
            shadowOf(Looper.getMainLooper()).idle();
            // With the progress bar visible, a local version of 1 still starts nothing; the 300 ms
            // sleep gives any started task time to log before the count is checked.
            home.progressBar.setVisibility(View.VISIBLE);
            versionFile(home, "{\"\":[{\"\":1}]}");
            new NetworkTask(home, 0).execute(new String[]{url}).get();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
            assertEquals(0, errorsFrom("VersionFetchTask"));

            // no local entry: it is made with version 0, so all five extra contents are fetched
            home.progressBar.setVisibility(View.GONE);
            // With an empty local array, the check writes an entry with version 0 before comparing
            // it with the remote 5.
            versionFile(home, "{\"\":[]}");
            new NetworkTask(home, 0).execute(new String[]{url}).get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, new JSONObject(read(local)).getJSONArray("").getJSONObject(0).getInt(""));
            // each VersionFetchTask asks the version URL, which is "" here
            DownloadTestKit.waitFor(() -> errorsFrom("VersionFetchTask") == 5);

            // an app version above 35: the app updates itself (its APK's URL is "" here too)
            server.files.put("/version.json", "{\"\":[{\"\":36}]}".getBytes(StandardCharsets.UTF_8));
            new NetworkTask(home, 0).execute(new String[]{url}).get();
            shadowOf(Looper.getMainLooper()).idle();
            DownloadTestKit.waitFor(() -> errorsFrom("FullDownload") == 1);
        }
    }

    /** Binds FileDownloader's download service in the host, as Android binds it for the library. */
    private static void bindFileDownloaderService(MainHome home) {
        // The service is created here and its binder registered for its component, so the
        // library's bind request connects to it within the test process.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(home.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
    }

    @Test
    public void extraContentIsDownloadedItsVersionRaisedAndExtracted() throws Exception {
        try (DownloadTestKit.Server server = new DownloadTestKit.Server()) {
            server.files.put("/cars.zip", DownloadTestKit.zip("cars/c.txt", "C"));
            server.files.put("/skins.zip", DownloadTestKit.zip("skins/s.txt", "S"));
            MainHome home = DownloadTestKit.startHome();
            bindFileDownloaderService(home);
            File files = home.getExternalFilesDir(null);
            File zip = new File(home.getExternalCacheDir(), "cars.zip");

            // the library's progress shows on the home screen
            new DownloadCallback(home, "", 5, zip.getPath(), 3).progress(FileDownloader.getImpl().create(server.url("/cars.zip")), 50, 100);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(50, ((ProgressBar) home.findViewById(R.id.progress_bar)).getProgress());
            assertEquals(View.VISIBLE, visibility(home, R.id.LinearProgress));
            assertEquals(View.VISIBLE, visibility(home, R.id.download_progress_text));

            // as VersionFetchTask hands it on to the UI thread (mode 0: its listener kind 3, which is not the APK's)
            new DownloadTask(home, server.url("/cars.zip"), zip, "", 5, 0).run();
            DownloadTestKit.waitFor(() -> new File(files, "cars/c.txt").exists() && !zip.exists());
            assertEquals("C", read(new File(files, "cars/c.txt")));
            assertEquals(View.VISIBLE, visibility(home, R.id.download_description));

            // the local version (the files path, its name being "") is raised to the remote one; the extraction
            // that follows is held back here (its folder is that same path, and it re-checks the files after)
            ShadowPausedAsyncTask.overrideExecutor(task -> { });
            File local = versionFile(home, "{\"\":[{\"\":3}]}");
            new DownloadTask(home, server.url("/skins.zip"), new File(home.getExternalCacheDir(), "skins.zip"), "", 5, 4).run();
            // The remote version 5 passed to the task replaces the local 3 once the download
            // completes.
            DownloadTestKit.waitFor(() -> read(local).contains("5"));
            assertEquals(5, new JSONObject(read(local)).getJSONArray("").getJSONObject(0).getInt(""));

            // a failed download says so
            home.findViewById(R.id.download_description).setVisibility(View.GONE);
            // An unknown path gets a 404, which shows the description again, and the stored
            // version stays 5.
            new DownloadTask(home, server.url("/missing.zip"), zip, "", 6, 2).run();
            DownloadTestKit.waitFor(() -> visibility(home, R.id.download_description) == View.VISIBLE);
            assertEquals(5, new JSONObject(read(local)).getJSONArray("").getJSONObject(0).getInt(""));
        }
    }

    @Test
    public void selfUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        try (DownloadTestKit.Server server = new DownloadTestKit.Server()) {
            server.files.put("/app.apk", new byte[]{9, 9});
            MainHome home = DownloadTestKit.startHome();
            File files = home.getExternalFilesDir(null);
            Downloader.initialize(home.getApplication());  // as updateApk does first
            // The FileProvider cache is cleared so the installer's content URI is resolved against
            // this test's folders.
            DownloadTestKit.forgetFileProviderFolders();

            // Downloads into the files folder and then starts the installer; waiting for a started
            // activity waits for both steps.
            home.installFromFile(server.url("/app.apk"), files.getAbsolutePath());
            DownloadTestKit.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            assertEquals(2, Files.readAllBytes(new File(files, "app.apk").toPath()).length);
            Intent installer = shadowOf(home).getNextStartedActivity();
            assertEquals("content", installer.getData().getScheme());
            assertEquals(home.getPackageName(), installer.getData().getAuthority());
            // The installer runs as a new task with read access to the content URI granted.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, installer.getFlags());
            // After the download the bar is hidden while the progress text stays visible.
            assertEquals(View.GONE, visibility(home, R.id.progress_bar));
            assertEquals(View.VISIBLE, visibility(home, R.id.download_progress_text));
        }
    }

    @Test
    public void failedSelfUpdateSaysSoAndTriesAgain() throws Exception {
        MainHome home = DownloadTestKit.startHome();
        // The keep file made by startHome is removed, leaving the files folder empty before
        // updateApk.
        new File(home.getExternalFilesDir(null), "keep").delete();
        // the APK's URL is "" here, so the download fails
        home.updateApk();
        // The first failure is logged once through FullDownload and leaves the progress text on
        // screen.
        DownloadTestKit.waitFor(() -> errorsFrom("FullDownload") == 1);
        assertEquals(View.VISIBLE, visibility(home, R.id.download_progress_text));
        // Moving the looper clock forward 2 seconds lets the queued retry run, which logs a second
        // failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DownloadTestKit.waitFor(() -> errorsFrom("FullDownload") == 2);
    }

}
