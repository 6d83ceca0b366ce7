/*
 * One result page of selected funds; it stores its own results list and hands it back through the
 * ResultListModel getter and setter, returning null until set.
 */
package com.qualeno.fund2.model;

import com.qualeno.baseui.model.ResultListModel;
import com.qualeno.fund2.entity.FundHoldStockEntity;

import java.util.List;

/**
 * A page of the user's selected funds, one four-column row each.
 */
public class FundRankListEntity extends ResultListModel<FundHoldStockEntity> {
    private List<FundHoldStockEntity> results;

    @Override
    public List<FundHoldStockEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<FundHoldStockEntity> results) {
        this.results = results;
    }
}
