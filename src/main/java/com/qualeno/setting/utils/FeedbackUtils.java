/*
 * The unread flag lives in preferences: checkRedDot() reports it and opening the page clears it.
 */
package com.qualeno.setting.utils;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.router.RouterUtils;
import com.qualeno.setting.R;

/**
 * The feedback page and its red dot (an unread reply, kept under "feedback_unread").
 */
public class FeedbackUtils {
    private static final String KEY_UNREAD = "feedback_unread";

    public interface RedDotCallback {
        void onResult(boolean isShowRedDot);
    }

    public static void checkRedDot(RedDotCallback callback) {
        // The callback runs at once on the calling thread. A flag that was never written reads as
        // false.
        callback.onResult(PreferenceUtils.getBoolean(KEY_UNREAD, false));
    }

    /** Opens the feedback page; the reply counts as read. */
    public static void openFeedback() {
        // The flag is cleared before the page opens, so a later checkRedDot() reports no dot.
        PreferenceUtils.putValue(KEY_UNREAD, false);
        RouterUtils.open(ResourceUtils.getString(R.string.setting_feedback_url), null);
    }
}
