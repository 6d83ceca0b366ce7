/*
 * Wraps one ad entity as a list row drawn by UserPageAdViewHolder and lets that row pass through a
 * Parcel. The row's unique id is the ad's own id, so two rows holding the same ad report the same
 * id. Parceling writes and reads only the ad field, so a row rebuilt from a Parcel holds the same
 * ad it was written with, provided AdEntity is itself Parcelable.
 */
package com.qualeno.find.Main.model.find;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.baseui.custom.CustomModelContract;
import com.qualeno.find.Main.holder.UserPageAdViewHolder;
import com.qualeno.fund2.custom.BaseCustomModel;

public class UserMainAdModel implements Parcelable, ListItem, CustomModelContract {

    public AdEntity adEntity;

    @Override
    public String getUniqueId() {
        // Reads adEntity directly, so the field must be set before anything asks for the id.
        return adEntity.id;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return UserPageAdViewHolder.class;
    }

    @Override
    public void bindCustomModel(BaseCustomModel customModel) {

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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.adEntity, flags);
    }

    public UserMainAdModel() {
    }

    protected UserMainAdModel(Parcel in) {
        this.adEntity = in.readParcelable(AdEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserMainAdModel> CREATOR = new Parcelable.Creator<UserMainAdModel>() {
        @Override
        public UserMainAdModel createFromParcel(Parcel source) {
            return new UserMainAdModel(source);
        }

        @Override
        public UserMainAdModel[] newArray(int size) {
            return new UserMainAdModel[size];
        }
    };
}
