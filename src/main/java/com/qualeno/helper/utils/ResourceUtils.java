/*
 * Static resource lookups through the application context saved by init, which must run first. The
 * getRes… methods are the same lookups under other names.
 */
package com.qualeno.helper.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Reads the app's resources from the application context set at start-up.
 */
public class ResourceUtils {
    private static Context context;

    public static void init(Context appContext) {
        // Only the application context is kept, so no activity stays reachable from this static
        // field.
        context = appContext.getApplicationContext();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static int getColor(int resId) {
        // ContextCompat resolves the colour with the application context's theme, the same way on
        // old and new platform releases.
        return ContextCompat.getColor(context, resId);
    }

    public static int getResColor(int resId) {
        return getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getInteger(int resId) {
        return context.getResources().getInteger(resId);
    }
}
