/*
 * Holds the input bar's state for one room. The target (room, content type, channel, mode and
 * replied message) is fixed at construction; only the typed text and the ask-a-question flag
 * change afterwards. `LiveTextActivity` builds a new model whenever the target changes instead of
 * mutating one.
 */
package com.qualeno.liveroom.livetext.model;

/**
 * The live-room input bar's state: which room and channel it writes to, whether it replies to a message, the
 * typed text and the ask-a-question choice.
 */
public class ReplyViewModel {
    private final String resourceId;
    private final String contentType;
    private final ChannelType channelType;
    private final ReplyType replyType;
    /**
     * This is null in `COMMENT` mode, as `LiveTextActivity` builds the model with no item.
     */
    private final StreamerStreamEntity reply;
    /**
     * `askQuestion` and `content` start as false and null in every new model.
     */
    private boolean askQuestion;
    private String content;

    public ReplyViewModel(String resourceId, String contentType, ChannelType channelType, ReplyType replyType,
                          StreamerStreamEntity reply) {
        this.resourceId = resourceId;
        this.contentType = contentType;
        this.channelType = channelType;
        this.replyType = replyType;
        this.reply = reply;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getContentType() {
        return contentType;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public ReplyType getReplyType() {
        return replyType;
    }

    public StreamerStreamEntity getReply() {
        return reply;
    }

    public boolean isAskQuestion() {
        return askQuestion;
    }

    public void setAskQuestion(boolean askQuestion) {
        this.askQuestion = askQuestion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
