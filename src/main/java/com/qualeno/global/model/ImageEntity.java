/*
 * Carries one gallery image across Parcels as two strings, its full address and its thumbnail
 * address. writeToParcel writes uri then thumbnail, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image handed to the gallery: its address and the address of its thumbnail.
 */
public class ImageEntity implements Parcelable {
    public String uri;
    public String thumbnail;

    public ImageEntity(String uri, String thumbnail) {
        this.uri = uri;
        this.thumbnail = thumbnail;
    }

    /**
     * Must mirror writeToParcel, uri first and then thumbnail. A field written as null comes back
     * null.
     */
    protected ImageEntity(Parcel in) {
        this.uri = in.readString();
        this.thumbnail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeString(this.thumbnail);
    }

    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
