/*
 * A singleton of its own, a separate object from AccountManager's, yet it shares all state because
 * both read the same preference keys.
 */
package com.qualeno.account.main.Manager;

/**
 * The account manager under its other name: the same record of the signed-in user.
 */
public class WSCNAccountManager extends AccountManager {
    private static final WSCNAccountManager INSTANCE = new WSCNAccountManager();

    public static WSCNAccountManager sharedInstance() {
        return INSTANCE;
    }
}
