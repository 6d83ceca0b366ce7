/*
 * Holds the three groups of menu items shown on the user's main page and moves them through a
 * Parcel. The lists are written and read in the same order, function, paid_mall, wallet, each
 * through ItemInfoEntity's CREATOR.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserMainPageEntity implements Parcelable {
    public List<ItemInfoEntity> function;
    public List<ItemInfoEntity> paid_mall;
    public List<ItemInfoEntity> wallet;

    public UserMainPageEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList marks a null list distinctly and createTypedArrayList returns null for
        // it, so a missing group stays null after the round trip.
        dest.writeTypedList(this.function);
        dest.writeTypedList(this.paid_mall);
        dest.writeTypedList(this.wallet);
    }

    protected UserMainPageEntity(Parcel in) {
        this.function = in.createTypedArrayList(ItemInfoEntity.CREATOR);
        this.paid_mall = in.createTypedArrayList(ItemInfoEntity.CREATOR);
        this.wallet = in.createTypedArrayList(ItemInfoEntity.CREATOR);
    }

    public static final Parcelable.Creator<UserMainPageEntity> CREATOR = new Creator<UserMainPageEntity>() {

        @Override
        public UserMainPageEntity createFromParcel(Parcel source) {
            return new UserMainPageEntity(source);
        }

        @Override
        public UserMainPageEntity[] newArray(int size) {
            return new UserMainPageEntity[size];
        }
    };
}
