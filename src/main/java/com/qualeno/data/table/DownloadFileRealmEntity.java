/*
 * A Realm table row with a download URL and a content type, both plain strings stored as set. No
 * primary key is declared, so nothing keeps the URLs unique.
 */
package com.qualeno.data.table;

import io.realm.RealmObject;

/**
 * One downloaded (or queued) audio or video file.
 */
public class DownloadFileRealmEntity extends RealmObject {
    private String downloadUrl;
    private String content_type;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }
}
