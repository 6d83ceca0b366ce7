/*
 * Constants shared by posters and listeners of EventCenter; AccountManager posts ACCOUNT_CHANGED
 * after saveAccount and logout.
 */
package com.qualeno.account.main.Manager;

/**
 * EventCenter keys posted by the account layer.
 */
public class Events {
    /** The user signed in or out. */
    public static final int ACCOUNT_CHANGED = 6100;
    public static final int LANGUAGE_CHANGED = 6101;
}
