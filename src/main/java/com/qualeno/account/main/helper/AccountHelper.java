/*
 * Stores the profile as one JSON string with fastjson and reads it back the same way; an empty
 * string means no profile, and clearAccountInfo writes exactly that.
 */
package com.qualeno.account.main.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.helper.utils.PreferenceUtils;

/**
 * The signed-in user's profile, kept in the preferences.
 */
public class AccountHelper {
    private static final String KEY_INFO = "account_info";

    public static void saveAccountInfo(AccountInfoEntity info) {
        // Replaces the whole stored profile; fields missing from info are not merged with the
        // earlier one.
        PreferenceUtils.putString(KEY_INFO, JSON.toJSONString(info));
    }

    /** The kept profile, or null. */
    public static AccountInfoEntity getAccountInfo() {
        String json = PreferenceUtils.getString(KEY_INFO, "");
        // Empty or missing text gives null without parsing.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, AccountInfoEntity.class);
    }

    public static void clearAccountInfo() {
        PreferenceUtils.putString(KEY_INFO, "");
    }
}
