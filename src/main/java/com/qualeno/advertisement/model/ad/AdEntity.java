/*
 * Parcels only id and position, so content loaded later must be fetched again after unparceling.
 * Each new object also gets a fresh observer list from AdDataSource, so observers never cross a
 * parcel.
 */
package com.qualeno.advertisement.model.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad slot of a channel: the ad's id and the index of the list position it follows, and its content once loaded.
 */
public class AdEntity extends AdDataSource implements Parcelable {
    public String id;
    public int position;
    /**
     * The ad's content, once loaded from the ad server (IvankaAdFetcher); not parceled.
     */
    public transient IvankaAdEntity content;

    public AdEntity() {
    }

    /**
     * Reads in the order writeToParcel writes, id then position; changing one side without the
     * other shifts every field.
     */
    protected AdEntity(Parcel in) {
        this.id = in.readString();
        this.position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * AdListEntity's createTypedArrayList uses this to rebuild each slot.
     */
    public static final Creator<AdEntity> CREATOR = new Creator<AdEntity>() {
        @Override
        public AdEntity createFromParcel(Parcel source) {
            return new AdEntity(source);
        }

        @Override
        public AdEntity[] newArray(int size) {
            return new AdEntity[size];
        }
    };
}
