package com.qualeno.webview.Widget;

import android.webkit.WebChromeClient;

/**
 * The app's web chrome client; pages extend it to read titles and progress.
 */
public class BaseWebChromeClient extends WebChromeClient {
}
