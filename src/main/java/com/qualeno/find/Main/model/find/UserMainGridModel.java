/*
 * Holds a titled group of item entries shown as one grid row by UserMainGridHolder, and parcels
 * both fields. Its id is the title. equals treats two grids as the same when their titles match
 * and their items line up by type and tag in the same order. writeToParcel and the Parcel
 * constructor must keep the title-then-items order, because the reader consumes values in exactly
 * the sequence they were written.
 */
package com.qualeno.find.Main.model.find;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderItem;
import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.baseui.custom.CustomModelContract;
import com.qualeno.find.Main.holder.UserMainGridHolder;
import com.qualeno.find.Main.model.ItemInfoEntity;
import com.qualeno.fund2.custom.BaseCustomModel;

import java.util.List;
import java.util.Objects;

public class UserMainGridModel implements Parcelable, ListItem, HeaderItem, CustomModelContract {
    public String title;
    public List<ItemInfoEntity> items;

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return UserMainGridHolder.class;
    }

    @Override
    public void bindCustomModel(BaseCustomModel customModel) {

    }

    @Override
    public String getUniqueId() {
        // Two grids with the same title share an id even when their items differ, and a null title
        // gives a null id.
        return title;
    }

    @Override
    public long getHeaderId() {
        return 0;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return null;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserMainGridModel)) {
            return false;
        }
        UserMainGridModel other = (UserMainGridModel) obj;
        if (!TextUtils.equals(title, other.title)) {
            return false;
        }
        // Counts are compared first because the joined key string has no separators, so different
        // item lists can join to the same text; a count mismatch settles the answer without
        // building either string.
        if (items.size() != other.items.size()) {
            return false;
        }
        if (!TextUtils.equals(getItemKeys(), other.getItemKeys())) {
            return false;
        }
        return true;
    }

    // Concatenates type and tag of every item to compare grid contents
    private String getItemKeys() {
        StringBuilder builder = new StringBuilder();
        for (ItemInfoEntity entity : items) {
            builder.append(entity.type);
            builder.append(entity.tag);
        }
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Equal grids share a title, so the title alone keeps the hash in step with equals.
        return Objects.hash(title);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeTypedList stores the count and then each item through its own writeToParcel.
        // createTypedArrayList in the Parcel constructor reverses this using
        // ItemInfoEntity.CREATOR.
        dest.writeTypedList(this.items);
    }

    public UserMainGridModel() {
    }

    protected UserMainGridModel(Parcel in) {
        this.title = in.readString();
        this.items = in.createTypedArrayList(ItemInfoEntity.CREATOR);
    }

    public static final Parcelable.Creator<UserMainGridModel> CREATOR = new Parcelable.Creator<UserMainGridModel>() {
        @Override
        public UserMainGridModel createFromParcel(Parcel source) {
            return new UserMainGridModel(source);
        }

        @Override
        public UserMainGridModel[] newArray(int size) {
            return new UserMainGridModel[size];
        }
    };
}
