/*
 * A handler that pages reach by name: each call arrives through dispatch and is answered through
 * sendResult. attach must run before activity(), which finds the FragmentActivity by unwrapping
 * the web view's context. An unmatched function goes to onUnsupportedFunction, which logs a
 * warning and can be overridden.
 */
package com.qualeno.webview.javascript

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.qualeno.webview.Widget.WSCNWebView
import org.json.JSONObject

/**
 * A named group of functions that pages call through a WSCNWebView (see WSCNWebView.addJsHandler).
 */
abstract class JsHandler {
    var name: String = ""
    private var webView: WSCNWebView? = null

    fun attach(view: WSCNWebView) {
        webView = view
    }

    abstract fun dispatch(view: WSCNWebView, function: String, args: JSONObject)

    /** The activity of the web view this handler was added to. */
    protected fun activity(): FragmentActivity {
        var context: Context? = webView?.context
        // Unwraps ContextWrapper layers until a FragmentActivity appears; with no attached view
        // the context is null, the loop is skipped and the call throws.
        while (context is ContextWrapper) {
            if (context is FragmentActivity) return context
            context = context.baseContext
        }
        throw IllegalStateException("js handler $name is not in a FragmentActivity's web view")
    }

    /** Answers the call whose arguments were args, through its "callbackId". */
    protected fun sendResult(args: JSONObject, view: WSCNWebView?, result: Any?) {
        // The answer always reports success; a missing callbackId becomes an empty string through
        // optString, and a null view sends nothing.
        view?.loadJavaScript(args.optString("callbackId"), JsBridge.build(true, result))
    }

    protected open fun onUnsupportedFunction(function: String) {
        Log.w("JsHandler", "$name does not support $function")
    }
}
