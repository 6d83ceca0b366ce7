/*
 * A no-op that callers invoke before they open a premium route.
 */
package com.qualeno.helper.utils.router;

/**
 * Called before a premium route is opened. The premium screens' routes are registered at
 * start-up, so there is nothing left to prepare.
 */
public class PremiumHelper {

    public static void prepare() {
    }
}
