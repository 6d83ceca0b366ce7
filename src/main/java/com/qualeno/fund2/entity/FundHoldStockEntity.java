/*
 * Row data for one holding, drawn by FundHoldStockHolder; the four display values start as empty
 * strings rather than null, so unset columns read as empty text.
 */
package com.qualeno.fund2.entity;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.fund2.holder.FundHoldStockHolder;
import com.qualeno.fund2.interfaces.FundItem;

/**
 * One holding row: four columns of text and the stock it opens; unknow marks a holding without a
 * stock page.
 */
public class FundHoldStockEntity implements FundItem {
    /**
     * Null until set; unlike the value columns it has no default.
     */
    public String stockCode;
    public boolean unknow;
    public String firstValue = "";
    public String secondValue = "";
    public String thirdValue = "";
    public String fourthValue = "";

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundHoldStockHolder.class;
    }
}
