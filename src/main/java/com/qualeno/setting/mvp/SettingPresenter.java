/*
 * clearCache() deletes files on the calling thread.
 */
package com.qualeno.setting.mvp;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.setting.utils.CacheUtils;

/**
 * The settings screen's actions: clearing the cache and signing out.
 */
public class SettingPresenter extends BasePresenter<SettingView> {

    public void clearCache() {
        CacheUtils.clearCache();
    }

    /** Starts the view's countdown, which the account-changed event of the sign-out ends. */
    public void logout() {
        // The countdown starts first, so it is already running even if the account-changed event
        // arrives during logout().
        getView().startLogoutCountdown();
        AccountManager.getInstance().logout();
    }
}
