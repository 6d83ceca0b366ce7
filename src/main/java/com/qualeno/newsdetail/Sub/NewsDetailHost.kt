/*
 * Hosts a hybrid article. NewsDetailPresenter loads the article, showDetail renders it into the
 * subclass's template and passes it to onDetailLoaded, and the page's JavaScript calls return
 * through PageHandler to the presenter or to the abstract hooks. The lazily created
 * NewsDetailCommentsPresenter drives the comments area and is reached through BottomBar. Font-size
 * events are registered in doInitSubViews and unregistered in onDestroyView, which also cancels
 * the comments request; on each event update calls the page's setFontSize only if the page defines
 * it. detail and starred hold the last article and its favourite state.
 */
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
import com.qualeno.global.dialog.FontDialogFragment
import com.qualeno.global.model.ShareOperationEntity
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.helper.utils.AssetUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.news.note.manager.NoteSpotBinder
import com.qualeno.newsdetail.Main.NewsDetailActivity
import com.qualeno.newsdetail.Main.NewsDetailCommentsPresenter
import com.qualeno.newsdetail.Main.presenter.NewsDetailPresenter
import com.qualeno.newsdetail.Main.view.NewsDetailView
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.api.starArticle
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity
import com.qualeno.webview.Widget.WSCNWebView
import com.qualeno.webview.Widget.WebViewUtils
import com.qualeno.webview.javascript.JsBridge
import com.qualeno.webview.javascript.JsHandler
import com.richzjc.observer.EventCenter
import com.richzjc.observer.Observer
import kotlinx.android.synthetic.main.news_detail_fragment_main_new.*
import org.json.JSONObject

/**
 * Base of the hybrid article page: the article in the page template getPageName() (its calls come through the
 * "Detail" js handler), the title bar's share button, pull-to-refresh, text-selection actions, and under the
 * article the comments, related and ad list with its bottom bar (bottomBar).
 */
abstract class NewsDetailHost : BasePresenterFragment<BasePresenter<*>>(), NewsDetailView, Observer {
    private val comments by lazy { NewsDetailCommentsPresenter(this) }
    private var detail: NewsDetailEntity? = null
    private var starred = false
    val bottomBar = BottomBar()
    val baseActivity get() = activity as? NewsDetailActivity
    /**
     * mPresenter must be a NewsDetailPresenter, or this cast throws ClassCastException on the
     * first load or page call.
     */
    private val presenter get() = mPresenter as NewsDetailPresenter

    abstract fun getPageName(): String
    abstract fun share(listener: View.OnClickListener)
    abstract fun onMoreAction(action: Int)
    abstract fun playVideo(callbackId: String?, json: JSONObject?)
    abstract fun showEntryPosition(json: JSONObject?)
    abstract fun onAuthorPushToggled(follow: Boolean)
    abstract fun onRelatedLoaded(entity: NewsRelatedDataEntity)
    abstract fun onActionItemClicked(item: MenuItem, mode: ActionMode?): Boolean
    /**
     * Receives the vertical scroll offset of consecutiveLayout. It does nothing unless a subclass
     * overrides it.
     */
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
        // Registered here and unregistered in onDestroyView, so font-size updates reach the page
        // only while the view exists.
        EventCenter.getInstance().register(this, EventKeys.FONT_SIZE_CHANGED)
    }

    /**
     * The first load and pull-to-refresh run the same article request; showDetail ends the
     * refresh.
     */
    override fun doInitData() = presenter.load()

    override fun onRefresh() = presenter.load()

    override fun onDestroyView() {
        EventCenter.getInstance().unregister(this)
        comments.cancelRequest()
        super.onDestroyView()
    }

    override fun showDetail(entity: NewsDetailEntity) {
        detail = entity
        starred = entity.is_favourite
        ptrLayout.isRefreshing = false
        // Same template substitution as read mode: __DETAIL__ becomes the article JSON, and the
        // page is loaded with the asset folder as base URL.
        val page = AssetUtils.readAsset(getPageName()).replace("__DETAIL__", JSON.toJSONString(entity))
        webView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null)
        onDetailLoaded(entity)
    }

    /** Answers the page's attitude call (cb). */
    override fun updateAttitude(json: String?, cb: String?) {
        // Without a callback name the answer is dropped. A null response becomes an empty JSON
        // object before JsBridge.build wraps it.
        if (!cb.isNullOrEmpty()) webView.loadJavaScript(cb, JsBridge.build(true, JSONObject(json ?: "{}")))
    }

    fun restoreReadState() = consecutiveLayout.scrollTo(0, webView.scrollY)

    fun showDialog() {
        (activity as? ActivityClickListener<*, *>)?.showDialog()
    }

    override fun dismissDialog() {
        (activity as? ActivityClickListener<*, *>)?.dismissDialog()
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun getViewPager() = baseActivity?.pager

    fun getHostFragmentManager() = childFragmentManager

    /** The share sheet; its operations: favourite, font, or onMoreAction. */
    fun share() = share(View.OnClickListener {
        // The clicked view must carry a ShareOperationEntity as its tag, or the cast throws. FAV
        // and FONT are handled here, and every other type goes to onMoreAction.
        when (val type = (it.tag as ShareOperationEntity).type) {
            ShareOperationEntity.FAV -> toggleStar()
            ShareOperationEntity.FONT -> showFontSetting()
            else -> onMoreAction(type)
        }
    })

    fun toggleStar() {
        val entity = detail ?: return
        // Needs a loaded article and a logged-in reader. starred flips only in starArticle's
        // callback, and the comments area then gets the new value.
        if (AccountManager.getInstance().checkLogin(context, true, null)) starArticle(entity.id, !starred) {
            starred = !starred
            comments.setStarValue(starred)
        }
    }

    fun showFontSetting() = FontDialogFragment().show(childFragmentManager, "font")

    /** FONT_SIZE_CHANGED: the page takes the new size. */
    override fun update(key: Int, vararg args: Any?) = WebViewUtils.evaluate(webView, "window.setFontSize && setFontSize(${args[0]})")

    /**
     * Forwards bottom-bar and comment settings to the comments presenter, which stays private to
     * this class.
     */
    inner class BottomBar {
        /** Its note button opens the share sheet's note action; its marker shows whether the article has a saved note. */
        fun bind(entity: NewsDetailEntity) {
            // The comments presenter gets the article and this fragment's arguments first, then
            // fills the bottom view from the same article.
            comments.bindDetail(entity, arguments)
            comments.bindBottomView(entity)
            allowView.mNoteListener = View.OnClickListener { onMoreAction(ShareOperationEntity.NOTE) }
            NoteSpotBinder.bind(entity.id, allowView.noteSpotView())
        }

        fun setCommentDisabled(disabled: Boolean) = comments.setCommentsForbidden(disabled)

        /** Once enabled, the comments, related data and ad load. */
        fun setActionsEnabled(enabled: Boolean) {
            // Passing false makes no call, so anything already loaded stays.
            if (enabled) comments.loadData(true)
        }
    }

    private inner class PageHandler : JsHandler() {
        init {
            name = "Detail"
        }

        /**
         * Each argument is read with an opt getter, so a missing key gives an empty string, 0 or
         * false instead of throwing. playVideo and showEntryPosition also receive the whole args
         * object. Unknown function names go to onUnsupportedFunction.
         */
        override fun dispatch(view: WSCNWebView, function: String, args: JSONObject) {
            when (function) {
                "playVideo" -> playVideo(args.optString("callbackId"), args)
                "showEntryPosition" -> showEntryPosition(args)
                "submitAttitude" -> presenter.submitAttitude(args.optInt("action"), args.optInt("value"), args.optString("callbackId"))
                "toggleAuthorPush" -> onAuthorPushToggled(args.optBoolean("follow"))
                "moreAction" -> onMoreAction(args.optInt("action"))
                else -> onUnsupportedFunction(function)
            }
        }
    }

    /** Selected text: copy (1), poster (2), note (3). */
    private inner class SelectionCallback : ActionMode.Callback {
        /**
         * The ids reach the subclass's onActionItemClicked as item ids. The order values 0 to 2
         * fix the menu order, and returning true lets the action mode start.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            menu.add(0, 1, 0, R.string.news_detail_copy)
            menu.add(0, 2, 1, R.string.news_detail_poster)
            menu.add(0, 3, 2, R.string.news_detail_op_note)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
        /**
         * Clicks go to the abstract hook of the same name, whose result says whether the click was
         * handled.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = this@NewsDetailHost.onActionItemClicked(item, mode)
        override fun onDestroyActionMode(mode: ActionMode) {}
    }
}
