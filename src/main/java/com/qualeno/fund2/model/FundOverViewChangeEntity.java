/*
 * Parcelable record of one share change, which FundOverViewEntity carries as a typed list. Fields
 * go out and come back in a fixed order: the date as a long, then the three share counts as
 * strings.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fund's share changes up to end_date: shares applied for, redeemed and held at the end.
 */
public class FundOverViewChangeEntity implements Parcelable {
    public long end_date;
    public String applying_shares;
    public String redeem_shares;
    public String end_shares;

    public FundOverViewChangeEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two lines would hand one share
     * count to another field or misread the long.
     */
    protected FundOverViewChangeEntity(Parcel in) {
        end_date = in.readLong();
        applying_shares = in.readString();
        redeem_shares = in.readString();
        end_shares = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(end_date);
        dest.writeString(applying_shares);
        dest.writeString(redeem_shares);
        dest.writeString(end_shares);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FundOverViewChangeEntity> CREATOR = new Creator<FundOverViewChangeEntity>() {
        @Override
        public FundOverViewChangeEntity createFromParcel(Parcel in) {
            return new FundOverViewChangeEntity(in);
        }

        @Override
        public FundOverViewChangeEntity[] newArray(int size) {
            return new FundOverViewChangeEntity[size];
        }
    };
}
