/*
 * Copies plain text to the system clipboard, using the context kept by `ActivityLifecycleTracker`.
 */
package com.qualeno.helper.utils.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.qualeno.helper.utils.ActivityLifecycleTracker;

/**
 * Puts text on the system clipboard.
 */
public class ClipboardUtils {

    public static void copy(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) ActivityLifecycleTracker.getInstance().getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // `getSystemService` can return null; then nothing is copied and no error is raised.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
