/*
 * A Realm table row that stores a read article as an id, a read time and the article serialised as
 * one JSON string. Realm persists the private fields, and the accessors read and write them.
 */
package com.qualeno.data.table;

import io.realm.RealmObject;

/**
 * One read article in the local history: its id, when it was read, and the article itself as JSON.
 */
public class ArticleHistoryRealmEntity extends RealmObject {
    /**
     * No primary key is declared, so Realm does not stop two rows from having the same id.
     */
    private String id;
    private long timestamp;
    private String json;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
