// Stand-in for the carrier one-tap login SDK (not served here): receives the SDK's token result as raw JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
