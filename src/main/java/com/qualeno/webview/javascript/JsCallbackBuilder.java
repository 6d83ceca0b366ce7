/*
 * Builds the script that passes JSON text to the page's WSCNBridgeCallback under a quoted callback
 * id; it does nothing when the page has not defined that function.
 */
package com.qualeno.webview.javascript;

import org.json.JSONObject;

/**
 * The script that hands a result to the page's callback registered under callbackId.
 */
public class JsCallbackBuilder {

    public static String build(String callbackId, String json) {
        return "window.WSCNBridgeCallback && window.WSCNBridgeCallback(" + JSONObject.quote(callbackId) + ", "
                + json + ")";
    }
}
