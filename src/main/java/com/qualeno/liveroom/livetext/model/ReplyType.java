/*
 * Two-value enum for the input bar's mode; `LiveTextActivity` picks `REPLY` exactly when a message
 * was tapped.
 */
package com.qualeno.liveroom.livetext.model;

/**
 * Whether the input bar writes a new comment or a reply to a message.
 */
public enum ReplyType {
    COMMENT, REPLY
}
