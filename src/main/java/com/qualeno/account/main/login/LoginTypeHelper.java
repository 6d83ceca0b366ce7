/*
 * Reads the stored sign-in way from the preferences; -1 comes back when nothing was stored under
 * the key.
 */
package com.qualeno.account.main.login;

import com.qualeno.helper.utils.PreferenceUtils;

/**
 * The way the user last signed in (0 WeChat, 1 Weibo, 2 QQ, 3 Huawei; -1 none recorded).
 */
public class LoginTypeHelper {
    private static final String KEY_LOGIN_TYPE = "last_login_type";

    public static int currentLoginType() {
        return PreferenceUtils.getInt(KEY_LOGIN_TYPE, -1);
    }
}
