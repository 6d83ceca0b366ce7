/*
 * Simple reads for the web pages: the font size and the no-image switch from AppSettings, and
 * whether the active network is Wi-Fi.
 */
package com.qualeno.helper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reading settings and the network state for the web pages.
 */
public class Util {

    public static int fontSize() {
        return AppSettings.getFont();
    }

    public static boolean getIsNoImage() {
        return AppSettings.isNoImageMode();
    }

    public static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) ActivityLifecycleTracker.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as not Wi-Fi.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only TYPE_WIFI counts; mobile or any other connected type gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
