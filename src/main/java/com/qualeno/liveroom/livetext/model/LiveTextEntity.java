/*
 * Plain data holder for one live room's header data, with a getter and setter per field.
 * `LiveTextApi` parses into it and `LiveTextActivity` passes it to the header view.
 */
package com.qualeno.liveroom.livetext.model;

/**
 * A text live room: title, description, share image and link, audience size and end time (seconds).
 */
public class LiveTextEntity {
    /**
     * Fields left unset keep Java's defaults: null for the strings and 0 for `audienceNum` and
     * `endTime`.
     */
    private String title;
    private String description;
    private String backgroundImage;
    private String jump_uri;
    private int audienceNum;
    private long endTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getJump_uri() {
        return jump_uri;
    }

    public void setJump_uri(String jump_uri) {
        this.jump_uri = jump_uri;
    }

    public int getAudienceNum() {
        return audienceNum;
    }

    public void setAudienceNum(int audienceNum) {
        this.audienceNum = audienceNum;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
