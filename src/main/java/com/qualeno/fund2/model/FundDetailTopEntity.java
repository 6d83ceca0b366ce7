/*
 * Adds the list-row role to the header data: it inherits the four header fields unchanged and
 * names FundDetailTopHolder as its holder, keeping FundItem's defaults for sticky headers and the
 * model binding.
 */
package com.qualeno.fund2.model;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.fund2.entity.FundDetailTopViewEntity;
import com.qualeno.fund2.holder.FundDetailTopHolder;
import com.qualeno.fund2.interfaces.FundItem;

/**
 * The fund page header (fund_portfolio/home/profit); overall_score is later taken from the
 * evaluation.
 */
public class FundDetailTopEntity extends FundDetailTopViewEntity implements FundItem {
    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundDetailTopHolder.class;
    }
}
