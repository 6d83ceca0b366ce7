/*
 * Largest positions as a list row for FundTopCategoryHolder, exposing its holding rows through
 * TopCategoryItem.
 */
package com.qualeno.fund2.model;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.fund2.entity.FundHoldStockEntity;
import com.qualeno.fund2.holder.FundTopCategoryHolder;
import com.qualeno.fund2.interfaces.FundItem;
import com.qualeno.fund2.interfaces.TopCategoryItem;

import java.util.List;

/**
 * The fund's largest positions (fund_portfolio/home/big_position).
 */
public class FundTopCategoryEntity implements TopCategoryItem, FundItem {
    public List<FundHoldStockEntity> items;

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> getListEntitys() {
        // Casts through List<?> to reach List<Object>; this is the same list, not a copy, and it
        // is null when items is null.
        return (List<Object>) (List<?>) items;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundTopCategoryHolder.class;
    }
}
