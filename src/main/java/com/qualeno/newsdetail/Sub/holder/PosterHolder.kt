/*
 * Binds an article into a two-line layout: the first line shows title and the second shows
 * selectText, which shows as empty when it is null.
 */
package com.qualeno.newsdetail.Sub.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.newsdetail.R
import kotlinx.android.synthetic.main.news_detail_view_two_lines.view.*

/** A selection poster: the article's title and the selected text. */
class PosterHolder(context: Context) : BaseRecycleViewHolder<NewsDetailEntity>(context) {
    override fun getLayoutId() = R.layout.news_detail_view_two_lines

    override fun bindData(data: NewsDetailEntity) {
        rootView.title.text = data.title
        rootView.text.text = data.selectText
    }
}
