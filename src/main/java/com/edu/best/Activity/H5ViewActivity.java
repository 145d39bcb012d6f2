/*
 * Hosts one WebView page. initData finds the views, sets up the title bar, turns on JavaScript and
 * DOM storage, and then loads the URL passed in the intent. The back key walks the page history
 * before it falls through to the activity, and onDestroy releases the WebView.
 */
package com.edu.best.Activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.edu.best.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Shows the web page at the "webPath" extra. Links open inside the same WebView, and back goes
 * back in the page history before it closes the screen.
 */
public class H5ViewActivity extends BaseActivity {
    private TitleBar mTitleBar;
    private WebView webView;

    @Override
    public int setLayout() {
        return R.layout.activity_h5_view;
    }

    @Override
    public void initData() {
        mTitleBar = findViewById(R.id.titleBar);
        webView = findViewById(R.id.webView);
        // The title bar's left button finishes the screen at once and skips the page history,
        // unlike the hardware back key.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String webPath = getIntent().getStringExtra("webPath");
        // With no extra, nothing is loaded and the screen shows an empty WebView.
        if (webPath != null) {
            webView.loadUrl(webPath);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field must not be used after
        // this call.
        webView.destroy();
        super.onDestroy();
    }
}
