/*
 * Shows an article in read mode inside a WebView. ArticlePresenter is attached in doInitData and
 * detached in onDestroyView. The loaded article is rendered into the appNode.html template, and
 * the article, its related data and star changes are relayed to the listener given through
 * setDetailListener. The title bar, theme view and listener come in through setters. The last
 * loaded article and its star state back the star, share and slide actions.
 */
package com.qualeno.newsdetail.Sub

import android.webkit.WebView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.global.dialog.FontDialogFragment
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.widget.NewsDetailBottomView
import com.qualeno.global.widget.SlideDetailsLayout
import com.qualeno.helper.utils.AssetUtils
import com.qualeno.newsdetail.Main.presenter.ArticlePresenter
import com.qualeno.newsdetail.Main.view.ArticlePresenterView
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity
import com.qualeno.newsdetail.Sub.util.ShareUtil
import com.qualeno.newsdetail.Sub.widget.NewsDetailThemeView

/** An article in read mode ("nid"): its page, its first theme; the loaded article and related data go on to the detail listener. */
class ArticleNoteFragment : BaseFragment(), ArticlePresenterView {
    @JvmField
    var slideLayout: SlideDetailsLayout? = null
    @JvmField
    var bottomView: NewsDetailBottomView? = null
    private var titleBar: TitleBar? = null
    private var themeView: NewsDetailThemeView? = null
    private var listener: ArticlePresenterView? = null
    private val presenter = ArticlePresenter()
    private var detail: NewsDetailEntity? = null
    private var starred = false

    fun setTitleBar(titleBar: TitleBar) {
        this.titleBar = titleBar
    }

    fun setThemeView(themeView: NewsDetailThemeView) {
        this.themeView = themeView
    }

    fun setDetailListener(listener: ArticlePresenterView) {
        this.listener = listener
    }

    override fun doGetContentViewId() = R.layout.news_detail_fragment_article_note

    override fun doInitData() {
        presenter.attachView(this)
        presenter.load(arguments)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDetailAndRelatedLoaded(detailEntity: NewsDetailEntity, relatedDataEntity: NewsRelatedDataEntity?) {
        detail = detailEntity
        starred = detailEntity.is_favourite
        // The template's __DETAIL__ placeholder is replaced with the article serialized as JSON.
        // The page is loaded with the asset folder as its base URL, so relative asset links in the
        // template resolve there.
        val page = AssetUtils.readAsset("appNode.html").replace("__DETAIL__", JSON.toJSONString(detailEntity))
        (view as WebView).loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null)
        // Only the first related theme, if there is one, becomes a text view. Nothing is added
        // when no theme view was set.
        detailEntity.related_themes?.firstOrNull()?.let { themeView?.addView(TextView(context).apply { text = it.title }) }
        listener?.onDetailAndRelatedLoaded(detailEntity, relatedDataEntity)
    }

    override fun setStarred(value: Boolean) {
        starred = value
        listener?.setStarred(value)
    }

    fun toggleStar() {
        val entity = detail ?: return
        // Does nothing until an article has loaded, and the login check gates the request. The
        // request asks for the opposite of the current state; starred changes only when setStarred
        // comes back.
        if (AccountManager.getInstance().checkLogin(context, true, null)) presenter.star(entity.id, !starred)
    }

    fun onFontClick() = FontDialogFragment().show(childFragmentManager, "font")

    fun shareArticle(addOperation: Boolean) = ShareUtil.showShareDialog(activity, detail, arguments, addOperation, starred, null)

    /** With the related panel open, the title bar names the article. */
    fun onSlideOpen(offset: Int) = titleBar?.setTitle(detail?.title)

    fun onSlideClose() = titleBar?.setTitle("")
}
