/*
 * Lists what follows an article in one RecyclerView. rebuild lays out, in order, the related
 * discussion, the related-article section and the comments section, then refreshes the adapter.
 * The setters only store values; they appear once rebuild runs, which happens in doInitSubViews,
 * after setData and when the first comment page arrives. commentsAt remembers where the comments
 * section starts, for scrollToComments.
 */
package com.qualeno.newsdetail.Sub

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.global.model.news.child.RelatedArticleEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsdetail.Main.adapter.NewsDetailListAdapter
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.api.NewsCommentApi
import com.qualeno.newsdetail.Sub.model.NewCommentEntity
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity.createEntity
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** What goes with an article ("nid"): a related discussion, the related articles, then its comments (loaded here). */
class RelatedFragment : BaseFragment() {
    private val adapter = NewsDetailListAdapter()
    /**
     * Handed to the adapter once in doInitSubViews. rebuild refills it in place and then calls
     * adapter.refresh.
     */
    private val items = ArrayList<Parcelable>()
    private var interactive: RelatedArticleEntity? = null
    private var articles: List<RelatedArticleEntity>? = null
    private var comments: List<NewCommentEntity> = emptyList()
    private var commentCount = 0
    private var commentsAt = 0
    private var list: RecyclerView? = null
    private var disposable: Disposable? = null

    override fun doGetContentViewId() = R.layout.news_detail_fragment_list

    override fun doInitSubViews(view: View) {
        list = (view as RecyclerView).apply { layoutManager = RVLinearLayoutManager(context) }
        list!!.adapter = adapter
        adapter.setData(items)
        rebuild()
    }

    override fun doInitData() {
        // Asks for the first 20 comments of the arguments' nid, with type "article". The result
        // replaces comments, a null results list counts as empty, and errors are only printed.
        val args = Bundle().apply { putString("nid", arguments?.getString("nid")); putString("type", "article"); putInt("limit", 20) }
        disposable = NewsCommentApi(args).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ comments = it.results ?: emptyList(); rebuild() }, { it.printStackTrace() })
    }

    override fun onDestroyView() {
        // Disposing drops a comment page that arrives after the view is gone.
        disposable?.dispose()
        super.onDestroyView()
    }

    fun setInteractive(entity: RelatedArticleEntity) {
        interactive = entity
    }

    fun setRelatedArticles(articles: List<RelatedArticleEntity>?) {
        this.articles = articles
    }

    fun setData(entity: NewsRelatedDataEntity) {
        commentCount = entity.comment_count
        rebuild()
    }

    /**
     * Scrolls to the comments heading. commentsAt is zero before the first rebuild, and nothing
     * happens before the list exists.
     */
    fun scrollToComments() = list?.scrollToPosition(commentsAt)

    private fun rebuild() {
        items.clear()
        interactive?.let { items.add(it) }
        if (!articles.isNullOrEmpty()) {
            items.add(createEntity(ResourceUtils.getString(R.string.news_related_article_list)))
            items.addAll(articles!!)
        }
        commentsAt = items.size
        // Example: one discussion, two related articles and a count of 5 fill positions 0, 1
        // (heading) and 2–3. The comments heading then sits at 4, reading the label plus " 5". A
        // zero count leaves the bare label.
        items.add(createEntity(ResourceUtils.getString(R.string.news_detail_comment_all_text) + if (commentCount > 0) " $commentCount" else ""))
        // With no comments, an empty-notice row follows the heading.
        if (comments.isEmpty()) items.add(createEntity(ResourceUtils.getString(R.string.news_detail_empty_comment)))
        items.addAll(comments)
        adapter.refresh()
    }
}
