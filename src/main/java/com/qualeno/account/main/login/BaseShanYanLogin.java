/*
 * Declares an abstract contract for the one-tap login wrapper: setup with an app id and key, an
 * availability check, login and release. login reports its result through PhoneCodeListener and
 * taps on other sign-in ways through ShanYanItemClickListener.
 */
package com.qualeno.account.main.login;

import android.content.Context;

import com.qualeno.baseui.base.ActivityClickListener;

/**
 * One-tap phone-number login (for sign-in or for binding a phone).
 */
public abstract class BaseShanYanLogin {
    /**
     * A value for login's type argument.
     */
    public static final int TYPE_BIND_PHONE = 1;

    public abstract void initSdk(Context context, String appId, String appKey);

    public abstract boolean isEnvAvailable();

    public abstract void login(ActivityClickListener<?, ?> activity, int type, PhoneCodeListener listener,
                               ShanYanItemClickListener itemClickListener);

    public abstract void release();
}
