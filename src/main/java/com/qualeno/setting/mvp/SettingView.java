/*
 * The one call the settings presenter makes on its view, at sign-out.
 */
package com.qualeno.setting.mvp;

public interface SettingView {
    void startLogoutCountdown();
}
