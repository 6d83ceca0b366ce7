/*
 * A static wrapper over SharedPreferences that keeps the application context from init, which must
 * run before any other call. Methods without a file name use the default preferences; those with
 * one use that private named file. Every write uses apply, so the value changes in memory at once
 * and is saved to disk later. Several pairs, such as get and getBoolean, put and putValue, or
 * putConfigBoolean and putBoolean, do the same thing under two names.
 */
package com.qualeno.helper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's key-value settings: the default preferences, or a named file where one is given.
 */
public class PreferenceUtils {
    /**
     * Null until init; every method dereferences it.
     */
    private static Context context;

    public static void init(Context appContext) {
        // Keeps the application context, so this static field never holds an activity.
        context = appContext.getApplicationContext();
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences getPreferences(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        // As in SharedPreferences, a key stored with another type throws ClassCastException.
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String file, String key, int defValue) {
        return getPreferences(file).getInt(key, defValue);
    }

    public static void putInt(String file, String key, int value) {
        getPreferences(file).edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static String getString(String key) {
        // A missing key gives "" instead of null.
        return getString(key, "");
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void putValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, boolean value) {
        putValue(key, value);
    }

    public static void putBoolean(String file, String key, boolean value) {
        getPreferences(file).edit().putBoolean(key, value).apply();
    }

    /**
     * The same as getBoolean but against the named file; AppSettings reads its switches from
     * "config" here.
     */
    public static boolean getConfigBoolean(String file, String key, boolean defValue) {
        return getPreferences(file).getBoolean(key, defValue);
    }

    public static void putConfigBoolean(String file, String key, boolean value) {
        putBoolean(file, key, value);
    }
}
