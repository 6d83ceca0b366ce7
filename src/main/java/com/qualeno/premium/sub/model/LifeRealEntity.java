/*
 * A public-field good record that travels in a Parcel. writeToParcel writes id, title, image_uri,
 * price and uri, and the protected constructor reads them back in the same order.
 */
package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A physical good of the life mall channel.
 */
public class LifeRealEntity implements Parcelable {
    public String id;
    public String title;
    public String image_uri;
    public double price;
    public String uri;

    /**
     * The no-argument constructor lets code create a good and fill its fields afterwards.
     */
    public LifeRealEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.image_uri);
        dest.writeDouble(this.price);
        dest.writeString(this.uri);
    }

    /**
     * These reads must mirror the writes above. Moving price would read the bytes of a string as a
     * double, and swapping two strings would put each in the other's field.
     */
    protected LifeRealEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.image_uri = in.readString();
        this.price = in.readDouble();
        this.uri = in.readString();
    }

    /**
     * Parcel and typed-list readers rebuild goods through this field.
     */
    public static final Creator<LifeRealEntity> CREATOR = new Creator<LifeRealEntity>() {
        @Override
        public LifeRealEntity createFromParcel(Parcel source) {
            return new LifeRealEntity(source);
        }

        @Override
        public LifeRealEntity[] newArray(int size) {
            return new LifeRealEntity[size];
        }
    };
}
