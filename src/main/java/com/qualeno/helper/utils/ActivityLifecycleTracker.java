/*
 * A single shared instance holds a weak reference to the activity last passed to addActivity, and
 * the application context from init. getContext prefers that activity while it lives and is not
 * finishing. Otherwise it falls back to the application context, which is null until init runs.
 */
package com.qualeno.helper.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that was brought to the front last, and the application context set at
 * start-up for when no activity is alive.
 */
public class ActivityLifecycleTracker {
    private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    /**
     * Weak so that a destroyed activity can still be collected; it starts empty, so getContext
     * uses the fallback before any addActivity.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    private Context appContext;

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void addActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    /**
     * The last activity brought to the front while it is alive, else the application context.
     */
    public Context getContext() {
        Activity activity = current.get();
        // A finishing activity is skipped, so callers are not given a context that is closing.
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return appContext;
    }
}
