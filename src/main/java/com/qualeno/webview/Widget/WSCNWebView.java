/*
 * Construction turns on JavaScript, exposes the bridge object and adds JsFunctionHandler. A page
 * call reaches Bridge.invoke(), which posts dispatch() to the main looper. dispatch() looks up the
 * handler by name, parses the args into a JSONObject and hands them over, and the handler replies
 * through loadJavaScript(). The handler map is a plain HashMap read on the main thread, so
 * addJsHandler() belongs on the main thread too.
 */
package com.qualeno.webview.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qualeno.alien.jsfunction.JsFunctionHandler;
import com.qualeno.webview.javascript.JsCallbackBuilder;
import com.qualeno.webview.javascript.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's web view. Pages call the app through window.WSCNJsBridge.invoke(handler, function, argsJson); each
 * call goes, on the main thread, to the JsHandler added under that name, and results come back through
 * loadJavaScript. It also keeps how far the reader got, as the page reports it.
 */
public class WSCNWebView extends WebView {
    private static final String TAG = "WSCNWebView";

    /**
     * Keyed by getName(); adding a second handler with the same name replaces the first.
     */
    private final Map<String, JsHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stored as given; only setReadPercent() changes it.
     */
    private double readPercent;
    private ActionMode.Callback selectionCallback;

    public WSCNWebView(Context context) {
        super(context);
        init();
    }

    public WSCNWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "WSCNJsBridge");
        addJsHandler(new JsFunctionHandler());
    }

    public void addJsHandler(JsHandler handler) {
        // The handler gets this view before it can receive any call.
        handler.attach(this);
        handlers.put(handler.getName(), handler);
    }

    public double getReadPercent() {
        return readPercent;
    }

    public void setReadPercent(double readPercent) {
        this.readPercent = readPercent;
    }

    /** The actions offered for selected text, in place of the web view's own. */
    public void setSelectionCallback(ActionMode.Callback callback) {
        selectionCallback = callback;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // A callback set through setSelectionCallback() replaces the one the system passes in.
        // With none set, the system's callback is used.
        return super.startActionMode(selectionCallback != null ? selectionCallback : callback, type);
    }

    /** Hands a result (see JsBridge) to the page's callback registered under callbackId. */
    public void loadJavaScript(String callbackId, String result) {
        WebViewUtils.evaluate(this, JsCallbackBuilder.build(callbackId, result));
    }

    void dispatch(String handlerName, String function, String args) {
        JsHandler handler = handlers.get(handlerName);
        // A name with no handler is logged and the call is ignored.
        if (handler == null) {
            Log.w(TAG, "no js handler named " + handlerName);
            return;
        }
        try {
            // A null or empty args string becomes an empty object. Invalid JSON is logged and the
            // call is dropped.
            handler.dispatch(this, function, args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args));
        } catch (JSONException e) {
            Log.w(TAG, "bad arguments for " + handlerName + "." + function, e);
        }
    }

    private class Bridge {
        @JavascriptInterface
        public void invoke(String handler, String function, String args) {
            // JavaScript interface methods run on a background thread, not the main one, so the
            // call is posted to the main looper before any handler or view is touched.
            mainHandler.post(() -> dispatch(handler, function, args));
        }
    }
}
