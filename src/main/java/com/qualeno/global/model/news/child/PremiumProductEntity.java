/*
 * Holds the price and purchase state of a paid topic or theme and carries it across Parcels field
 * by field. writeToParcel and the Parcel constructor list the same five values in the same order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The product (price and purchase state) of a paid topic or theme.
 */
public class PremiumProductEntity implements Parcelable {
    public boolean is_paid;
    public boolean is_multi_products;
    public double min_product_price;
    public double price;
    public long bought_count;

    public PremiumProductEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean travels as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_multi_products ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.min_product_price);
        dest.writeDouble(this.price);
        dest.writeLong(this.bought_count);
    }

    /**
     * Must read in writeToParcel's order: two flag bytes, two doubles, then one long. Any mismatch
     * shifts every later value.
     */
    protected PremiumProductEntity(Parcel in) {
        this.is_paid = in.readByte() != 0;
        this.is_multi_products = in.readByte() != 0;
        this.min_product_price = in.readDouble();
        this.price = in.readDouble();
        this.bought_count = in.readLong();
    }

    public static final Creator<PremiumProductEntity> CREATOR = new Creator<PremiumProductEntity>() {
        @Override
        public PremiumProductEntity createFromParcel(Parcel source) {
            return new PremiumProductEntity(source);
        }

        @Override
        public PremiumProductEntity[] newArray(int size) {
            return new PremiumProductEntity[size];
        }
    };
}
