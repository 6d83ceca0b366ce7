/*
 * Looks up this package's PackageInfo through the tracker's current context on every call and
 * turns it into display strings. When the lookup fails it uses "" for the name and 0 for the code.
 */
package com.qualeno.helper.utils.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qualeno.helper.utils.ActivityLifecycleTracker;

/**
 * The installed app's version.
 */
public class AppInfoUtils {

    private static PackageInfo packageInfo() {
        Context context = ActivityLifecycleTracker.getInstance().getContext();
        try {
            // Flag 0 asks for no extra sections; only the version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup becomes null, and both getters handle that.
            return null;
        }
    }

    /**
     * The version name, or "" when the package declares none.
     */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version name with the version code, e.g. "6.8.0 (680)".
     */
    public static String getVersionDetail() {
        PackageInfo info = packageInfo();
        // When the lookup fails the result is " (0)": an empty name and code 0.
        return getVersionName() + " (" + (info == null ? 0 : info.versionCode) + ")";
    }
}
