/*
 * A plain data holder with getters and setters and no checks. HistoryAdapter reads historyTime as
 * milliseconds since the epoch and formats it by day in the device time zone to group rows.
 */
package com.qualeno.data.entity;

/**
 * A read article as the history list shows it; historyTime is when it was read.
 */
public class NewsReadEntity {
    private String id;
    private String title;
    private String uri;
    private long historyTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(long historyTime) {
        this.historyTime = historyTime;
    }
}
