/*
 * Handles the phone WebView's file chooser. It hands the WebView's result callback to
 * FileChooserProxyActivity through a shared static field, then starts that activity from the
 * phone's activity.
 */
package nemesis;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenviza.game.gui.celular.Celular_BRP;
import com.fenviza.game.gui.celular.FileChooserProxyActivity;

/** The phone page's file chooser: FileChooserProxyActivity picks the file and answers the page. */
public final class PhoneChromeClient extends WebChromeClient {
    private final Celular_BRP phone;

    public PhoneChromeClient(Celular_BRP phone) {
        this.phone = phone;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Only one request can wait at a time. An older callback is answered with null, which
        // counts as cancelled, because WebView expects every chooser callback to be answered.
        if (FileChooserProxyActivity.pendingCallback != null) {
            FileChooserProxyActivity.pendingCallback.onReceiveValue(null);
        }
        FileChooserProxyActivity.pendingCallback = filePathCallback;
        phone.activity.startActivity(new Intent(phone.activity, FileChooserProxyActivity.class));
        // Returning true tells WebView that this client will answer filePathCallback itself.
        return true;
    }
}
