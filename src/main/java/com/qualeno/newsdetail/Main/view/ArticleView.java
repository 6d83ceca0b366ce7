/*
 * ArticlePresenter calls this on the main thread once the article and its related data are in; the
 * related data is empty if its request failed.
 */
package com.qualeno.newsdetail.Main.view;

import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity;

/**
 * Hears that an article and its related data are loaded.
 */
public interface ArticleView {
    void onDetailAndRelatedLoaded(NewsDetailEntity detailEntity, NewsRelatedDataEntity relatedDataEntity);
}
