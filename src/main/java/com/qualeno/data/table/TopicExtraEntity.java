/*
 * Two string ids that can travel in a Bundle or Intent through Parcelable. writeToParcel writes
 * topicId then articleId, and the Parcel constructor reads them back in that same order.
 */
package com.qualeno.data.table;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The premium topic and article a downloaded file belongs to.
 */
public class TopicExtraEntity implements Parcelable {
    public String topicId;
    public String articleId;

    public TopicExtraEntity() {
    }

    /**
     * The reading order must match writeToParcel, or the two ids come back swapped.
     */
    protected TopicExtraEntity(Parcel in) {
        this.topicId = in.readString();
        this.articleId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeString(this.articleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static CREATOR to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<TopicExtraEntity> CREATOR = new Creator<TopicExtraEntity>() {
        @Override
        public TopicExtraEntity createFromParcel(Parcel source) {
            return new TopicExtraEntity(source);
        }

        @Override
        public TopicExtraEntity[] newArray(int size) {
            return new TopicExtraEntity[size];
        }
    };
}
