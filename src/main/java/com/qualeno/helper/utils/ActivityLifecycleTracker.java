package com.qualeno.helper.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that was brought to the front last.
 */
public class ActivityLifecycleTracker {
    private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
