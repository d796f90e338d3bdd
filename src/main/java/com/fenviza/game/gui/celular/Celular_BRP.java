/*
 * Sets up an in-game phone screen backed by a WebView from the activity's layout and pushes game
 * data into it as JavaScript. The constructor configures the WebView: transparent, no zoom,
 * JavaScript and DOM storage on, file and content access on, and file URLs barred from reading
 * other origins. It also registers a JavaScript interface around a PhoneBridge, installs a chrome
 * client and creates phoneUpdater with this instance. CelularUpdateInfo builds a script from the
 * number and a timer value and runs it through a TaskRunnable on the UI thread, the only thread
 * allowed to touch a WebView.
 */
package com.fenviza.game.gui.celular;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenviza.game.R;
import com.fenviza.launcher.AppBroadcastReceiver;
import com.fenviza.launcher.TaskRunnable;
import com.nvidia.devtech.NvEventQueueActivity;

import nemesis.LogMessageBuilder;
import nemesis.PhoneBridge;
import nemesis.PhoneChromeClient;
import nemesis.PhoneJsInterface;
import nemesis.StringDecoder;

public class Celular_BRP {
    public final NvEventQueueActivity activity;
    public static final String TAG = StringDecoder.decode("", "");

    public final AppBroadcastReceiver phoneUpdater;

    public final ConstraintLayout phoneLayout;
    public final WebView phoneWebView;
    public final PhoneBridge bridge;

    public Celular_BRP(NvEventQueueActivity activity) {
        this.activity = activity;

        StringDecoder.decode("", "");

        phoneLayout = activity.findViewById(R.id.mainphone);
        FrameLayout phoneContainer = activity.findViewById(R.id.phone_container);
        phoneWebView = activity.findViewById(R.id.phone_webview);

        // Remote debugging of page contents follows the app's debuggable flag, so only debuggable
        // builds expose it.
        WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        phoneWebView.setBackgroundColor(Color.TRANSPARENT);
        phoneWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebSettings settings = phoneWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets page audio and video start without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Together with the wide viewport below, the page is laid out by its viewport meta tag and
        // zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        settings.setDefaultTextEncodingName(StringDecoder.decode("", ""));

        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // File access itself stays on, but pages loaded from file URLs cannot read other files or
        // other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        bridge = new PhoneBridge(activity);
        phoneWebView.addJavascriptInterface(
                new PhoneJsInterface(activity, phoneWebView, bridge),
                StringDecoder.decode("", "")
        );

        phoneWebView.setWebChromeClient(new PhoneChromeClient(this));

        phoneUpdater = new AppBroadcastReceiver(this, 3);
    }

    public void CelularUpdateInfo(String phoneNumber, double timerValue) {
        // Guards against findViewById having found no view with that id.
        if (phoneWebView == null) return;

        // A null number becomes an empty string; otherwise two replacements run in order, the
        // second on the first's output, so swapping them can change the result.
        String safeNumber = phoneNumber == null ? ""
                : phoneNumber.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        StringBuilder builder = new StringBuilder();
        LogMessageBuilder.append("", "", builder, safeNumber);
        // A double is appended in Java's Double.toString form, so a timer of 30 appears as "30.0"
        // in the script.
        String js = builder.append(StringDecoder.decode("", "")).append(timerValue)
                .append(StringDecoder.decode("", "")).toString();

        TaskRunnable jsRunnable = new TaskRunnable(11, this, js);
        // runOnUiThread runs the task at once when called on the UI thread and posts it otherwise.
        activity.runOnUiThread(jsRunnable);
    }
}
