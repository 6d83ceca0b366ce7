/*
 * A single-method callback, usable as a lambda; it gets the page's Context along with the tapped
 * view.
 */
package com.qualeno.account.main.login;

import android.content.Context;
import android.view.View;

/**
 * Hears taps on the other sign-in ways shown on the one-tap login page.
 */
public interface ShanYanItemClickListener {
    void onClick(Context context, View view);
}
