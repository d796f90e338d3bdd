/*
 * Checks the phone screen, a WebView inside NvEventQueueActivity that loads a page, gets phone
 * data through evaluated JavaScript and talks back through PhoneJsInterface. It also covers
 * FileChooserProxyActivity, which answers the page's file chooser through the system picker. Page
 * updates are queued on the main looper, so each check idles it before reading the last script
 * that the ShadowWebView evaluated. Chooser answers go into a list through a ValueCallback, so
 * their order, their count and any null answers can be asserted.
 */
package com.fenviza.game.gui.celular;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.ShadowEngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nemesis.PhoneJsInterface;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineCalls.Bridge.class)
public class PhoneTest {
    private NvEventQueueActivity game;
    private ShadowWebView page;

    @Before
    public void startGame() {
        // Engine calls are kept in a static list, so clearing it keeps earlier tests' calls out of
        // this test's assertions.
        ShadowEngineCalls.reset();
        game = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        page = shadowOf((WebView) game.findViewById(R.id.phone_webview));
    }

    /**
     * Runs queued main-looper work first, so the script that updatePhone or the battery receiver
     * queued is the one returned.
     */
    private String afterIdle() {
        shadowOf(Looper.getMainLooper()).idle();
        return page.getLastEvaluatedJavascript();
    }

    // the engine loads the page and sends the number and timer; the battery reaches the page; the page's
    // JavaScript sends commands to the engine and closes the phone
    @Test
    public void pageGetsNumberTimerAndBatteryAndTalksBack() {
        game.loadPhonePage("file:///phone/index.html");
        game.showPhone();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///phone/index.html", page.getLastLoadedUrl());
        WebSettings settings = ((WebView) game.findViewById(R.id.phone_webview)).getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        // a file page's scripts reach neither other files nor other origins
        assertFalse(settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(View.VISIBLE, game.findViewById(R.id.mainphone).getVisibility());

        game.updatePhone("555-1234", 90.5);
        // The evaluated script text is the number followed straight by the timer; a null number
        // adds nothing, which leaves "0.0".
        assertEquals("555-123490.5", afterIdle());
        game.updatePhone(null, 0);
        assertEquals("0.0", afterIdle());

        // every extra key is "": level, scale and status are the one value
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("", 2));
        assertEquals("100true", afterIdle()); // full, status 2 = charging
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("", 40));
        assertEquals("100false", afterIdle());
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertEquals("0false", afterIdle()); // no level: 0, not charging

        // Calling this object's methods here does what the page's JavaScript would do through the
        // same interface.
        PhoneJsInterface js = (PhoneJsInterface) page.getJavascriptInterface("");
        js.sendCommand("/call 5");
        js.sendCommand("");
        // The empty command is dropped, so only "/call 5" reaches sendChatMessageStr.
        assertEquals(Arrays.asList("sendChatMessageStr[/call 5]"), ShadowEngineCalls.calls);
        // close hides the phone through the main looper, so the looper is idled before the
        // visibility is read.
        js.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.findViewById(R.id.mainphone).getVisibility());
    }

    /**
     * Every answer the page gets is appended, null ones included, so index i holds the i-th
     * answer.
     */
    private final List<Uri[]> answers = new ArrayList<>();
    private final ValueCallback<Uri[]> chooser = answers::add;

    // the page's file chooser opens the proxy, which asks the picker and answers the page
    private ActivityController<FileChooserProxyActivity> choose() {
        // Opens the chooser with only the callback, then takes the intent the game started and
        // builds the proxy from it; setup runs it to resumed so it starts the picker.
        page.getWebChromeClient().onShowFileChooser(null, chooser, null);
        Intent proxy = shadowOf(game).getNextStartedActivity();
        assertEquals(FileChooserProxyActivity.class.getName(), proxy.getComponent().getClassName());
        return Robolectric.buildActivity(FileChooserProxyActivity.class, proxy).setup();
    }

    @Test
    public void fileChooserAnswersThePage() {
        Uri picked = Uri.parse("content://docs/tree/photos");
        ActivityController<FileChooserProxyActivity> proxy = choose();
        ShadowActivity shadow = shadowOf(proxy.get());
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // The picker is started for a result with request code 9002, and receiveResult feeds the
        // answer back under that same intent.
        assertEquals(9002, picker.requestCode);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked Uri reaches the page as a one-element array, and the proxy then finishes.
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
        assertTrue(proxy.get().isFinishing());

        proxy = choose(); // cancelled
        shadow = shadowOf(proxy.get());
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick still answers the page, with null, so the page is not left waiting.
        assertNull(answers.get(1));

        proxy = choose(); // a second chooser before the first answers: the first gets nothing
        page.getWebChromeClient().onShowFileChooser(null, chooser, null);
        // The third proxy's callback is at index 2; a new chooser opened before it answers makes
        // it get null.
        assertNull(answers.get(2));
        proxy.destroy(); // the proxy ends unanswered: the page still gets its answer
        // Destroying the proxy answers the newer chooser with null, so there are four answers in
        // all.
        assertEquals(4, answers.size());
        assertNull(answers.get(3));
    }
}
