/*
 * Every public method ends in record, which writes one Log.i line under the Analytics tag. The
 * many names (onEvent, trackEvent, logEvent and the rest) differ only in how many labels they
 * pass: none, one, or a key and a value.
 */
package com.qualeno.helper.utils.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Records the app's usage events. There is no analytics service: each event is written to the log
 * as its name followed by its labels.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    private static void record(String event, String... labels) {
        // record("share", "from", "list") logs "share from / list"; with no labels only the event
        // name is written.
        Log.i(TAG, labels.length == 0 ? event : event + " " + TextUtils.join(" / ", labels));
    }

    public static void onEvent(Context context, String event) {
        record(event);
    }

    public static void onEvent(Context context, String event, String label) {
        // String.valueOf turns a null label into the text "null" before it is joined.
        record(event, String.valueOf(label));
    }

    public static void onEvent(Context context, String event, String key, String value) {
        record(event, key, value);
    }

    public static void onEventWithLabel(Context context, String event, String key, String value) {
        record(event, key, value);
    }

    public static void onEventWithAttribute(Context context, String event, String key, String value) {
        record(event, key, value);
    }

    public static void trackEvent(Context context, String event) {
        record(event);
    }

    public static void trackEvent(Context context, String event, String label) {
        // Passes the label as given, unlike the one-label onEvent, which goes through
        // String.valueOf first.
        record(event, label);
    }

    public static void trackLabeledEvent(Context context, String event, String key, String value) {
        record(event, key, value);
    }

    public static void trackDetail(Context context, String event, String key, String value) {
        record(event, key, value);
    }

    public static void logEvent(Context context, String event, String key, String value) {
        record(event, key, value);
    }

    public static void launchPremiunTabEvent(Context context, String event) {
        record(event);
    }

    public static void launchPremiunTabEvent(Context context, String event, String label) {
        // Same handling as the one-label onEvent: a null label becomes "null".
        record(event, String.valueOf(label));
    }
}
