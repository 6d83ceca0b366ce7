package com.qualeno.webview.Widget;

import android.webkit.WebViewClient;

/**
 * The app's web view client; pages extend it with their own routing.
 */
public class BaseWebViewClient extends WebViewClient {
}
