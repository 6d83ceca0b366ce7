package com.qualeno.global.scroll;

import com.qualeno.helper.utils.analytics.Analytics;

/**
 * Counts shares by member state: whether the reader and the shared article are VIP.
 */
public class ShareVipReporter {

    public static void report(boolean userIsVip, boolean articleIsVip) {
        Analytics.onEvent(null, "share_vip", "user " + userIsVip, "article " + articleIsVip);
    }
}
