/*
 * Carries an entry's three strings across a Parcel, packed into one string array in a fixed order.
 */
package com.qualeno.news.entry.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An encyclopedia ("baike") entry: title, summary and page uri.
 */
public class EntryDetailEntity implements Parcelable {
    public String title;
    public String summary;
    public String uri;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, summary, uri is the contract with createFromParcel; reordering one side
        // alone swaps fields.
        dest.writeStringArray(new String[]{title, summary, uri});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EntryDetailEntity> CREATOR = new Creator<EntryDetailEntity>() {
        @Override
        public EntryDetailEntity createFromParcel(Parcel in) {
            // Null elements survive the array round trip, so a field written as null is read back
            // as null.
            String[] values = in.createStringArray();
            EntryDetailEntity entity = new EntryDetailEntity();
            entity.title = values[0];
            entity.summary = values[1];
            entity.uri = values[2];
            return entity;
        }

        @Override
        public EntryDetailEntity[] newArray(int size) {
            return new EntryDetailEntity[size];
        }
    };
}
