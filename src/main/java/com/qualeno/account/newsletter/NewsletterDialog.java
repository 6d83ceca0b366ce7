/*
 * Sends the newsletter prompt's sign-in check through AccountManager.checkLogin with openLogin
 * set; a null context still gives false but opens nothing.
 */
package com.qualeno.account.newsletter;

import android.content.Context;

import com.qualeno.account.main.Manager.AccountManager;

/**
 * The newsletter prompt's sign-in gate.
 */
public class NewsletterDialog {
    /** True when signed in; otherwise opens the login screen and returns false. */
    public static boolean isLoggedIn(Context context) {
        return AccountManager.getInstance().checkLogin(context, true, null);
    }
}
