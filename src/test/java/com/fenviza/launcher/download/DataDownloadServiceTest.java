/*
 * Runs DataDownloadService under Robolectric against DownloadTestKit's local server. It checks the
 * file written, the number of tries, the notification and the local broadcasts. start() builds the
 * service with one intent and runs its start command, then waits until the service stops itself,
 * so the download has finished before any assertion. Broadcasts go into a CopyOnWriteArrayList, so
 * the service's sends and the test's reads may come from different threads.
 */
package com.fenviza.launcher.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenviza.launcher.DownloadTestKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataDownloadServiceTest {
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void listen() {
        // every broadcast action is "" (hidden), so this hears progress, completion and error
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(""));
    }

    /** Started as MainHome starts it; every extra key is "", so the URL and the type share one extra. */
    private DataDownloadService start(String url) {
        Intent intent = new Intent(app, DataDownloadService.class).putExtra("", url);
        // startCommand(0, 1) means no flags and start id 1. waitFor then holds the test until the
        // service has called stopSelf.
        DataDownloadService service = Robolectric.buildService(DataDownloadService.class, intent).create().startCommand(0, 1).get();
        DownloadTestKit.waitFor(() -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void downloadsTheFileReportsCompletionAndStops() throws Exception {
        try (DownloadTestKit.Server server = new DownloadTestKit.Server()) {
            byte[] data = DownloadTestKit.zip("a.txt", "A");
            server.files.put("/data.zip", data);
            DataDownloadService service = start(server.url("/data.zip"));

            // Saved as data.zip in the external cache directory, byte for byte as served.
            File file = new File(service.getExternalCacheDir(), "data.zip");
            assertArrayEquals(data, Files.readAllBytes(file.toPath()));
            // On success the foreground state is dropped and notification 1011 is removed.
            assertTrue(shadowOf(service).isForegroundStopped());
            assertNull(shadowOf(notifications()).getNotification(1011));
            // The last broadcast carries the saved file's absolute path.
            assertEquals(file.getAbsolutePath(), broadcasts.get(broadcasts.size() - 1).getStringExtra(""));
        }
    }

    @Test
    public void triesThreeTimesThenReportsTheError() throws Exception {
        try (DownloadTestKit.Server server = new DownloadTestKit.Server()) {
            server.files.put("/data.zip", new byte[]{7});
            // Two failures, then success: the third try, and third request, writes the file.
            server.failFirst = 2;
            DataDownloadService service = start(server.url("/data.zip"));
            assertEquals(3, server.requests.get());
            assertTrue(new File(service.getExternalCacheDir(), "data.zip").exists());

            // Six failures outlast the three tries. The request count goes from 3 to 6, and the
            // last broadcast reports HTTP 500.
            server.failFirst = 6;
            broadcasts.clear();
            start(server.url("/data.zip"));
            assertEquals(6, server.requests.get());
            String message = broadcasts.get(broadcasts.size() - 1).getStringExtra("");
            assertTrue(message, message.contains("HTTP 500"));
            // the error notification stays after the service stops
            assertNotNull(shadowOf(notifications()).getNotification(1011));
        }
    }
}
