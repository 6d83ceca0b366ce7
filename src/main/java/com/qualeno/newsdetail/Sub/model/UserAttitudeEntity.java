/*
 * Holds the reader's attitude type and the like count in plain mutable fields; the getters are
 * type() and count(), and count may be null until set.
 */
package com.qualeno.newsdetail.Sub.model;

/**
 * The reader's attitude to an article ("like", "unlike", or none) and the article's like count.
 */
public class UserAttitudeEntity {
    private String type;
    private Integer count;

    public String type() {
        return type;
    }

    public Integer count() {
        return count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
