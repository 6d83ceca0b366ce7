/*
 * Holds a message author's numeric id and display name through plain getters and setters with no
 * checks, so either may stay unset.
 */
package com.qualeno.liveroom.livetext.model;

/**
 * The author of a live-room message.
 */
public class User {
    private long id;
    private String displayName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
