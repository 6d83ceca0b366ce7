package com.qualeno.fund2.model;

import com.qualeno.fund2.entity.FundArticleEntity;

/**
 * An article related to the fund, read from an item's resource; shown by the article card.
 */
public class FundRelatedArticleEntity extends FundArticleEntity {
}
