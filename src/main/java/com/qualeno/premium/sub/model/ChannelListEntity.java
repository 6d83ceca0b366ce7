/*
 * Wraps a list of ChannelEntity as the results of a list model, exposing the items field through
 * getResults and setResults. It parcels the whole list by handing each element to ChannelEntity's
 * own parcel methods.
 */
package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.ResultListModel;

import java.util.List;

public class ChannelListEntity extends ResultListModel<ChannelEntity> implements Parcelable {
    public List<ChannelEntity> items;

    @Override
    public List<ChannelEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ChannelEntity> results) {
         items = results;
    }

    public ChannelListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the count and then each element's fields without class names; a
        // null list is written as a count of -1.
        dest.writeTypedList(this.items);
    }

    protected ChannelListEntity(Parcel in) {
        // Elements are rebuilt with ChannelEntity.CREATOR, so the list must hold only
        // ChannelEntity objects; a count of -1 gives back a null list.
        this.items = in.createTypedArrayList(ChannelEntity.CREATOR);
    }

    public static final Creator<ChannelListEntity> CREATOR = new Creator<ChannelListEntity>() {
        @Override
        public ChannelListEntity createFromParcel(Parcel source) {
            return new ChannelListEntity(source);
        }

        @Override
        public ChannelListEntity[] newArray(int size) {
            return new ChannelListEntity[size];
        }
    };
}
