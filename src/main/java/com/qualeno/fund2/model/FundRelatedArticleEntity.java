/*
 * Article data shown as a list row: it keeps FundArticleEntity's fields and names
 * FundArticleHolder, with FundItem's defaults for everything else.
 */
package com.qualeno.fund2.model;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.fund2.entity.FundArticleEntity;
import com.qualeno.fund2.holder.FundArticleHolder;
import com.qualeno.fund2.interfaces.FundItem;

/**
 * An article related to the fund, read from an item's resource; shown by the article card.
 */
public class FundRelatedArticleEntity extends FundArticleEntity implements FundItem {
    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundArticleHolder.class;
    }
}
