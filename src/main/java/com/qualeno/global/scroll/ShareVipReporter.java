/*
 * Sends one share_vip analytics event whose two labels give the reader's and the article's VIP
 * flags as "true" or "false" text.
 */
package com.qualeno.global.scroll;

import com.qualeno.helper.utils.analytics.Analytics;

/**
 * Counts shares by whether the reader and the article are VIP.
 */
public class ShareVipReporter {

    public static void report(boolean userIsVip, boolean articleIsVip) {
        Analytics.onEvent(null, "share_vip", "user " + userIsVip, "article " + articleIsVip);
    }
}
