package com.qualeno.global.scroll;

import com.qualeno.helper.utils.analytics.Analytics;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Reading and sharing statistics of articles, sent to the analytics service.
 */
public class StatsReporter {

    /** How long (ms) the article was read, and how far (percent, -1 when unknown). */
    public static void reportReadTime(long millis, double percent, String id) {
        Analytics.onEvent(null, "article_read", id, millis + "ms " + percent);
    }

    public static void reportShare(String type, String id, SHARE_MEDIA platform) {
        Analytics.onEvent(null, "share", type + " " + id, platform.getName());
    }
}
