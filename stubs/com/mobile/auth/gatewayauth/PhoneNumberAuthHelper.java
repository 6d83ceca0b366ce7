// Stand-in for the carrier one-tap login SDK (not served here). It signs nobody in: there is no carrier gateway
// here, so every token request is answered through onTokenFailed. The environment counts as available once an
// SDK key has been set, so the app's login page set-up still runs.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private String sdkInfo;
    private AuthUIConfig uiConfig;
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public boolean checkEnvAvailable() {
        return !TextUtils.isEmpty(sdkInfo);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegistViewConfig(String key, AuthRegisterViewConfig config) {
        registerViews.put(key, config);
    }

    /** Answers later on the main thread, always through onTokenFailed. */
    public void getLoginToken(Context context, int timeoutMillis) {
        final TokenResultListener target = listener;
        if (target == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", "-1");
            result.put("msg", "one-tap login is not available in this build");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final String text = result.toString();
        new Handler(Looper.getMainLooper()).post(() -> target.onTokenFailed(text));
    }

    /** No login page is ever shown, so there is none to close; the page's configuration is dropped. */
    public void quitLoginPage() {
        uiConfig = null;
        registerViews.clear();
    }

    /**
     * Does nothing here, where the real SDK hides the loading indicator shown on its login page.
     */
    public void hideLoginLoading() {
    }
}
