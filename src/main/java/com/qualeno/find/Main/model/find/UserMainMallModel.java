/*
 * Wraps a single item entry as the list row drawn by UserMainMallHolder and makes that row
 * Parcelable. Unlike the ad row, its id is a fixed string rather than taken from the entry, so
 * every mall row reports the same id whatever entry it holds. The entry is written with
 * writeParcelable and read back with ItemInfoEntity's class loader, so ItemInfoEntity must itself
 * be Parcelable.
 */
package com.qualeno.find.Main.model.find;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.baseui.custom.CustomModelContract;
import com.qualeno.find.Main.holder.UserMainMallHolder;
import com.qualeno.find.Main.model.ItemInfoEntity;
import com.qualeno.fund2.custom.BaseCustomModel;

public class UserMainMallModel implements Parcelable, ListItem, CustomModelContract {
    public ItemInfoEntity infoEntity;

    @Override
    public String getUniqueId() {
        return "userMainMall";
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return UserMainMallHolder.class;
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
        dest.writeParcelable(this.infoEntity, flags);
    }

    public UserMainMallModel() {
    }

    protected UserMainMallModel(Parcel in) {
        // readParcelable needs a class loader that can resolve ItemInfoEntity; passing the
        // entity's own loader ensures the app class is found when the Parcel is read.
        this.infoEntity = in.readParcelable(ItemInfoEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserMainMallModel> CREATOR = new Parcelable.Creator<UserMainMallModel>() {
        @Override
        public UserMainMallModel createFromParcel(Parcel source) {
            return new UserMainMallModel(source);
        }

        @Override
        public UserMainMallModel[] newArray(int size) {
            return new UserMainMallModel[size];
        }
    };
}
