// The app's captcha page screen.
package com.dorbelia.mvp.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Started for result with extra "jsurl" (the verify page from iframeQueryUrl). Shows the page in
 * a WebView; when the user passes the check, the page calls
 * {@code window.dorbeliaVerify.onTicket(ticket)} and this screen answers RESULT_OK with extra
 * "ticket". Back answers RESULT_CANCELED.
 */
public class VerifyPopupActivity extends AppCompatActivity {

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new VerifyBridge(), "dorbeliaVerify");
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("jsurl"));
    }

    /** The object the verify page sees as window.dorbeliaVerify. */
    private class VerifyBridge {

        @JavascriptInterface
        public void onTicket(final String ticket) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK, new Intent().putExtra("ticket", ticket));
                    finish();
                }
            });
        }
    }
}
