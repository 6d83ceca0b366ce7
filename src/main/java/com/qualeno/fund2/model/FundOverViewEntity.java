package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the fund overview card (FundOverView) is bound to.
 */
public class FundOverViewEntity implements Parcelable {

    public FundOverViewEntity() {
    }

    protected FundOverViewEntity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FundOverViewEntity> CREATOR = new Creator<FundOverViewEntity>() {
        @Override
        public FundOverViewEntity createFromParcel(Parcel in) {
            return new FundOverViewEntity(in);
        }

        @Override
        public FundOverViewEntity[] newArray(int size) {
            return new FundOverViewEntity[size];
        }
    };
}
