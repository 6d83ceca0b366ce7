/*
 * Stands for a header row drawn by UserMainHeaderHolder; it has no fields and binds nothing. Every
 * instance shares one fixed id, so a list that compares rows by id treats any two of them as the
 * same row. Unlike the ad, grid and mall rows, it does not implement Parcelable.
 */
package com.qualeno.find.Main.model.find;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.baseui.custom.CustomModelContract;
import com.qualeno.find.Main.holder.UserMainHeaderHolder;
import com.qualeno.fund2.custom.BaseCustomModel;

public class UserMainHeaderModel implements ListItem, CustomModelContract {

    @Override
    public String getUniqueId() {
        return "userMainHeaderModel";
    }


    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return UserMainHeaderHolder.class;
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
}
