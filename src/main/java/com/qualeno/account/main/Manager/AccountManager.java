/*
 * Keeps the signed-in state only in the preferences, so every instance, including the
 * WSCNAccountManager subclass, reads the same token, user id and VIP flag. A non-empty token is
 * the sole test of being signed in, and the other login checks and aliases all lead back to
 * isLogin. saveAccount and logout write all three keys first and only then post ACCOUNT_CHANGED,
 * so listeners read the new state. The VIP flag starts at 0 on every sign-in and is set only by
 * requestAccountInfo, from the profile it fetches and AccountHelper keeps.
 */
package com.qualeno.account.main.Manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.account.main.helper.AccountHelper;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.router.RouterUtils;
import com.qualeno.rpc.AccountCallback;
import com.qualeno.rpc.ApiRequest;
import com.qualeno.rpc.EntityParser;
import com.richzjc.observer.EventCenter;

/**
 * The app's record of the signed-in user: the token and user id kept in the preferences. Signing in is
 * done by the login screen (the LOGIN_URL route), which hands its result to saveAccount; each sign-in and
 * sign-out posts Events.ACCOUNT_CHANGED.
 */
public class AccountManager {
    public static final String LOGIN_URL = "wscn://qualeno.com/login";
    static final String ACCOUNT_INFO_PATH = "apiv1/user/info";

    private static final String KEY_TOKEN = "account_token";
    private static final String KEY_UID = "account_uid";
    private static final String KEY_VIP = "account_is_vip";

    /**
     * Created when the class loads; getInstance and sharedInstance both return this object, while
     * WSCNAccountManager.sharedInstance returns a different one that reads the same preferences.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static AccountManager sharedInstance() {
        return INSTANCE;
    }

    public String getToken() {
        // An empty string when nothing is stored, which isLogin reads as signed out.
        return PreferenceUtils.getString(KEY_TOKEN, "");
    }

    public String getUserToken() {
        return getToken();
    }

    public String getUid() {
        return PreferenceUtils.getString(KEY_UID, "");
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean hasLoginInfo() {
        return isLogin();
    }

    /** True only while signed in and the server's profile says VIP. */
    public boolean isVip() {
        // The stored flag is 1 or 0, written by saveAccount, logout and requestAccountInfo; any
        // other value counts as not VIP, and the flag is not consulted at all while signed out.
        return isLogin() && PreferenceUtils.getInt(KEY_VIP, 0) == 1;
    }

    /**
     * True when signed in; otherwise false, after opening the login screen when openLogin is set.
     */
    public boolean checkLogin(Context context, boolean openLogin, Bundle extras) {
        if (isLogin()) {
            return true;
        }
        // A null context skips the login screen but the result is still false, so callers handle
        // false the same way either way.
        if (openLogin && context != null) {
            RouterUtils.open(LOGIN_URL, context);
        }
        return false;
    }

    public boolean ensureLogin(Context context, boolean openLogin, Bundle extras) {
        return checkLogin(context, openLogin, extras);
    }

    public boolean checkLogin(Activity activity, int requestCode) {
        // Same as the Context form with openLogin set, with the activity used as the routing
        // context.
        return checkLogin(activity, true, null);
    }

    public boolean requireLogin(Fragment fragment, int requestCode) {
        // A fragment that is not attached has a null context, so then nothing opens and the result
        // is false.
        return checkLogin(fragment.getContext(), true, null);
    }

    /** Opens the login screen. */
    public void login(Activity activity, int requestCode) {
        if (activity != null) {
            RouterUtils.open(LOGIN_URL, activity);
        }
    }

    /** Records a sign-in that the login service confirmed. */
    public void saveAccount(String token, String uid) {
        // Written as given: saving an empty token leaves the user signed out even though
        // ACCOUNT_CHANGED is still posted.
        PreferenceUtils.putString(KEY_TOKEN, token);
        PreferenceUtils.putString(KEY_UID, uid);
        // Reset on every sign-in so an earlier user's VIP state never carries over;
        // requestAccountInfo fills it in later.
        PreferenceUtils.putInt(KEY_VIP, 0);
        EventCenter.getInstance().post(Events.ACCOUNT_CHANGED);
    }

    public void logout() {
        // The empty token makes isLogin false; the kept profile is also cleared so the next user
        // cannot see it before requestAccountInfo runs.
        PreferenceUtils.putString(KEY_TOKEN, "");
        PreferenceUtils.putString(KEY_UID, "");
        PreferenceUtils.putInt(KEY_VIP, 0);
        AccountHelper.clearAccountInfo();
        // Posted after every key is cleared, so listeners already see the signed-out state.
        EventCenter.getInstance().post(Events.ACCOUNT_CHANGED);
    }

    /** The profile kept from the last requestAccountInfo, or null. */
    public AccountInfoEntity getAccountInfo() {
        // Gated on isLogin, so a profile still stored while no token is present is not returned.
        return isLogin() ? AccountHelper.getAccountInfo() : null;
    }

    /**
     * Fetches the signed-in user's profile, keeps it (and its VIP state), then tells the callback.
     */
    public void requestAccountInfo(AccountCallback<AccountInfoEntity> callback) {
        new ApiRequest<AccountInfoEntity>(new AccountCallback<AccountInfoEntity>() {
            @Override
            public void onSuccess(AccountInfoEntity info, boolean isFromCache) {
                // Checked again when the answer arrives: if the user signed out meanwhile, neither
                // the profile nor the VIP flag is stored, yet the callback still gets the info.
                if (info != null && isLogin()) {
                    AccountHelper.saveAccountInfo(info);
                    PreferenceUtils.putInt(KEY_VIP, info.is_vip ? 1 : 0);
                }
                // callback must not be null; it is called whether or not the profile was stored.
                callback.onSuccess(info, isFromCache);
            }

            @Override
            public void onError(int code, String message) {
                // Errors pass straight through, leaving the stored profile and VIP flag as they
                // were.
                callback.onError(code, message);
            }
        }) {
            @Override
            public String getRequestUrl() {
                return ACCOUNT_INFO_PATH;
            }

            @Override
            public com.kronos.network.parser.ResponseParser createParser() {
                return new EntityParser(AccountInfoEntity.class);
            }
        }.start();
    }
}
