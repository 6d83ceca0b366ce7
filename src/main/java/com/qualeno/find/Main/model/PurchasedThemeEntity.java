/*
 * Parcelable holder of a theme's id and title, both strings, so it can travel in a Bundle or an
 * Intent.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A purchased (subscribed) theme in the purchased tab.
 */
public class PurchasedThemeEntity implements Parcelable {
    public String id;
    public String title;

    public PurchasedThemeEntity() {
    }

    /**
     * Fields are read in writeToParcel's order, id then title, so both sides must change together.
     */
    protected PurchasedThemeEntity(Parcel in) {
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
     * The platform uses this Creator to rebuild the entity from a Parcel and to allocate arrays of
     * it.
     */
    public static final Creator<PurchasedThemeEntity> CREATOR = new Creator<PurchasedThemeEntity>() {
        @Override
        public PurchasedThemeEntity createFromParcel(Parcel source) {
            return new PurchasedThemeEntity(source);
        }

        @Override
        public PurchasedThemeEntity[] newArray(int size) {
            return new PurchasedThemeEntity[size];
        }
    };
}
