// Stand-in for the carrier one-tap login SDK (not served here): a custom view to add to the SDK's login page.
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {
    private final View view;
    private final int rootViewId;

    private AuthRegisterViewConfig(Builder builder) {
        this.view = builder.view;
        this.rootViewId = builder.rootViewId;
    }

    public static class Builder {
        private View view;
        private int rootViewId;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(this);
        }
    }
}
