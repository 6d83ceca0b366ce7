/*
 * Persists whether the article page's scroll guide has been shown. It reads false until markShown
 * stores true under the same key.
 */
package com.qualeno.global.scroll;

import com.qualeno.helper.utils.PreferenceUtils;

/**
 * The article page's scroll guide, shown once.
 */
public class ScrollGuide {

    public static boolean isShown() {
        return PreferenceUtils.getBoolean("scroll_guide_shown", false);
    }

    public static void markShown() {
        PreferenceUtils.putValue("scroll_guide_shown", true);
    }
}
