/*
 * NewsDetailHost implements this view for NewsDetailPresenter's results. showDetail is the entry
 * point, and it calls onDetailLoaded after rendering.
 */
package com.qualeno.newsdetail.Main.view

import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.news.entry.model.EntryDetailEntity
import com.qualeno.news.entry.model.EntryPositionEntity

/** What NewsDetailPresenter hands the article page. */
interface NewsDetailView {
    /** The loaded article, to show (then onDetailLoaded). */
    fun showDetail(entity: NewsDetailEntity)
    fun onDetailLoaded(newsEntity: NewsDetailEntity)
    /**
     * json is the raw response text, and cb names the page's JavaScript callback.
     */
    fun updateAttitude(json: String?, cb: String?)
    fun showDistribution(json: String?)
    fun showEntryDialog(entity: EntryDetailEntity?, position: EntryPositionEntity)
    fun dismissDialog()
}
