/*
 * Keeps a last-login flag beside the view's selected state; setLastLogin sets both, so a selector
 * drawable can style the icon used last time, while isLastLogin reads the field alone.
 */
package com.qualeno.account.main.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A sign-in way's icon; the one used last time shows selected.
 */
public class CustomShanyanImageView extends AppCompatImageView {
    private boolean lastLogin;

    public CustomShanyanImageView(Context context) {
        super(context);
    }

    public boolean isLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(boolean lastLogin) {
        this.lastLogin = lastLogin;
        setSelected(lastLogin);
    }
}
