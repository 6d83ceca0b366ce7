/*
 * Integer ids of the events posted through EventKeys' users in EventCenter; two names share one
 * value each, so posting under one and observing under the other reach the same observers.
 */
package com.qualeno.helper.utils.event;

/**
 * Keys of the events posted through EventCenter. Event 6100 (sign-in / account changed) is posted
 * and observed by its number and has no name here.
 */
public class EventKeys {
    public static final int FONT_SIZE_CHANGED = 7001;
    public static final int NIGHT_MODE_CHANGED = 7002;
    /** The same event as NIGHT_MODE_CHANGED: the night switch posts this name, the screens observe that one. */
    public static final int NIGHT_MODE_CHANGE = NIGHT_MODE_CHANGED;
    public static final int COLOR_MODE_CHANGED = 7003;
    public static final int SCROLL_OFFSET = 7004;
    public static final int USER_UPDATE = 7005;
    /** The same event as USER_UPDATE: the unread-count poll posts this name, the red dot observes that one. */
    public static final int MSG_COUNT_CHANGED = USER_UPDATE;
    /**
     * Each number must stay unique unless an event is meant to be shared, because a repeated
     * number reaches the other event's observers.
     */
    public static final int LIVE_TEXT_AUDIENCE_CHANGED = 7006;
    public static final int LIVE_TEXT_MSG_SENT = 7007;
    public static final int ROOM_STATUS = 7008;
    public static final int DELETE_MESSAGE = 7009;
    public static final int OWN_MESSAGE = 7010;
    public static final int NEW_MESSAGE = 7011;
    public static final int HOVER_PRODUCT_STATUS = 7012;
    public static final int ONLINE_USER_NUM = 7013;
}
