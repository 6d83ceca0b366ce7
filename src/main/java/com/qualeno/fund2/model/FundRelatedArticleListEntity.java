/*
 * One page of related articles acting both as a result page and as a nested-list card; next_cursor
 * is kept alongside the results.
 */
package com.qualeno.fund2.model;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.model.ResultListModel;
import com.qualeno.fund2.entity.FundCustomEntity;
import com.qualeno.fund2.holder.FundCustomHolder;
import com.qualeno.fund2.interfaces.FundItem;

import java.util.List;

/**
 * A page of the fund's related articles (apiv1/content/vip/stream), shown as one card.
 */
public class FundRelatedArticleListEntity extends ResultListModel<FundRelatedArticleEntity> implements FundCustomEntity, FundItem {
    public String next_cursor;
    private List<FundRelatedArticleEntity> results;

    @Override
    public List<FundRelatedArticleEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<FundRelatedArticleEntity> results) {
        this.results = results;
    }

    @Override
    public List<?> getListData() {
        // Returns the results list itself, not a copy, so it is null until setResults is called
        // and reflects any later changes.
        return results;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundCustomHolder.class;
    }
}
