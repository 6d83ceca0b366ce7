/*
 * Wraps a success flag and a payload into the JSON text a page receives, e.g. build(true, null)
 * gives {"success":true,"data":null}.
 */
package com.qualeno.webview.javascript;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the result a page receives from the app: {"success": ok, "data": data}, where data may be a JSON
 * object or array, a string, a number, a boolean or null.
 */
public class JsBridge {

    public static String build(boolean ok, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", ok);
            // Putting a plain null would drop the "data" key from a JSONObject, so JSONObject.NULL
            // keeps the key and writes null.
            result.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return result.toString();
    }
}
