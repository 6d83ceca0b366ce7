/*
 * Parcelable holder of a topic's id and title, carried inside VipUpdateStreamArticleEntity's
 * related_topics list.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A premium topic an article belongs to.
 */
public class RelatedTopicEntity implements Parcelable {
    public String id;
    public String title;

    public RelatedTopicEntity() {
    }

    /**
     * The order id, title must match writeToParcel, because a Parcel stores values by position,
     * not by name.
     */
    protected RelatedTopicEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Read by createTypedArrayList when an article is rebuilt from a Parcel.
     */
    public static final Creator<RelatedTopicEntity> CREATOR = new Creator<RelatedTopicEntity>() {
        @Override
        public RelatedTopicEntity createFromParcel(Parcel source) {
            return new RelatedTopicEntity(source);
        }

        @Override
        public RelatedTopicEntity[] newArray(int size) {
            return new RelatedTopicEntity[size];
        }
    };
}
