/*
 * Gives every fund row defaults for the list contract, so a row need only name its holder.
 */
package com.qualeno.fund2.interfaces;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.custom.CustomModelContract;
import com.qualeno.fund2.custom.BaseCustomModel;

/**
 * A fund row: names its holder; by default it has no sticky header and keeps no model.
 */
public interface FundItem extends CustomModelContract {
    @Override
    default void bindCustomModel(BaseCustomModel customModel) {
    }

    @Override
    default long getHeaderId() {
        // Minus one means no sticky header; MarketIndicatorEntity overrides it with its own id.
        return -1;
    }

    @Override
    default Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return null;
    }
}
