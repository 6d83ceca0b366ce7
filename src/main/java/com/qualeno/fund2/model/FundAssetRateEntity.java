/*
 * Binds the allocation data to FundAssetRateHolder as a list row, inheriting the item list from
 * FundAssetRateViewEntity.
 */
package com.qualeno.fund2.model;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.fund2.entity.FundAssetRateViewEntity;
import com.qualeno.fund2.holder.FundAssetRateHolder;
import com.qualeno.fund2.interfaces.FundItem;

/**
 * The asset allocation of a fund (fund_portfolio/home/asset_allocation).
 */
public class FundAssetRateEntity extends FundAssetRateViewEntity implements FundItem {

    /** The card is added only when there is an allocation to show. */
    public boolean checkIsAdd() {
        // False for both a null and an empty list, so an allocation without rows never produces a
        // card.
        return items != null && !items.isEmpty();
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundAssetRateHolder.class;
    }
}
