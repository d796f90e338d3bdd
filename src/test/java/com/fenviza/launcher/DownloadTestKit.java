/*
 * Shared fixtures for the launcher download tests. Server answers HTTP on a free loopback port
 * from a path-to-bytes map and can fail its first requests, zip builds archives in memory, and
 * waitFor advances the Robolectric main looper alongside real time so background threads and the
 * main-looper work they queue both go on. The file helpers prepare the app's external files folder
 * and clear FileProvider's static cache between tests. startHome ties them together by making the
 * files folder non-empty before MainHome is built and idled.
 */
package com.fenviza.launcher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Helpers of the download and settings tests: a local HTTP server, zips built here, waiting while the main looper runs. */
public final class DownloadTestKit {
    private DownloadTestKit() {
    }

    /** A local HTTP server: each path answers its body, an unknown path 404; the first failFirst requests get 500. */
    public static final class Server implements AutoCloseable {
        /**
         * Keys are request paths such as "/cars.zip"; a concurrent map, because the server's
         * thread reads it while the test thread fills it.
         */
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
        public final AtomicInteger requests = new AtomicInteger();
        /**
         * Read on the server's thread, hence volatile, so a value set by the test is seen by the
         * next request.
         */
        public volatile int failFirst;
        private final HttpServer http;

        public Server() throws IOException {
            // Port 0 lets the system pick a free port, which url reads back.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                byte[] body = files.get(exchange.getRequestURI().getPath());
                // Every request is counted first: with failFirst 2, requests 1 and 2 get 500 even
                // for known paths, and request 3 gets 200 or 404.
                int code = requests.incrementAndGet() <= failFirst ? 500 : body == null ? 404 : 200;
                // A length of -1 sends no body, so only a 200 declares and writes one.
                exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (code == 200) {
                        out.write(body);
                    }
                }
            });
            http.start();
        }

        public String url(String path) {
            return "http://127.0.0.1:" + http.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            // A delay of 0 stops the server without waiting for open exchanges to finish.
            http.stop(0);
        }
    }

    /** A zip of (name, text) pairs. */
    public static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Arguments are read in pairs, so an odd count throws on the last name; names are
            // stored as given, including ones such as "../x".
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /** Runs the main looper, its clock going on with the real one, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The 20 second limit is measured in real time, not on the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The looper clock and real time each move 20 ms per round, so timed main-looper work
            // and background threads advance together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever was queued just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's files folder, made non-empty first: MainHome.onCreate turns an empty one into a file (hidden names are ""). */
    public static File filesDir() throws IOException {
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        files.mkdirs();
        // createNewFile leaves an existing file alone, so repeated calls are harmless.
        new File(files, "keep").createNewFile();
        return files;
    }

    /** FileProvider keeps each authority's folders for the process; the host gives each test new folders. */
    public static void forgetFileProviderFolders() throws ReflectiveOperationException {
        // Reads FileProvider's private static cache by reflection and clears it, so the next
        // lookup reads the folders of the current test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void delete(File file) {
        // listFiles gives null for a plain or missing file; otherwise the contents go first,
        // because a directory with contents is not deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static MainHome startHome() throws IOException {
        filesDir();
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
