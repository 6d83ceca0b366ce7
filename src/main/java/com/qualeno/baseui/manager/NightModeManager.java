/*
 * Turns a saved three-way setting (follow system, night, day) into a Configuration night value,
 * applies it to AppCompatDelegate and to an activity's resources, and also resolves the locale
 * from a saved language string. Constructing it with an activity resolves the mode, migrates an
 * older stored night flag if one exists, and applies the result. reapplyNightMode and
 * toggleNightMode later reuse that activity through a weak reference. resolveNightMode stores its
 * result in a static field read by getCurrentUiMode. In follow-system mode it needs either
 * systemUiMode set to a non-negative value or a top activity in ActivityStack.
 */
package com.qualeno.baseui.manager;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.qualeno.baseui.R;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 根据保存的开关状态，切换uiMode
 */
public class NightModeManager {
    /**
     * The value saved under this key is one of the MODE_* ints below.
     */
    public static final String KEY_NIGHT_MODE = "night_mode_key";

    public static final int MODE_FOLLOW_SYSTEM = 1;
    public static final int MODE_NIGHT = 2;
    public static final int MODE_DAY = 3;

    /**
     * Older key whose value is a Configuration UI_MODE_NIGHT_* int; it is read once for migration
     * and then deleted.
     */
    private static final String KEY_NIGHT_MODE_STATE = "nightModeState";

    /**
     * 系统的uiMode，小于0时取栈顶Activity的配置
     */
    public static int systemUiMode = -1;

    private SharedPreferences preferences;
    private WeakReference<AppCompatActivity> activityRef;
    /**
     * Compared against the saved language string to detect traditional Chinese.
     */
    private static final String TRADITIONAL_CHINESE_TAG = Locale.TRADITIONAL_CHINESE.toString();
    /**
     * Last result of resolveNightMode; it stays 0 until that method runs.
     */
    private static int currentUiMode = 0;


    public NightModeManager(AppCompatActivity activity) {
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Resolved before the migration so that a migrated night or day value can override it.
        int uiMode = resolveNightMode();

        //升级旧版本的夜间开关
        if (preferences.contains(KEY_NIGHT_MODE_STATE)) {
            // Old YES maps to MODE_NIGHT and old NO maps to MODE_DAY, both applied at once. Any
            // other value, including the 0 default, maps to follow-system and keeps the uiMode
            // resolved above.
            int oldState = preferences.getInt(KEY_NIGHT_MODE_STATE, 0);
            if (oldState == Configuration.UI_MODE_NIGHT_YES) {
                PreferenceUtils.putInt(KEY_NIGHT_MODE, MODE_NIGHT);
                uiMode = Configuration.UI_MODE_NIGHT_YES;
            } else if (oldState == Configuration.UI_MODE_NIGHT_NO) {
                PreferenceUtils.putInt(KEY_NIGHT_MODE, MODE_DAY);
                uiMode = Configuration.UI_MODE_NIGHT_NO;
            } else {
                PreferenceUtils.putInt(KEY_NIGHT_MODE, MODE_FOLLOW_SYSTEM);
            }
            //执行完删除
            preferences.edit().remove(KEY_NIGHT_MODE_STATE).apply();
        }
        applyNightMode(activity, uiMode);
    }

    public static void saveNightMode(int mode) {
        // commit writes synchronously, so the mode is stored before this returns.
        PreferenceUtils.getPreferences().edit().putInt(KEY_NIGHT_MODE, mode).commit();
    }

    public static int getSavedNightMode() {
        return PreferenceUtils.getInt(KEY_NIGHT_MODE, MODE_FOLLOW_SYSTEM);
    }

    public static int getCurrentUiMode() {
        return currentUiMode;
    }

    private void applyNightMode(AppCompatActivity activity, int uiMode) {
        // Each call replaces the reference, so later reapplyNightMode calls target the most recent
        // activity.
        activityRef = new WeakReference<>(activity);
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            // Also records the outcome as a boolean isNight in the "config" store.
            PreferenceUtils.putBoolean("config", "isNight", true);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            PreferenceUtils.putBoolean("config", "isNight", false);
        }

        updateConfiguration(uiMode);
    }

    /**
     * 刷新应用配置
     */
    private void updateConfiguration(int uiMode) {
        final AppCompatActivity activity = activityRef.get();
        if (activity == null) {
            // Thrown if the activity has been garbage collected since applyNightMode stored it.
            throw new IllegalStateException("Activity went away?");
        }
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration updatedConfig = new Configuration(resources.getConfiguration());
        // Clears the night bits before adding the new ones. For example, 0x21 (night, normal type)
        // with uiMode 0x10 becomes 0x21 & ~0x30 = 0x01, then 0x01 | 0x10 = 0x11.
        updatedConfig.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        updatedConfig.setLocale(getLocale());
        updatedConfig.uiMode |= uiMode;
        resources.updateConfiguration(updatedConfig, metrics);
    }


    public static int resolveNightMode() {
        int nightModePosition = PreferenceUtils.getInt(KEY_NIGHT_MODE, MODE_FOLLOW_SYSTEM);
        int uimode;
        // MODE_NIGHT and MODE_DAY force the value; any other saved int, including the default,
        // follows the system.
        if (nightModePosition == MODE_NIGHT) {
            uimode = Configuration.UI_MODE_NIGHT_YES;
        } else if (nightModePosition == MODE_DAY) {
            uimode = Configuration.UI_MODE_NIGHT_NO;
        } else {
            if (systemUiMode < 0) {
                // With systemUiMode below 0, ActivityStack must have a top activity, or this call
                // throws NullPointerException.
                uimode = ActivityStack.getInstance().peekTopAppCompatActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            } else
                uimode = systemUiMode & Configuration.UI_MODE_NIGHT_MASK;
        }

        currentUiMode = uimode;
        return uimode;
    }

    public static boolean isNightMode() {
        // Resolves afresh on every call, which also refreshes currentUiMode.
        return resolveNightMode() == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String getNightModeLabel() {
        int mode = NightModeManager.getSavedNightMode();

        String label = "";
        if (mode == NightModeManager.MODE_NIGHT) {
            label = ResourceUtils.getString(R.string.base_night_night);
        } else if (mode == NightModeManager.MODE_DAY) {
            label = ResourceUtils.getString(R.string.base_night_normal);
        } else {
            // Any saved value other than night or day gets the follow-system label.
            label = ResourceUtils.getString(R.string.base_follow_system);
        }

        return label;
    }

    public static Locale getLocale() {
        String language = PreferenceUtils.getString("language", "");
        Locale locale;
        // An empty string means the device default, an exact match of the traditional tag gives
        // traditional Chinese, and any other non-empty value gives simplified Chinese.
        if (TextUtils.isEmpty(language)) {
            locale = Locale.getDefault();
        } else {
            if (TextUtils.equals(language, TRADITIONAL_CHINESE_TAG)) {
                locale = Locale.TRADITIONAL_CHINESE;
            } else {
                locale = Locale.SIMPLIFIED_CHINESE;
            }
        }
        return locale;
    }

    public boolean isFollowingSystemLanguage() {
        return TextUtils.isEmpty(PreferenceUtils.getString("language", ""));
    }

    public void saveLanguage(String locale) {
        PreferenceUtils.putString("language", locale);
    }

    public void reapplyNightMode() {
        int uiMode = resolveNightMode();
        // Needs the constructor to have run. If the weak reference has been cleared,
        // updateConfiguration throws IllegalStateException.
        applyNightMode(activityRef.get(), uiMode);
    }

    public void toggleLanguage() {
        String language = PreferenceUtils.getString("language", "");
        // Traditional switches to simplified, and anything else, including the empty follow-system
        // value, switches to traditional.
        if (TextUtils.equals(language, TRADITIONAL_CHINESE_TAG)) {
            saveLanguage(Locale.SIMPLIFIED_CHINESE.toString());
        } else {
            saveLanguage(Locale.TRADITIONAL_CHINESE.toString());
        }
    }

    public void toggleNightMode() {
        // The mode applied is the one resolved from the saved setting, so a caller changes it by
        // calling saveNightMode first. This method then pushes the mode to the resources and
        // AppCompatDelegate and recreates every tracked activity.
        int requestUiMode = Configuration.UI_MODE_NIGHT_NO;
        if (isNightMode()) {
            requestUiMode = Configuration.UI_MODE_NIGHT_YES;
        }
        updateConfiguration(requestUiMode);
        AppCompatDelegate.setDefaultNightMode(requestUiMode == Configuration.UI_MODE_NIGHT_YES
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        ActivityStack.getInstance().recreateAll();
    }
}
