/*
 * Parcelable list row holding the overview's share changes for FundOverViewHolder; each change is
 * flattened through its own CREATOR, so the whole list round-trips with the entity.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.fund2.holder.FundOverViewHolder;
import com.qualeno.fund2.interfaces.FundItem;

import java.util.List;

/**
 * What the fund overview card (FundOverView) is bound to: the fund's share changes.
 */
public class FundOverViewEntity implements Parcelable, FundItem {
    public List<FundOverViewChangeEntity> share_changes;

    public FundOverViewEntity() {
    }

    protected FundOverViewEntity(Parcel in) {
        // A list written as null by writeTypedList comes back as null here, and an empty one as an
        // empty list.
        share_changes = in.createTypedArrayList(FundOverViewChangeEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Element order is kept, so the rows FundOverView builds keep their order after restoring.
        dest.writeTypedList(share_changes);
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundOverViewHolder.class;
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
