/*
 * Drives MainHome's server list under Robolectric against a local HTTP server. Each test serves a
 * JSON body and runs NetworkTask (or GridRefreshTask) on its URL. It then idles the main looper so
 * the results reach the UI, and reads the activity's entries, the home grid's adapter, the shared
 * preferences and the ini file. setUp must make AsyncTasks run inline and start the server before
 * the activity is built, so every fetch finishes on the test thread. Each test gets a fresh server
 * on a free port, and tearDown stops it.
 */
package com.fenviza.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenviza.game.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The server list: fetched (NetworkTask mode 1), the home tile, the list dialog, the choice, the password
 * of a locked server and both pulls to refresh. JSON keys are "", so one value feeds every field of a server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    /**
     * Bound to port 0, so the system picks a free port; serve() builds its URLs from the port
     * actually bound.
     */
    private HttpServer server;
    /**
     * The activity under test, taken through create, start and resume by setup() before each test.
     */
    private MainHome home;

    @Before
    public void setUp() throws IOException {
        // Registered before the activity is built, so the external storage directory exists when
        // MainHome starts.
        ShadowEnvironment.addExternalDir("storage");
        // Makes each AsyncTask's background work run on the calling thread. execute() then returns
        // with the fetch done, and only the result callbacks posted to the main looper are left
        // for idleMainLooper().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 and backlog 0 let the system choose both the port and the queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        home = Robolectric.buildActivity(MainHome.class).setup().get();
        // Runs whatever MainHome posted while starting, so each test begins from a settled screen.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // Stops without waiting for open exchanges; the contexts added by serve() go away with the
        // server.
        server.stop(0);
    }

    /** Serves body at path and gives its URL. */
    private String serve(String path, String body) {
        // createContext throws IllegalArgumentException for a path that is already registered.
        // That is why each test serves every body at its own path, such as /servers, /more and
        // /again.
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length, so the client knows where the
            // body ends.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private List<ServerInfo> entries() {
        // The cast is unchecked, so a wrong element type would only fail where an element is used.
        return (List<ServerInfo>) home.entries;
    }

    private static SharedPreferences prefs(MainHome home) {
        return home.getSharedPreferences("", 0);
    }

    private static String ini(MainHome home) throws IOException {
        // Reads the first of MainHome's paths as UTF-8 text; it is the ini file the chosen index
        // is written to.
        return new String(Files.readAllBytes(new File(home.paths[0]).toPath()), StandardCharsets.UTF_8);
    }

    private static void refresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // what the layout does at the end of a pull: call its refresh listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so reflection is the only way to reach it;
        // if the field is absent, getDeclaredField throws NoSuchFieldException.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Lets the work the listener posted, such as a finished task's callbacks, run before the
        // test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fetchedListFillsTheHomeTileAndKeepsTheChoice() throws Exception {
        // Each server has one value, so the string "true" fills every field of the first server
        // and the number 12 every field of the second; the URL is execute's only argument.
        new NetworkTask(home, 1).execute(new String[]{serve("/servers", "[{\"\":\"true\"},{\"\":12}]")});
        ShadowLooper.idleMainLooper();

        assertEquals(2, entries().size());
        ServerInfo open = entries().get(0);
        ServerInfo locked = entries().get(1);
        assertEquals("true", open.name);
        // As parsed, the "true"-valued server reads as offline and gets ic_neactiv. The 12-valued
        // one is online with 12 of 12 players and gets ic_password.
        assertFalse(open.online);
        assertEquals(R.drawable.ic_neactiv, open.iconRes);
        assertEquals("12", locked.address);
        assertEquals(12, locked.playerCount);
        assertEquals(12, locked.maxPlayers);
        assertTrue(locked.online);
        assertEquals(R.drawable.ic_password, locked.iconRes);

        // no saved choice yet: the first server is the tile, kept in the preferences and the ini
        assertEquals(1, home.newsGrid.getAdapter().getCount());
        // The home grid holds only the chosen server, as a single item, not the whole list.
        assertEquals(open, home.newsGrid.getAdapter().getItem(0));
        TextView hostname = home.newsGrid.getAdapter().getView(0, null, home.newsGrid).findViewById(R.id.hostname);
        assertEquals("true", hostname.getText().toString());
        assertEquals("true", prefs(home).getString("", null));
        // the index, stored under the blank section and key (ini4j cannot read those back)
        assertTrue(ini(home).contains(" = 0"));
        // loading is still true after the list has been shown.
        assertTrue(home.loading);
    }

    @Test
    public void listDialogChoosesALockedServerWithItsPassword() throws Exception {
        // Three servers valued "true", 12 and 30. The dialog's total online is the sum of player
        // counts, 12 + 30 = 42, and the first server adds nothing.
        new NetworkTask(home, 1).execute(new String[]{serve("/servers", "[{\"\":\"true\"},{\"\":12},{\"\":30}]")});
        ShadowLooper.idleMainLooper();

        // Clicking the home tile at position 0 opens the list dialog.
        home.newsGrid.performItemClick(null, 0, 0);
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list.isShowing());
        assertEquals("42", ((TextView) list.findViewById(R.id.total_online)).getText().toString());
        GridView grid = list.findViewById(R.id.news_grid);
        assertEquals(3, grid.getAdapter().getCount());

        // the game's ini as its data brings it: what the list stored under the blank names can't be read back
        Files.write(new File(home.paths[0]).toPath(), new byte[0]);
        // Picking position 1 (the server valued 12) closes the dialog, makes that server the tile,
        // stores its name and writes index 1 to the ini.
        grid.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertFalse(list.isShowing());
        assertEquals(entries().get(1), home.newsGrid.getAdapter().getItem(0));
        assertEquals("12", prefs(home).getString("", null));
        assertTrue(ini(home).contains(" = 1"));

        // The chosen server has the password icon, so a password prompt is now the latest dialog.
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edit_password)).setText(" secret ");
        // " secret " is typed with spaces and stored as "secret", so the positive button trims the
        // text before saving it.
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // kept under the chosen server's address
        assertEquals("secret", prefs(home).getString("12", null));

        // an open server is chosen without a password
        home.newsGrid.performItemClick(null, 0, 0);
        list = ShadowDialog.getLatestDialog();
        ((GridView) list.findViewById(R.id.news_grid)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // No prompt opened: the latest dialog is still the list itself, and the open server
        // becomes the tile.
        assertEquals(list, ShadowDialog.getLatestDialog());
        assertEquals(entries().get(0), home.newsGrid.getAdapter().getItem(0));
    }

    @Test
    public void pullToRefreshInTheDialogAndOnTheHomeScreen() throws Exception {
        // A single server valued 12 fills the home list before the dialog is opened.
        new NetworkTask(home, 1).execute(new String[]{serve("/servers", "[{\"\":12}]")});
        ShadowLooper.idleMainLooper();
        home.newsGrid.performItemClick(null, 0, 0);
        Dialog list = ShadowDialog.getLatestDialog();
        GridView grid = list.findViewById(R.id.news_grid);
        SwipeRefreshLayout dialogSwipe = list.findViewById(R.id.swipe_refresh_layout);

        // the dialog's refresh task, given a list: grid, tile and total online follow it
        new GridRefreshTask(home, grid, dialogSwipe, grid, list).execute(new String[]{serve("/more", "[{\"\":5},{\"\":7}]")});
        ShadowLooper.idleMainLooper();
        // The two servers valued 5 and 7 replace the dialog's one: the grid shows 2, the total is
        // 5 + 7 = 12, and entries also holds 2.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("12", ((TextView) list.findViewById(R.id.total_online)).getText().toString());
        assertEquals(2, entries().size());

        // a pull asks the list's hidden address (""), which fails: the lists are emptied and the spinner stops
        dialogSwipe.setRefreshing(true);
        refresh(dialogSwipe);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("0", ((TextView) list.findViewById(R.id.total_online)).getText().toString());
        // The spinner was set on by hand just before, so isRefreshing() being false proves the
        // failure path turns it off.
        assertFalse(dialogSwipe.isRefreshing());

        // Refills the home list so the home pull below has something to empty.
        new NetworkTask(home, 1).execute(new String[]{serve("/again", "[{\"\":12}]")});
        ShadowLooper.idleMainLooper();
        // The home screen's own layout, with the same id as the dialog's but looked up in the
        // activity's views.
        SwipeRefreshLayout homeSwipe = home.findViewById(R.id.swipe_refresh_layout);
        homeSwipe.setRefreshing(true);
        refresh(homeSwipe);
        // The home pull fails the same way, clearing both entries and the tile.
        assertTrue(entries().isEmpty());
        assertEquals(0, home.newsGrid.getAdapter().getCount());
        assertFalse(homeSwipe.isRefreshing());
    }
}
