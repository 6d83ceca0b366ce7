/*
 * Stores the play audio and video switch in preferences under one key.
 */
package com.qualeno.global.scroll;

import com.qualeno.helper.utils.PreferenceUtils;

/**
 * The "play audio and video" switch of the settings screen.
 */
public class PlayVideoSetting {
    private static final String KEY = "play_video";

    public static boolean isEnabled() {
        // Reads as enabled until the user turns it off.
        return PreferenceUtils.getBoolean(KEY, true);
    }

    public static void setEnabled(boolean enabled) {
        PreferenceUtils.putValue(KEY, enabled);
    }
}
