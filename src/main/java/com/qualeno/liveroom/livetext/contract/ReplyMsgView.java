/*
 * Callback interface through which a send reports success, with the sent message, its text and
 * whether to clear the input, or failure.
 */
package com.qualeno.liveroom.livetext.contract;

import com.qualeno.liveroom.livetext.model.StreamerStreamEntity;

/**
 * What the live-room presenter tells the input bar after sending a message.
 */
public interface ReplyMsgView {
    void sendMsgSuccess(StreamerStreamEntity entity, String content, boolean clearInput);

    void sendMsgFailed();
}
