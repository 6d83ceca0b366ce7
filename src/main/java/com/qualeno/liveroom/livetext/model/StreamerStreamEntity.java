/*
 * Parsed form of one live-room message, plus two fields the list fills in for display grouping.
 * `getRealContent` gives the text the list shows. `checkIsQuestion` reads the tags in `Extension`.
 * `replyContent` nests the quoted message as the same type.
 */
package com.qualeno.liveroom.livetext.model;

import android.text.Html;

import java.util.List;

/**
 * One live-room message as the server sends it. headerId (the created_at second that starts its time group)
 * and newMsgFlag (1 on the first message below the "new messages" divider) are set by the list, not parsed.
 */
public class StreamerStreamEntity {
    /**
     * `LiveTextActivity` matches deletions on this id, removing every message that shares it.
     */
    private long id;
    private String content;
    private String contentType;
    private String operation;
    private long createdAt;
    private User user;
    private StreamerStreamEntity replyContent;
    private Extension extension;
    /**
     * `headerId` and `newMsgFlag` stay 0 until the list sets them; with flag 0 no divider is
     * drawn.
     */
    private long headerId;
    private int newMsgFlag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** "delete" when the message was withdrawn. */
    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /** Seconds since the epoch. */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** The message this one replies to. */
    public StreamerStreamEntity getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(StreamerStreamEntity replyContent) {
        this.replyContent = replyContent;
    }

    public Extension getExtension() {
        return extension;
    }

    public void setExtension(Extension extension) {
        this.extension = extension;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public int getNewMsgFlag() {
        return newMsgFlag;
    }

    public void setNewMsgFlag(int newMsgFlag) {
        this.newMsgFlag = newMsgFlag;
    }

    /** True when the message was sent as a question (tag "question"). */
    public boolean checkIsQuestion() {
        // False when the extension or its tag list is absent, as well as when "question" is not
        // among the tags.
        return extension != null && extension.tags != null && extension.tags.contains("question");
    }

    /** The message text without its HTML markup. */
    public String getRealContent() {
        // HTML tags are dropped and entities decoded before trimming, so "<b>Rate</b> cut " gives
        // "Rate cut"; null content gives "".
        return content == null ? "" : Html.fromHtml(content).toString().trim();
    }

    public static class Extension {
        public List<String> tags;
    }
}
