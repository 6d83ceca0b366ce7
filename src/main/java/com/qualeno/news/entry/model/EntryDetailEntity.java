package com.qualeno.news.entry.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An encyclopedia ("baike") entry: its title, summary and page uri.
 */
public class EntryDetailEntity implements Parcelable {
    public String title;
    public String summary;
    public String uri;

    public EntryDetailEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EntryDetailEntity> CREATOR = new Creator<EntryDetailEntity>() {
        @Override
        public EntryDetailEntity createFromParcel(Parcel in) {
            EntryDetailEntity entity = new EntryDetailEntity();
            entity.title = in.readString();
            entity.summary = in.readString();
            entity.uri = in.readString();
            return entity;
        }

        @Override
        public EntryDetailEntity[] newArray(int size) {
            return new EntryDetailEntity[size];
        }
    };
}
