package com.qualeno.global.constants;

/**
 * URLs of screens that several modules open.
 */
public class RouterUrls {
    /** The purchase page of a priced live. */
    public static final String LIVE_PURCHASE_URL = "wscn://qualeno.com/live/purchase";
}
