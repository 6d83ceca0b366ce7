/*
 * Drives the list under a news detail page, made of hot or regular comments followed by related
 * sections and one inline ad, plus the bottom action bar or the forbid view that replaces it. The
 * host supplies views, the view pager and actions such as starring and sharing. bindDetail and
 * initViews must run before loadData. loadData merges the comment, related-data and ad requests,
 * and when they complete or fail, rebuildList turns the fields they filled into one flat item list
 * for the adapter. setCommentsForbidden switches which bar is shown and rebinds its clicks.
 */
package com.qualeno.newsdetail.Main

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.advertisement.api.NewsInLineAdApi
import com.qualeno.advertisement.model.ad.IvankaAdEntity
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.baseui.customView.EmptyViewHelper
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.model.news.child.RelatedArticleEntity
import com.qualeno.global.widget.NewsDetailBottomView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.helper.utils.rx.ObservableHelper
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.NewsDetailHost
import com.qualeno.newsdetail.Sub.api.NewsCommentApi
import com.qualeno.newsdetail.Sub.api.NewsRelatedDataApi
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog
import com.qualeno.newsdetail.Sub.model.NewCommentEntity
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity
import com.qualeno.newsdetail.Sub.widget.ForbideView
import com.qualeno.newsdetail.Sub.widget.NewsDetailLiveEntryView
import com.qualeno.newsdetail.Main.adapter.NewsDetailListAdapter
import com.qualeno.rpc.AccountCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList

/**
 * Not thread-safe: the request callbacks write the comment, related and ad fields, and the list
 * builders read them.
 */
class NewsDetailCommentsPresenter(val host: NewsDetailHost) {
    /**
     * Arguments from bindDetail; copied into every comment request and comment dialog bundle.
     */
    private var extras: Bundle? = null
    private var vipType: String? = ""
    private var nid: String? = ""
    private val adapter = NewsDetailListAdapter()
    // While set, the comment list is hidden and the forbid view is shown instead
    private var commentsForbidden = true
    private var forbidView: ForbideView? = null
    private var disposable: Disposable? = null
    private var hotComments: ArrayList<NewCommentEntity> = ArrayList()
    private var allComments: ArrayList<NewCommentEntity> = ArrayList()
    /**
     * Paging cursor for the regular comment request; any request built with isClear resets it to
     * empty, and only regular responses advance it.
     */
    private var cursor = ""
    /**
     * Flat list of headers, comments, related entries and the ad; rebuildList rebuilds it from
     * scratch each time.
     */
    private val items = ArrayList<Parcelable>()
    var commentType = "article"
    /**
     * Taken from the last regular comment response and shown as the count on the bottom bar.
     */
    private var totalCount = 0
    private var relatedData: NewsRelatedDataEntity? = null
    private var adEntity: IvankaAdEntity? = null

    /**
     * Must run before loadData, because the requests read nid, vipType and extras.
     */
    fun bindDetail(newsEntity: NewsDetailEntity?, extra: Bundle?) {
        extras = extra
        vipType = newsEntity?.vip_type
        nid = extras?.getString("nid")
        adapter.setData(items)
    }

    fun initViews() {
        (host.findCachedViewById(R.id.customRecyclerView) as RecyclerView).layoutManager = RVLinearLayoutManager(host.context)
        (host.findCachedViewById(R.id.customRecyclerView) as RecyclerView).adapter = adapter
        // The stub can be inflated only once, so initViews must not run twice; host.view must
        // already exist.
        forbidView = host.view!!.findViewById<ViewStub>(R.id.forbide_comment).inflate() as ForbideView
        forbidView?.visibility = View.GONE
    }

    /**
     * Besides swapping the bars, a forbidden state also calls disablePageChange on the view pager.
     */
    fun setCommentsForbidden(forbidden: Boolean) {
        commentsForbidden = forbidden
        host.getViewPager()?.disablePageChange(forbidden)
        if (forbidden) {
            (host.findCachedViewById(R.id.allowView) as NewsDetailBottomView).visibility = View.GONE
            (host.findCachedViewById(R.id.customRecyclerView) as RecyclerView).visibility = View.GONE
            // Also makes the forbid view visible; the list is shown again only by the next
            // rebuildList.
            bindForbidClicks()
        } else {
            (host.findCachedViewById(R.id.allowView) as NewsDetailBottomView).visibility = View.VISIBLE
            forbidView?.visibility = View.GONE
            bindBottomClicks()
        }
    }

    fun bindBottomView(newsEntity: NewsDetailEntity) {
        (host.findCachedViewById(R.id.allowView) as NewsDetailBottomView).bindData(newsEntity)
    }

    /**
     * Page 1 of the host's view pager is the comment page; the scroll is skipped if it is already
     * shown.
     */
    private fun scrollToCommentPage() {
        if (host.getViewPager()?.currentItem != 1) {
            host.getViewPager()?.setCurrentItem(1, true)
        }
    }

    /**
     * One listener on the bar dispatches by the clicked view's id; ids not listed do nothing.
     */
    private fun bindBottomClicks() {
        (host.findCachedViewById(R.id.allowView) as NewsDetailBottomView).setOnClickListener {
            when (it.id) {
                R.id.comment_parent -> {
                    scrollToCommentPage()
                }
                R.id.star -> {
                    host.toggleStar()
                }
                R.id.font -> {
                    host.showFontSetting()
                }
                R.id.et -> {
                    // checkLogin gets true as its second argument; the dialog opens only when it
                    // returns true.
                    if (AccountManager.getInstance().checkLogin(it.context, true, null)) {
                        val bundle = Bundle()
                        // extras are added first, so the type and vip_type put next override the
                        // same keys from extras.
                        if (extras != null) {
                            bundle.putAll(extras)
                        }
                        bundle.putString("type", commentType)
                        bundle.putString("vip_type", vipType)
                        val commentDialog = NewCommentDialog()
                        commentDialog.setListener(object : AccountCallback<NewCommentEntity> {
                            // The new comment is appended to the regular list locally without
                            // reloading; totalCount is not changed.
                            override fun onSuccess(data: NewCommentEntity?, isCache: Boolean) {
                                data?.run {
                                    allComments.add(this)
                                    rebuildList()
                                }
                            }

                            // A failed post is ignored; the list stays as it was.
                            override fun onFailure(code: Int, message: String?) {
                            }
                        })
                        commentDialog.arguments = bundle
                        commentDialog.show(host.getHostFragmentManager(), "COMMENT_DIALOG")
                    }
                }
                R.id.comment_share -> {
                    host.share()
                }
            }
        }
    }

    private fun bindForbidClicks() {
        forbidView?.visibility = View.VISIBLE
        forbidView?.setOnClickListener {
            // Compares the clicked view by identity with the star and font icons inside the forbid
            // view.
            when (it) {
                forbidView?.findViewById<IconView>(R.id.star) -> {
                    host.toggleStar()
                }
                forbidView?.findViewById<IconView>(R.id.font) -> {
                    host.showFontSetting()
                }
            }
        }
    }

    fun cancelRequest() {
        disposable?.dispose()
    }

    /**
     * force reloads from the start: it also fetches related data and the ad (article type only)
     * and a first page of regular comments. Without force, only hot comments are fetched, and only
     * while comments are allowed.
     */
    fun loadData(force: Boolean) {
        if (!force && commentsForbidden) return
        // A request still running is dropped so that its late results cannot overwrite the new
        // ones.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }

        var observable: Observable<*>? = null
        if (force && TextUtils.equals("article", commentType)) {
            observable = ObservableHelper.merge(buildAdRequest(), buildRelatedRequest())
        }
        if (!commentsForbidden) {
            if (force) {
                // Both comment requests pass force as isClear, which empties the stored lists and
                // the cursor before new results are added.
                observable = if (observable == null) buildCommentRequest(false, force) else ObservableHelper.merge(observable, buildCommentRequest(false, force))
            }
            observable = ObservableHelper.merge(observable, buildCommentRequest(true, force))
        }

        // If nothing was built, for example when forced while forbidden on a non-article type,
        // disposable becomes null and the list is not rebuilt.
        disposable = observable
            ?.subscribeOn(ObservableHelper.ioScheduler())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnComplete {
                rebuildList()
                addLiveEntryView()
            }
            ?.doOnError {
                rebuildList()
                addLiveEntryView()
            }
            ?.subscribe({}, {})
    }

    private fun addLiveEntryView() {
        // Runs only when the related data has a first streamer.
        val streamer = relatedData?.getFirstStreamer() ?: return
        val contentView: FrameLayout? = host.activity?.findViewById<FrameLayout>(android.R.id.content)
        var view: View? = contentView?.findViewById<View>(R.id.news_live_entry)
        // The lookup by id means each activity content view gets at most one live entry view, even
        // after repeated loads.
        if (view == null) {
            view = NewsDetailLiveEntryView(host.context)
            view.id = R.id.news_live_entry
            view.bindStreamer(streamer)
            contentView?.addView(view)
            view.startAnimation()
        }
    }

    private fun rebuildList() {
        items.clear()
        if (!commentsForbidden) {
            // items was cleared just above, so only loaded regular comments turn on the more row.
            val showMore = allComments.isNotEmpty() || items.isNotEmpty()
            if (hotComments.isNotEmpty()) {
                items.add(NewCommentListEntity.createEntity("", 4))
                items.add(NewCommentListEntity.createEntity(ResourceUtils.getString(R.string.news_detail_comment_hot_text)))
                // Shows at most five hot comments, matching the request limit of 5.
                items.addAll(hotComments.subList(0, Math.min(hotComments.size, 5)))
            }
            // The all-comments section appears only when there are no hot comments; without any
            // comment it holds the empty row.
            if (items.isEmpty()) {
                items.add(NewCommentListEntity.createEntity("", 4))
                items.add(NewCommentListEntity.createEntity(ResourceUtils.getString(R.string.news_detail_comment_all_text)))
                if (allComments.isNotEmpty()) {
                    items.addAll(allComments.subList(0, Math.min(allComments.size, 5)))
                } else {
                    val emptyEntity = NewCommentListEntity.createEntity("")
                    emptyEntity.type = 3000
                    items.add(emptyEntity)
                    // The empty view is created once and kept on the adapter for later rebuilds.
                    if (adapter.getEmptyView() == null) {
                        val emptyView = EmptyViewHelper(host.findCachedViewById(R.id.customRecyclerView) as RecyclerView)
                        emptyView.setup()
                        emptyView.setText(ResourceUtils.getString(R.string.news_detail_empty_comment) + "\n\n\n\n")
                        adapter.setEmptyView(emptyView.view)
                    }
                }
            }
            // The more row scrolls the pager to the comment page rather than loading another page
            // here.
            if (showMore) {
                val moreEntity = NewCommentListEntity.createEntity(ResourceUtils.getString(R.string.wall_global_more_text), 6)
                moreEntity.listener = View.OnClickListener {
                    scrollToCommentPage()
                }
                items.add(moreEntity)
            }
            (host.findCachedViewById(R.id.allowView) as NewsDetailBottomView).showCount(totalCount)
        }
        // Related sections and the ad are added even while comments are forbidden.
        buildRelatedItems()
        adapter.refresh()
        (host.findCachedViewById(R.id.customRecyclerView) as RecyclerView).visibility = View.VISIBLE
    }

    private fun buildRelatedItems() {
        // Offset that the ad position is counted from; grows with each related section header pair
        var adOffset = items.size - 1
        relatedData?.run {
            if (related_interactives?.isNotEmpty() == true) {
                items.add(NewCommentListEntity.createEntity("", 4))
                items.add(NewCommentListEntity.createEntity("\u76f8\u5173\u8ba8\u8bba"))
                items.addAll(related_interactives!!)
                // Only the two header rows are counted, not the entries of the section. Example:
                // items.size is 8, so adOffset starts at 7; with related discussions it becomes 9,
                // and an ad position of 3 gives adIndex 12.
                adOffset += 2
            }
            if (related_articles?.isNotEmpty() == true) {
                items.add(NewCommentListEntity.createEntity("", 4))
                items.add(NewCommentListEntity.createEntity(ResourceUtils.getString(R.string.news_related_article_list)))
                items.addAll(related_articles!!)
                adOffset += 2
            }
        }
        if (adEntity != null) {
            // Impression is reported on every rebuild that includes the ad.
            adEntity?.onImpression()
            val article = RelatedArticleEntity()
            article.title = adEntity!!.title
            article.image_uri = adEntity!!.firstImageResource.uri
            article.uri = adEntity?.landing_uri
            article.setListener(View.OnClickListener {
                adEntity!!.onClick()
                RouterUtils.open(article.uri, it.context)
            })
            val adIndex = adOffset + adEntity!!.position
            // A position past the end of the list appends the ad instead of inserting it; one
            // before the start puts it first.
            if (adIndex > items.size) {
                items.add(article)
            } else {
                items.add(Math.max(adIndex, 0), article)
            }
        }
    }

    /**
     * isHot asks for a like-sorted hot page of up to five entries; otherwise a page of regular
     * comments from the current cursor. Keys from extras are added last and override keys of the
     * same name.
     */
    private fun buildCommentRequest(isHot: Boolean, isClear: Boolean): Observable<*> {
        val bundle = Bundle()
        if (isClear) {
            cursor = ""
        }
        if (isHot) {
            bundle.putBoolean("is_hot", true)
            bundle.putString("like_sort", "desc")
        }
        bundle.putInt("limit", 5)
        bundle.putString("cursor", cursor)
        bundle.putString("type", commentType)
        extras?.let {
            bundle.putAll(it)
        }
        return NewsCommentApi(bundle)
                .toObservable()
                // The comment lists are changed on the main thread, where rebuildList reads them.
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    it?.results?.run {
                        forEach {
                            // Each comment is tagged with the current commentType before it is
                            // stored.
                            it.commentType = commentType
                        }
                        // Only regular pages update the cursor and total count; hot pages do not.
                        if (isHot) {
                            if (isClear) {
                                hotComments.clear()
                            }
                            hotComments.addAll(this)
                        } else {
                            if (isClear) {
                                allComments.clear()
                            }
                            allComments.addAll(this)
                            cursor = it.next_cursor
                            totalCount = it.total_count
                        }
                    }
                }.doOnError { it.printStackTrace() }
    }

    /**
     * Stores the response in relatedData, which buildRelatedItems and addLiveEntryView read;
     * errors are printed, and then the merged stream ends in error.
     */
    private fun buildRelatedRequest(): Observable<*> {
        return NewsRelatedDataApi(nid, vipType).toObservable()
            .doOnNext {
                relatedData = it
            }.doOnError { it.printStackTrace() }
    }

    /**
     * The request is bound to the host lifecycle; the ad's position is read once in flatMap and
     * written back in doOnNext, becoming 0 when the response has no ad entity.
     */
    private fun buildAdRequest(): Observable<*> {
        var index = 0
        return NewsInLineAdApi(null).bindLifecycle(host.lifecycle)
            .toObservable()
            .flatMap { response: IvankaAdListEntity ->
                index = response.ivankaAdEntity?.position ?: 0
                Observable.just(response)
            }
            .doOnNext {
                adEntity = it?.ivankaAdEntity
                adEntity?.position = index
            }
            .doOnError { it.printStackTrace() }
    }

    /**
     * Both bars are updated so the star state stays correct whichever one is shown.
     */
    fun setStarValue(star: Boolean) {
        (host.findCachedViewById(R.id.allowView) as NewsDetailBottomView).setStarValue(star)
        forbidView?.setStarValue(star)
    }
}
