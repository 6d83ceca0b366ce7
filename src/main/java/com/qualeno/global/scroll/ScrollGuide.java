package com.qualeno.global.scroll;

import com.qualeno.helper.utils.PreferenceUtils;

/**
 * The article page's "scroll up for comments" guide, shown once.
 */
public class ScrollGuide {
    private static final String KEY = "scroll_guide_shown";

    public static boolean isShown() {
        return PreferenceUtils.getBoolean(KEY, false);
    }

    public static void markShown() {
        PreferenceUtils.putValue(KEY, true);
    }
}
