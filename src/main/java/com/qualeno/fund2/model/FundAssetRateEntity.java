package com.qualeno.fund2.model;

import com.qualeno.fund2.entity.FundAssetRateEntity2;

import java.util.List;

/**
 * The asset allocation of a fund (fund_portfolio/home/asset_allocation).
 */
public class FundAssetRateEntity extends FundAssetRateEntity2 {
    public List<Object> items;

    /** The card is added only when there is an allocation to show. */
    public boolean checkIsAdd() {
        return items != null && !items.isEmpty();
    }
}
