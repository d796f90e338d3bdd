/*
 * Exposes sendCommand and close to the page's JavaScript and forwards both to PhoneBridge.
 */
package nemesis;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nvidia.devtech.NvEventQueueActivity;

/** What the phone page may call from JavaScript; each call is handed to the phone bridge. */
public final class PhoneJsInterface {
    private final PhoneBridge bridge;

    public PhoneJsInterface(NvEventQueueActivity activity, WebView webView, PhoneBridge bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public void sendCommand(String command) {
        bridge.sendCommand(command);
    }

    @JavascriptInterface
    public void close() {
        bridge.close();
    }
}
