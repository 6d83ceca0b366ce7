/*
 * Stands for a footer row drawn by UserMainFooterViewHolder that carries no data and binds
 * nothing. Every instance reports the same fixed id. Among these row models, it is the only one
 * whose header id is -1 rather than 0.
 */
package com.qualeno.find.Main.model.find;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.baseui.custom.CustomModelContract;
import com.qualeno.find.Main.holder.UserMainFooterViewHolder;
import com.qualeno.fund2.custom.BaseCustomModel;

public class UserMainFooterModel implements ListItem, CustomModelContract {
    @Override
    public String getUniqueId() {
        return "userMainFooter";
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return UserMainFooterViewHolder.class;
    }

    @Override
    public void bindCustomModel(BaseCustomModel customModel) {

    }

    @Override
    public long getHeaderId() {
        return -1;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return null;
    }
}
