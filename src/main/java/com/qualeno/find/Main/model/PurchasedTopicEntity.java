/*
 * Parcelable holder of a purchased topic's string id and title, so it can be passed between
 * screens in a Bundle.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A purchased premium topic in the purchased tab.
 */
public class PurchasedTopicEntity implements Parcelable {
    public String id;
    public String title;

    public PurchasedTopicEntity() {
    }

    /**
     * Must mirror writeToParcel exactly, id first and then title, or each field would receive the
     * other's value.
     */
    protected PurchasedTopicEntity(Parcel in) {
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
     * Rebuilds entries from a Parcel through the protected constructor and sizes arrays of them.
     */
    public static final Creator<PurchasedTopicEntity> CREATOR = new Creator<PurchasedTopicEntity>() {
        @Override
        public PurchasedTopicEntity createFromParcel(Parcel source) {
            return new PurchasedTopicEntity(source);
        }

        @Override
        public PurchasedTopicEntity[] newArray(int size) {
            return new PurchasedTopicEntity[size];
        }
    };
}
