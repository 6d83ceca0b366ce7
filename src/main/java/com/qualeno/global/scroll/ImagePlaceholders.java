/*
 * Supplies the drawable resource id used as the default avatar when no picture is loaded.
 */
package com.qualeno.global.scroll;

import com.qualeno.global.R;

/**
 * Placeholder images shown where no picture is loaded.
 */
public class ImagePlaceholders {
    public static int defaultAvatar() {
        return R.drawable.find_default_avatar;
    }
}
