/*
 * Shows a short toast, using the context held by `ActivityLifecycleTracker`.
 */
package com.qualeno.helper.utils.toast;

import android.widget.Toast;

import com.qualeno.helper.utils.ActivityLifecycleTracker;

/**
 * Short messages at the bottom of the screen.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(ActivityLifecycleTracker.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
