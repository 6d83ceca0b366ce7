/*
 * Static reads and writes of settings, mostly through PreferenceUtils on the "config" file, so
 * PreferenceUtils.init must run first. It also reads facts from the system: the process name, the
 * manufacturer, the status bar height, and an MD5 over the signing certificates and a text. Every
 * boolean switch reads false until it has been stored.
 */
package com.qualeno.helper.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;
import android.os.Process;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Device and app settings. The app's switches live in the "config" preferences file.
 */
public class AppSettings {
    private static final String CONFIG = "config";
    private static final String KEY_FONT = "font_size";
    private static final String KEY_FONT_INDEX = "font_index";
    /**
     * Returned by getFont while no size has been saved yet.
     */
    private static final int DEFAULT_FONT = 15;

    /**
     * The name of the process this code runs in, or the package name when the system does not list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no service, no process list, or no entry whose pid matches this process, control
        // falls through to the package name.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * The article text size in sp chosen in the font dialog.
     */
    public static int getFont() {
        // Read through the file-taking getInt overload, so the value lives in "config" and not in
        // the default preferences.
        return PreferenceUtils.getInt(CONFIG, KEY_FONT, DEFAULT_FONT);
    }

    public static void setFont(int font) {
        PreferenceUtils.putInt(CONFIG, KEY_FONT, font);
    }

    public static void setFontIndex(int index) {
        PreferenceUtils.putInt(CONFIG, KEY_FONT_INDEX, index);
    }

    /**
     * The night flag that NightModeManager stores when it applies a mode.
     */
    public static boolean isNightMode() {
        return PreferenceUtils.getConfigBoolean(CONFIG, "isNight", false);
    }

    /**
     * The "no images" switch of the settings screen.
     */
    public static boolean isNoImageMode() {
        return PreferenceUtils.getConfigBoolean(CONFIG, "no_image", false);
    }

    public static boolean isRestricted() {
        return PreferenceUtils.getConfigBoolean(CONFIG, "restricted", false);
    }

    public static boolean isRestrictedMode() {
        return isRestricted();
    }

    public static boolean isOverseas() {
        return PreferenceUtils.getConfigBoolean(CONFIG, "overseas", false);
    }

    public static boolean isPaidFeatureHidden() {
        return PreferenceUtils.getConfigBoolean(CONFIG, "paid_feature_hidden", false);
    }

    public static boolean isPushHistoryHidden() {
        return PreferenceUtils.getConfigBoolean(CONFIG, "push_history_hidden", false);
    }

    public static boolean isVipHidden() {
        return PreferenceUtils.getConfigBoolean(CONFIG, "vip_hidden", false);
    }

    public static boolean isHuaweiDevice() {
        // Compares Build.MANUFACTURER ignoring case, so upper- and mixed-case spellings both
        // match.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int getStatusBarHeight(Context context) {
        // With a null context it falls back to the system resources, where the platform's dimen is
        // still defined.
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, and the height is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /**
     * MD5 (hex) over the app's signing certificate followed by the given text.
     */
    public static String getSignature(Context context, String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Every certificate's bytes go into the digest in array order before the text, so a
            // different certificate set gives a different hash.
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    md5.update(signature.toByteArray());
                }
            }
            // String.valueOf turns a null text into the four characters "null", and those are
            // hashed.
            md5.update(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // %02x keeps leading zeros, so the 16-byte digest always becomes 32 lowercase hex
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as a missing package or a missing algorithm, gives an empty result
            // instead of an exception.
            return "";
        }
    }
}
