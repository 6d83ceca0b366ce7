/*
 * Sends article reading and sharing events to analytics, building the label text from the given
 * values.
 */
package com.qualeno.global.scroll;

import com.qualeno.helper.utils.analytics.Analytics;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Article reading (ms, percent read or -1) and sharing statistics, sent to the analytics service.
 */
public class StatsReporter {

    public static void reportReadTime(long millis, double percent, String id) {
        // The label joins time and percent; for example, 1500 ms at 0.5 gives "1500ms 0.5".
        Analytics.onEvent(null, "article_read", id, millis + "ms " + percent);
    }

    public static void reportShare(String type, String id, SHARE_MEDIA platform) {
        Analytics.onEvent(null, "share", type + " " + id, platform.getName());
    }
}
