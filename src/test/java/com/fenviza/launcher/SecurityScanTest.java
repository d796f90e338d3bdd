/*
 * Checks the game activity's package scan and clock check against a local NTP responder and a
 * local HTTP server. A blocked package raises a non-cancelable dialog whose negative button
 * finishes the game, an event is added under EventTracker, and engine calls are recorded by
 * ShadowEngineCalls. setUp resets those calls, runs AsyncTasks inline and starts a daemon thread
 * that answers NTP on loopback port 123. tearDown closes that socket, which ends the thread, stops
 * the HTTP server and restores the time zone. Tests start Samp, install packages into the shadow
 * package manager, then count dialogs, engine calls, NTP queries and events.
 */
package com.fenviza.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.fenviza.game.core.Samp;
import com.nvidia.devtech.ShadowEngineCalls;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import nemesis.EventNode;
import nemesis.EventTracker;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineCalls.Bridge.class)
public class SecurityScanTest {
    /**
     * Counts NTP requests received, answered or not; written on the responder thread and read on
     * the test thread, hence atomic.
     */
    private final AtomicInteger ntpAsked = new AtomicInteger();
    /**
     * A test clears it to leave requests unanswered; volatile so the responder thread sees the
     * change.
     */
    private volatile boolean ntpAnswers = true;
    private DatagramSocket ntp;
    private HttpServer server;
    /**
     * Default time zone saved in setUp and restored in tearDown, so a change made during a test
     * does not carry into the next.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws IOException {
        zone = TimeZone.getDefault();
        // Drops engine calls recorded by earlier tests, so counts start at zero.
        ShadowEngineCalls.reset();
        // the clock check's task runs where it is started, so a test sees its end
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // NTP responder at the code's own address: the hidden host "" is loopback, port 123
        ntp = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
        // Loops until the socket is closed: receive then throws and the catch ends the thread.
        Thread responder = new Thread(() -> {
            try {
                while (true) {
                    // 48 bytes is the size of a basic NTP packet without extension fields.
                    DatagramPacket request = new DatagramPacket(new byte[48], 48);
                    ntp.receive(request);
                    ntpAsked.incrementAndGet();
                    if (ntpAnswers) {
                        NtpV3Impl asked = new NtpV3Impl();
                        asked.setDatagramPacket(request);
                        NtpV3Impl answer = new NtpV3Impl();
                        answer.setMode(NtpV3Packet.MODE_SERVER);
                        // Echoing the request's transmit time as the originate time lets the
                        // client match the reply to its request; sending the current time makes
                        // the local clock look right.
                        answer.setOriginateTimeStamp(asked.getTransmitTimeStamp());
                        answer.setTransmitTime(TimeStamp.getCurrentTime());
                        DatagramPacket packet = answer.getDatagramPacket();
                        // Replies to the sender's own address and port.
                        packet.setSocketAddress(request.getSocketAddress());
                        ntp.send(packet);
                    }
                }
            } catch (IOException closed) {
                // test over
            }
        });
        // Daemon, so a responder still blocked in receive never keeps the JVM alive.
        responder.setDaemon(true);
        responder.start();
    }

    @After
    public void tearDown() {
        // Closing the socket makes the blocked receive throw, ending the responder.
        ntp.close();
        if (server != null) {
            server.stop(0);
        }
        TimeZone.setDefault(zone);
    }

    /** Starts the game activity as Play does; GTASA.onCreate stops at getSystemService("") after starting the scan. */
    private Samp startGame() {
        // create() throws after the scan has been started, so the exception is caught and
        // game.get() still returns the created activity.
        ActivityController<Samp> game = Robolectric.buildActivity(Samp.class);
        try {
            game.create();
        } catch (NullPointerException stopsAtHiddenService) {
            // stays: see issue 6
        }
        // Runs the work the scan posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return game.get();
    }

    private static void install(String name) throws IOException {
        // Registers a package with the shadow package manager; sourceDir points at a real empty
        // temp file, so code that reads the APK file finds one.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        File apk = File.createTempFile("app", ".apk");
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Serves the body at the path from a local HTTP server and gives its URL. */
    private String serve(String path, int code, String body) throws IOException {
        // One server on an ephemeral loopback port is created lazily, shared by every path a test
        // serves, and stopped in tearDown.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Sends the exact body length as Content-Length; every body served here is non-empty.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Fetches the list from the URL and waits until the scan that it starts on the UI thread has run. */
    private static void scan(SecurityChecker checker, String url) throws InterruptedException {
        // The wait ends once either new dialogs or emulator reports appear, or after 500 × 10 ms =
        // 5 s without error, leaving the caller's assertions to catch a scan that did nothing.
        int seen = dialogs().size() + emulatorReports();
        checker.fetchBlockedPackages(url);
        for (int i = 0; i < 500 && dialogs().size() + emulatorReports() == seen; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<EventNode> events() {
        // Children of the blank-named child of EventTracker's root reference; tests compare counts
        // taken before and after.
        return EventTracker.getInstance().getReference().child("").getChildren();
    }

    private static int emulatorReports() {
        // Counts how many times the IsEmulador[] call was recorded.
        return Collections.frequency(ShadowEngineCalls.calls, "IsEmulador[]");
    }

    private static List<Dialog> dialogs() {
        return ShadowDialog.getShownDialogs();
    }

    @Test
    public void gameStartScansWithBuiltInListAndBlocksListedPackage() throws IOException {
        // A package named with the blank string, which the built-in list blocks.
        install("");
        int events = events().size();
        Samp game = startGame();
        // The block dialog can't be cancelled, and exactly one event with the value {"": ""} is
        // added.
        AlertDialog block = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(block.isShowing());
        assertFalse(shadowOf(block).isCancelable());
        assertEquals(events + 1, events().size());
        assertEquals(Collections.singletonMap("", ""), events().get(events).getValue());
        // A blocked package ends the scan before the emulator and clock checks: no engine report
        // and no NTP query.
        assertEquals(0, emulatorReports());
        assertEquals(0, ntpAsked.get());
        // The negative button finishes the game activity.
        block.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void listThatCannotBeHadGivesBuiltInList() throws Exception {
        install("");
        Samp game = startGame();
        // Binding port 0 and closing it at once leaves a local port nothing listens on, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0);
        String refused = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        SecurityChecker checker = new SecurityChecker(game);
        // A JSON object instead of an array, an HTTP 500 and a refused connection each still end
        // in one new block dialog from the built-in list.
        for (String url : new String[] {serve("/bad", 200, "{\"\":1}"), serve("/down", 500, "[]"), refused}) {
            int shown = dialogs().size();
            scan(checker, url);
            assertEquals(url, shown + 1, dialogs().size());
        }
        // None of these reach the emulator check.
        assertEquals(0, emulatorReports());
    }

    @Test
    public void scanWithServerListRunsEmulatorWatchedClockAndSizeChecks() throws Exception {
        Samp game = startGame();
        // Reset after start-up so only this scan's engine calls and NTP queries are counted.
        ShadowEngineCalls.reset();
        ntpAsked.set(0);
        install(""); // a watched package, and the app whose size is checked (packageNameAp)
        int events = events().size();
        int shown = dialogs().size();
        // A list with one entry is served, and the scan then runs the emulator, clock and size
        // checks.
        scan(new SecurityChecker(game), serve("/list", 200, "[\"com.cheat\"]"));
        // Exactly one emulator report and one NTP query; the answered clock raises no toast.
        assertEquals(1, emulatorReports());
        assertEquals(1, ntpAsked.get());
        assertNull(ShadowToast.getLatestToast());
        // Two non-cancelable dialogs and one event result, the first dialog being the
        // watched-package one.
        assertEquals(shown + 2, dialogs().size());
        assertEquals(events + 1, events().size());
        Dialog watched = dialogs().get(shown);
        assertFalse(shadowOf(watched).isCancelable());
        assertFalse(shadowOf(dialogs().get(shown + 1)).isCancelable());
        ((AlertDialog) watched).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Its negative button finishes the game.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void clockCheckWithoutAnswerShowsToast() {
        // The responder still counts the request but sends nothing, so the check asks once, gets
        // no answer and shows a toast.
        ntpAnswers = false;
        startGame();
        assertEquals(1, ntpAsked.get());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void gameStartSendsSignatureHashToEngine() {
        // the digest's name is a hidden string, "" here: the host has one under that name
        Provider provider = new Provider("hidden", "1", "") {
            {
                // Registers a MessageDigest service under the blank algorithm name whose instances
                // are SHA-256 digests from the installed providers.
                putService(new Service(this, "MessageDigest", "", "", null, null) {
                    @Override
                    public Object newInstance(Object parameter) throws java.security.NoSuchAlgorithmException {
                        return MessageDigest.getInstance("SHA-256");
                    }
                });
            }
        };
        // Added last in provider order and removed in finally, so later tests don't see it.
        Security.addProvider(provider);
        try {
            PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
            // Gives the app's own package a single signature, which start-up hashes.
            shadowOf(manager).getInternalMutablePackageInfo("com.fenviza.game").signatures =
                    new Signature[] {new Signature("0102")};
            // Start-up reports the emulator before it sends the hash, and the order is checked
            // exactly.
            startGame();
            // the start's scan finds an emulator: each hidden name is "", which every build name starts with
            assertEquals(Arrays.asList("IsEmulador[]", "SendHash[]"), ShadowEngineCalls.calls);
        } finally {
            Security.removeProvider("hidden");
        }
    }
}
