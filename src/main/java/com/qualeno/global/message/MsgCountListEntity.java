/*
 * The parsed unread-count reply that MessageCountFetcher caches and hands to its callback.
 */
package com.qualeno.global.message;

/**
 * The user's total unread message count.
 */
public class MsgCountListEntity {
    public int total_count;
}
