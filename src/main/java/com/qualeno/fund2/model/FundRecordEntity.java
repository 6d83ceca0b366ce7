/*
 * Builds the archive card's inner rows from the overview and the company profile; FundCustomHolder
 * receives them as one nested list.
 */
package com.qualeno.fund2.model;

import android.text.TextUtils;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.fund2.entity.FundCompanyEntity;
import com.qualeno.fund2.entity.FundCustomEntity;
import com.qualeno.fund2.holder.FundCustomHolder;
import com.qualeno.fund2.interfaces.FundItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The fund's archive card (fund_portfolio/home/archives): the overview with its share changes and
 * the company profile; fundKey is the fund code it belongs to.
 */
public class FundRecordEntity implements FundCustomEntity, FundItem {
    public String fundKey;
    public FundOverViewEntity overview;
    public String company_profile;

    /**
     * Builds a fresh list on each call, overview first, then the profile. Example: overview set
     * and profile empty gives one row; both missing gives an empty list.
     */
    @Override
    public List<?> getListData() {
        List<Object> rows = new ArrayList<>();
        if (overview != null) {
            rows.add(overview);
        }
        if (!TextUtils.isEmpty(company_profile)) {
            // Wrapped so the profile gets its own folded-text row and holder.
            rows.add(new FundCompanyEntity(company_profile));
        }
        return rows;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundCustomHolder.class;
    }
}
