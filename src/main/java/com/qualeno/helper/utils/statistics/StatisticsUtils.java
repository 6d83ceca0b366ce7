/*
 * Forwards usage events to `Analytics.onEvent` without changing them.
 */
package com.qualeno.helper.utils.statistics;

import android.content.Context;

import com.qualeno.helper.utils.analytics.Analytics;

/**
 * Usage events under their older name; see {@link Analytics}.
 */
public class StatisticsUtils {

    public static void onEvent(Context context, String event) {
        Analytics.onEvent(context, event);
    }
}
