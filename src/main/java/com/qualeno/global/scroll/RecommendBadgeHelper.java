/*
 * Decides whether the recommend tab shows its badge by comparing the day it was last seen, stored
 * as a yyyyMMdd int, with today.
 */
package com.qualeno.global.scroll;

import com.qualeno.helper.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The red dot on the "recommend" (latest news) tab: shown until the tab is opened, and again on each later day.
 */
public class RecommendBadgeHelper {
    private static final String KEY_SEEN_DAY = "recommend_badge_seen_day";

    public static boolean shouldShowRecommendBadge() {
        // A stored 0 means never seen, so the badge shows on first run. Any stored day other than
        // today, including one after a clock change, shows it again.
        return PreferenceUtils.getInt(KEY_SEEN_DAY, 0) != today();
    }

    public static void markRecommendSeen() {
        PreferenceUtils.putInt(KEY_SEEN_DAY, today());
    }

    /** The local date as yyyyMMdd, e.g. 20240315. */
    private static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }
}
