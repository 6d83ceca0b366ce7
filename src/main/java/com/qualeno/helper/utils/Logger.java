/*
 * Writes error-level lines to Logcat under one tag; error is the same call as e.
 */
package com.qualeno.helper.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class Logger {
    private static final String TAG = "qualeno";

    public static void e(String message) {
        // String.valueOf makes a null message log as the text "null".
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        e(message);
    }
}
