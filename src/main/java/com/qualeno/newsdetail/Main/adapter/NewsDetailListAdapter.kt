/*
 * Picks a holder per row by the item's class: comments are type 1, related articles type 2, and
 * every other Parcelable type 0, shown as a text row. getViewType and createHolder must agree on
 * these numbers. Each holder then casts its item back to the class that chose it.
 */
package com.qualeno.newsdetail.Main.adapter

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.model.news.child.RelatedArticleEntity
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.model.NewCommentEntity
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity
import kotlinx.android.synthetic.main.news_detail_item_article.view.*
import kotlinx.android.synthetic.main.news_detail_view_two_lines.view.*

/** Rows under an article: comments, related articles (and the ad as one), text rows (titles, spacers, "more"). */
class NewsDetailListAdapter : BaseRecycleAdapter<Parcelable, RecyclerView.ViewHolder>() {
    // Anything that is neither a comment nor a related article falls to 0, so type-0 items must be
    // NewCommentListEntity or TextHolder's cast fails.
    override fun getViewType(position: Int) = when (getItem(position)) {
        is NewCommentEntity -> 1
        is RelatedArticleEntity -> 2
        else -> 0
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> CommentHolder(parent.context)
        2 -> ArticleHolder(parent.context)
        else -> TextHolder(parent.context)
    }

    /** A title, the "more" row (6) or the empty row (3000, "no comments yet"); spacers (4) have no text. */
    class TextHolder(context: Context) : BaseRecycleViewHolder<Parcelable>(context) {
        override fun getLayoutId() = R.layout.news_detail_item_text

        override fun bindData(data: Parcelable) {
            // row.type picks the text: 4 gives "", 3000 the empty-comments string, and anything
            // else, such as 6, the row's own title.
            val row = data as NewCommentListEntity
            (rootView as TextView).text = when (row.type) {
                4 -> ""
                3000 -> rootView.context.getString(R.string.news_detail_empty_comment)
                else -> row.title
            }
            // Holders are recycled, so the listener is set on every bind; a null listener replaces
            // the one left by the row bound before.
            rootView.setOnClickListener(row.listener)
        }
    }

    class CommentHolder(context: Context) : BaseRecycleViewHolder<Parcelable>(context) {
        override fun getLayoutId() = R.layout.news_detail_view_two_lines

        override fun bindData(data: Parcelable) {
            // Uses the same two-line layout as EntryDialog, with the commenter's name as its
            // title.
            rootView.title.text = (data as NewCommentEntity).user_name
            rootView.text.text = data.content
        }
    }

    class ArticleHolder(context: Context) : BaseRecycleViewHolder<Parcelable>(context) {
        override fun getLayoutId() = R.layout.news_detail_item_article

        override fun bindData(data: Parcelable) {
            val article = data as RelatedArticleEntity
            rootView.articleTitle.text = article.title
            ImageLoader.load(article.image_uri, rootView.articleImage, 0)
            // An item that carries its own listener keeps it; otherwise a tap opens the article's
            // uri through RouterUtils.
            rootView.setOnClickListener(article.listener ?: View.OnClickListener { RouterUtils.open(article.uri, it.context) })
        }
    }
}
