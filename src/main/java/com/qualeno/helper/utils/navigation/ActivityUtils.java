/*
 * Builds an explicit intent for a class, adds optional extras and starts it from the given
 * context.
 */
package com.qualeno.helper.utils.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the app's activities by class.
 */
public class ActivityUtils {

    public static void startActivity(Context context, Class<?> activityClass) {
        startActivity(context, activityClass, null);
    }

    public static void startActivity(Context context, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            // Without a bundle, the intent carries no extras.
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an activity; without it the start fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
