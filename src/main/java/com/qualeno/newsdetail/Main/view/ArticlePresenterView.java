/*
 * Adds the star-state callback to the article-loaded callback of ArticleView.
 */
package com.qualeno.newsdetail.Main.view;

/**
 * What ArticlePresenter hands its view: the loaded article (ArticleView) and its new star state.
 */
public interface ArticlePresenterView extends ArticleView {
    void setStarred(boolean value);
}
