/*
 * Parcels its slots through AdEntity.CREATOR, so each slot comes back with only its id and
 * position.
 */
package com.qualeno.advertisement.model.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The ads of a channel.
 */
public class AdListEntity implements Parcelable {
    public List<AdEntity> items;

    public AdListEntity() {
    }

    /**
     * Returns the list itself, which may be null.
     */
    public List<AdEntity> getResults() {
        return items;
    }

    public AdEntity getFirstAdEntity() {
        // Null both for a null list and for an empty one, so callers need a single check.
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    protected AdListEntity(Parcel in) {
        // createTypedArrayList gives null when writeTypedList wrote a null list, so a null items
        // survives the round trip.
        this.items = in.createTypedArrayList(AdEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdListEntity> CREATOR = new Creator<AdListEntity>() {
        @Override
        public AdListEntity createFromParcel(Parcel source) {
            return new AdListEntity(source);
        }

        @Override
        public AdListEntity[] newArray(int size) {
            return new AdListEntity[size];
        }
    };
}
