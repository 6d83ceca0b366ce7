package com.qualeno.helper.utils;

import android.content.Context;

/**
 * Reads the app's resources from the application context set at start-up.
 */
public class ResourceUtils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
