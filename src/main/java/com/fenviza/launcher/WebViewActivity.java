/*
 * Shows a web page inside the app: it reads a URL extra from the launching intent and loads it in
 * a WebView with JavaScript enabled.
 */
package com.fenviza.launcher;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.fenviza.game.R;

import nemesis.StringDecoder;

public class WebViewActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.site_web);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());

        String urlToLoad = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // Without the extra, nothing is loaded and the view stays blank.
        if (urlToLoad != null) {
            webView.loadUrl(urlToLoad);
        }
    }
}
