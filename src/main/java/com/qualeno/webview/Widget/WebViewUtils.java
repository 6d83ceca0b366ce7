/*
 * Runs a script in a web view on the main thread, calling it directly when already there and
 * posting it to the main looper otherwise; a null view is ignored.
 */
package com.qualeno.webview.Widget;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * Runs a script in a web view's page, on the main thread.
 */
public class WebViewUtils {

    public static void evaluate(final WebView view, final String js) {
        if (view == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.evaluateJavascript(js, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> view.evaluateJavascript(js, null));
        }
    }
}
