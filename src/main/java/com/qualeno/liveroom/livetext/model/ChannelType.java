/*
 * Single-value enum naming the channel a message is sent to.
 */
package com.qualeno.liveroom.livetext.model;

/**
 * The kind of live-room channel a message goes to.
 */
public enum ChannelType {
    NORMAL
}
