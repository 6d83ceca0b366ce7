/*
 * doInitSubViews() finds the title bar and web view and attaches the clients, and doInitData()
 * relies on that web view to load the URL. The chrome client passes each title the page reports to
 * the title bar, and onDestroy() destroys the web view.
 */
package com.qualeno.webview.Main;

import android.view.View;
import android.webkit.WebView;

import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.webview.R;
import com.qualeno.webview.Widget.BaseWebChromeClient;
import com.qualeno.webview.Widget.BaseWebViewClient;
import com.qualeno.webview.Widget.WSCNWebView;

/**
 * A plain page of the app: loads the intent's "url" (an app page, file:///android_asset/...) in the app's web view,
 * under a title bar with back whose title is the page's title.
 */
public class WebPageActivity extends ActivityClickListener {
    WSCNWebView webView;
    TitleBar titleBar;

    @Override
    public int doGetContentViewId() {
        return R.layout.webview_activity_page;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        titleBar = view.findViewById(R.id.titleBar);
        webView = view.findViewById(R.id.pageWebView);
        webView.setWebViewClient(new BaseWebViewClient());
        // titleBar is assigned above, before any title can arrive through this client.
        webView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                titleBar.setTitle(title);
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before doInitSubViews() ran.
        if (webView != null) {
            webView.destroy();
        }
    }
}
