package com.qualeno.newsdetail.Sub

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.widget.NestedScrollView
import com.alibaba.fastjson.JSON
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.base.ActivityClickListener
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.baseui.base.BasePresenterFragment
import com.qualeno.global.model.ShareOperationEntity
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.helper.utils.AssetUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.newsdetail.Main.NewsDetailActivity
import com.qualeno.newsdetail.Main.NewsDetailCommentsPresenter
import com.qualeno.newsdetail.Main.presenter.NewsDetailPresenter
import com.qualeno.newsdetail.Main.view.NewsDetailView
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.api.starArticle
import com.qualeno.newsdetail.Sub.dialog.FontSheet
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity
import com.qualeno.newsdetail.Sub.widget.NewsDetailViewPager
import com.qualeno.webview.Widget.WSCNWebView
import com.qualeno.webview.Widget.WebViewUtils
import com.qualeno.webview.javascript.JsBridge
import com.qualeno.webview.javascript.JsHandler
import com.richzjc.observer.EventCenter
import com.richzjc.observer.Observer
import kotlinx.android.synthetic.main.news_detail_fragment_main_new.*
import org.json.JSONObject

/**
 * Base of the hybrid article page (news_detail_fragment_main_new, NewsDetailPresenter): the article in the page
 * template getPageName(), whose calls come through the "Detail" js handler; the title bar's more button (the share
 * sheet); pull-to-refresh; the text-selection actions; under the article the comments, related and ad list with its
 * bottom bar (bottomBar).
 */
abstract class NewsDetailHost : BasePresenterFragment<BasePresenter<*>>(), NewsDetailView, Observer {
    private val comments by lazy { NewsDetailCommentsPresenter(this) }
    private var detail: NewsDetailEntity? = null
    private var starred = false

    /** The bar under the article: the comments list with its bottom bar, or the comments-forbidden bar. */
    val bottomBar = BottomBar()
    val baseActivity get() = activity as? NewsDetailActivity

    abstract fun getPageName(): String
    abstract fun share(listener: View.OnClickListener)
    abstract fun onMoreAction(action: Int)
    abstract fun playVideo(callbackId: String?, json: JSONObject?)
    abstract fun showEntryPosition(json: JSONObject?)
    abstract fun onAuthorPushToggled(follow: Boolean)
    abstract fun onRelatedLoaded(entity: NewsRelatedDataEntity)
    abstract fun onActionItemClicked(item: MenuItem, mode: ActionMode?): Boolean
    open fun onScrolled(offset: Int) {}

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        titleBar.setRightBtn2Text(getString(R.string.icon_three_point))
        titleBar.setRightBtn2OnclickListener { share() }
        ptrLayout.setOnRefreshListener { onRefresh() }
        consecutiveLayout.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, y, _, _ -> onScrolled(y) })
        webView.addJsHandler(PageHandler())
        webView.setSelectionCallback(SelectionCallback())
        comments.initViews()
        EventCenter.getInstance().register(this, EventKeys.FONT_SIZE_CHANGED)
    }

    override fun doInitData() = (mPresenter as NewsDetailPresenter).load()

    override fun onRefresh() = (mPresenter as NewsDetailPresenter).load()

    override fun onDestroyView() {
        EventCenter.getInstance().unregister(this)
        comments.cancelRequest()
        super.onDestroyView()
    }

    override fun showDetail(entity: NewsDetailEntity) {
        detail = entity
        starred = entity.is_favourite
        ptrLayout.isRefreshing = false
        val page = AssetUtils.readAsset(getPageName()).replace("__DETAIL__", JSON.toJSONString(entity))
        webView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null)
        onDetailLoaded(entity)
    }

    /** An attitude the page asked for (cb) goes back to it. */
    override fun updateAttitude(json: String?, cb: String?) {
        if (!cb.isNullOrEmpty()) webView.loadJavaScript(cb, JsBridge.build(true, JSONObject(json ?: "{}")))
    }

    /** The outer layout follows the article's restored scroll position. */
    fun restoreReadState() = consecutiveLayout.scrollTo(0, webView.scrollY)

    fun showDialog() {
        (activity as? ActivityClickListener<*, *>)?.showDialog()
    }

    override fun dismissDialog() {
        (activity as? ActivityClickListener<*, *>)?.dismissDialog()
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun getViewPager(): NewsDetailViewPager? = baseActivity?.pager

    fun getHostFragmentManager() = childFragmentManager

    /** The share sheet; its operations: favourite, font, else the more actions (note, later read, report). */
    fun share() = share(View.OnClickListener {
        when (val type = (it.tag as ShareOperationEntity).type) {
            ShareOperationEntity.FAV -> toggleStar()
            ShareOperationEntity.FONT -> showFontSetting()
            else -> onMoreAction(type)
        }
    })

    fun toggleStar() {
        val entity = detail ?: return
        if (!AccountManager.getInstance().checkLogin(context, true, null)) return
        starArticle(entity.id, !starred) {
            starred = !starred
            comments.setStarValue2(starred)
        }
    }

    fun showFontSetting() = FontSheet.show(requireContext())

    /** A new font size (FONT_SIZE_CHANGED) goes to the page. */
    override fun update(key: Int, vararg args: Any?) {
        WebViewUtils.evaluate(webView, "window.setFontSize && window.setFontSize(${args[0]})")
    }

    inner class BottomBar {
        fun bind(entity: NewsDetailEntity) {
            comments.bindDetail(entity, arguments)
            comments.bindBottomView(entity)
        }

        /** Forbidden comments: the forbidden bar instead of the list and its bottom bar. */
        fun setCommentDisabled(disabled: Boolean) = comments.setCommentsEnabled(disabled)

        /** Once enabled, the comments, related data and ad are loaded. */
        fun setActionsEnabled(enabled: Boolean) {
            if (enabled) comments.loadData(true)
        }
    }

    /** The page's calls: playVideo, showEntryPosition, submitAttitude {action, value}, toggleAuthorPush {follow}, moreAction {action}. */
    private inner class PageHandler : JsHandler() {
        init {
            name = "Detail"
        }

        override fun dispatch(view: WSCNWebView, function: String, args: JSONObject) {
            when (function) {
                "playVideo" -> playVideo(args.optString("callbackId"), args)
                "showEntryPosition" -> showEntryPosition(args)
                "submitAttitude" -> (mPresenter as NewsDetailPresenter).submitAttitude(args.optInt("action"), args.optInt("value"), args.optString("callbackId"))
                "toggleAuthorPush" -> onAuthorPushToggled(args.optBoolean("follow"))
                "moreAction" -> onMoreAction(args.optInt("action"))
                else -> onUnsupportedFunction(function)
            }
        }
    }

    /** Selected text offers copy (1), poster (2) and note (3). */
    private inner class SelectionCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            menu.add(0, 1, 0, R.string.news_detail_copy)
            menu.add(0, 2, 1, R.string.news_detail_poster)
            menu.add(0, 3, 2, R.string.news_detail_op_note)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = this@NewsDetailHost.onActionItemClicked(item, mode)
        override fun onDestroyActionMode(mode: ActionMode) {}
    }
}
