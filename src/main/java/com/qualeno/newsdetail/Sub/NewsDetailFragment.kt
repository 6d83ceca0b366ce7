/*
 * Hosts a news article in a web view and wires native features around it: a floating video player,
 * text-selection actions, notes, sharing, like and unlike feedback, VIP banners and a title-bar
 * distribution entry, and pop-up entry cards. The presenter loads the article and calls back into
 * onDetailLoaded, which stores the entity, restores the saved scroll position and, after a delay,
 * binds the bottom bar and the attitude actions. Web-page requests arrive through playVideo,
 * showEntryPosition and showDistribution. Lifecycle callbacks add up reading time and save the
 * scroll offset, which is stored under a key built from the article id.
 */
package com.qualeno.newsdetail.Sub

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.ActionMode
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSON
import com.richzjc.observer.Observer
import com.umeng.socialize.bean.SHARE_MEDIA
import com.qualeno.account.main.Manager.WSCNAccountManager
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.global.video.VideoPlayer
import com.qualeno.global.media.widget.WscnMediaView
import com.qualeno.global.model.ShareOperationEntity
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.scroll.ReadRecorder
import com.qualeno.global.scroll.ScrollGuide
import com.qualeno.global.scroll.StatsReporter
import com.qualeno.global.widget.LaterReadEntryView
import com.qualeno.helper.utils.AppSettings
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.Analytics
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.router.PremiumHelper
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.helper.utils.text.StringUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.news.distribution.model.DistributionDetailEntity
import com.qualeno.news.distribution.widget.DistributionView
import com.qualeno.news.entry.dialog.EntryDialog
import com.qualeno.news.entry.model.EntryDetailEntity
import com.qualeno.news.entry.model.EntryPositionEntity
import com.qualeno.news.note.dialog.NoteEditDialog
import com.qualeno.newsdetail.Main.presenter.NewsDetailPresenter
import com.qualeno.newsdetail.Main.view.NewsDetailView
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.holder.PosterHolder
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity
import com.qualeno.newsdetail.Sub.model.UserAttitudeEntity
import com.qualeno.newsdetail.Sub.util.ShareUtil
import com.qualeno.webview.Widget.WebViewUtils
import com.qualeno.webview.javascript.JsBridge

import kotlinx.android.synthetic.main.news_detail_fragment_main_new.*

import org.json.JSONException
import org.json.JSONObject

class NewsDetailFragment : NewsDetailHost(), Observer, NewsDetailView {

    private val tag = "NewsDetailFragment"

    /**
     * Stays null until onDetailLoaded runs. Read timing, the scroll save in onDestroyView and the
     * note and share actions all depend on it being set.
     */
    private var newsEntity: NewsDetailEntity? = null
    private var videoPlayer: VideoPlayer? = null
    /**
     * Top of the video element in dp, as reported by the page in playVideo. updateVideoPosition
     * converts it to pixels on every scroll.
     */
    private var scrollTop = 0.0
    /**
     * Start of the current visible period. onPause adds the time elapsed since then to
     * readDuration, which onDestroyView reports.
     */
    private var resumeTimeMillis = 0L
    private var readDuration = 0L
    private var laterReadView: LaterReadEntryView? = null
    private var mediaView: WscnMediaView? = null
    /**
     * Last attitude parsed in updateAttitude. The like and unlike listeners read it to decide
     * whether a tap sets the choice or clears it.
     */
    private var userAttitude: UserAttitudeEntity? = null

    /**
     * 标题栏中的 VIP 分销入口
     */
    private var distributionView: DistributionView? = null

    override fun doGetContentViewId(): Int {
        return R.layout.news_detail_fragment_main_new
    }

    override fun doGetPresenter(): BasePresenter<*> {
        return createPresenter()
    }

    /**
     * A "hideTitleBar" argument hides the whole title bar and skips the read-later button. Any
     * exception from this step is printed, and setup continues.
     */
    override fun doInitSubViews(rootView: View?) {
        super.doInitSubViews(rootView)

        try {
            if (arguments?.getBoolean("hideTitleBar", false) == true) {
                titleBar?.visibility = View.GONE
            } else {
                addLaterReadEntry()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // ScrollGuide records that the tip was shown, so the tip appears at most once across
        // sessions.
        if (tipView != null && !ScrollGuide.isShown()) {
            tipView?.visibility = View.VISIBLE
            ScrollGuide.markShown()
        }
    }

    /**
     * Stores 0 for this article so the page opens at the top after the refresh.
     */
    override fun onRefresh() {
        saveScrollPosition(0)
        super.onRefresh()
    }

    /**
     * Each scroll moves the floating player so it follows the video's spot in the page.
     */
    override fun onScrolled(offset: Int) {
        super.onScrolled(offset)
        updateVideoPosition()
    }

    override fun onRelatedLoaded(entity: NewsRelatedDataEntity) {
    }

    /**
     * The selected text travels inside the parcelled entity. PosterHolder's class name tells the
     * poster route which layout to render.
     */
    private fun shareSelection(selected: String) {
        val arg = Bundle()
        arg.putString("holder", PosterHolder::class.java.name)
        newsEntity?.selectText = selected
        arg.putParcelable("parcel", newsEntity)
        RouterUtils.route("wscn://qualeno.com/share/poster", activity, arg)
    }

    override fun share(listener: View.OnClickListener) {
      ShareUtil.showShareDialog(activity, newsEntity, arguments, true , (mPresenter as NewsDetailPresenter).canShare(), listener)
    }

    /**
     * Only NOTE, LATER_READ and REPORT are handled, and any other action value is ignored.
     */
    override fun onMoreAction(action: Int) {
        when (action) {
            ShareOperationEntity.NOTE -> {
                showNoteEditor("")
            }
            ShareOperationEntity.LATER_READ -> {
                val bd = Bundle()
                bd.putString("uri", arguments?.getString("url", ""))
                RouterUtils.route("wscn://qualeno.com/add/to/later/read/action", activity, bd)
                Analytics.trackEvent(context, "read_later", "更多操作面板")
            }
            ShareOperationEntity.REPORT -> {
                RouterUtils.openUrl("https://news.example/censor/report/reason?resource_type=article&resource_id=${newsEntity?.id}")
            }
        }
    }

    /**
     * requireLogin returning false ends the call, so no dialog opens. The analytics label is
     * chosen in order: a non-empty vip_type gives the member label, then a premium theme, then the
     * ordinary label.
     */
    private fun showNoteEditor(selectedText: String) {
        if (!WSCNAccountManager.sharedInstance().requireLogin(this, 0)) return
        val isMember = !TextUtils.isEmpty(newsEntity?.vip_type)
        NoteEditDialog.Factory.create(newsEntity?.id, selectedText, isMember).show(childFragmentManager, "")
        val isPremiumTheme = newsEntity?.isPremiumTheme() == true
        Analytics.trackLabeledEvent(context, "article_note", "article_note", if (isMember) "会员文章页笔记" else if (isPremiumTheme) "付费主题文章页笔记" else "普通文章页笔记")
    }

    /**
     * The `return` inside `let` leaves playVideo itself, so a payload without a callback id does
     * nothing. Any existing player is released first, and a media view is reused from the activity
     * or created and added to this fragment's root.
     */
    override fun playVideo(callbackId: String?, json: JSONObject?) {
        json?.let {
            if (callbackId == null) return
            videoPlayer?.release()
            videoPlayer = null
            mediaView = activity?.findViewById(R.id.media_view_wscn_media)
            if (mediaView == null) {
                mediaView = WscnMediaView(context).apply {
                    id = R.id.media_view_wscn_media
                }
                (view as? ViewGroup)?.addView(mediaView)
            }
            mediaView?.visibility = View.VISIBLE
            // The cast assumes the media view's parent is a RelativeLayout. The width and height
            // arrive in dp and are converted to pixels.
            val params = (mediaView?.layoutParams as RelativeLayout.LayoutParams)
            params.height = DensityUtils.dpToPx(json.optInt("height").toFloat())
            params.width = DensityUtils.dpToPx(json.optInt("width").toFloat())
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            mediaView?.layoutParams = params
            // A new player and its close listener are made for each call, after the last one is
            // released.
            if (videoPlayer == null) {
                videoPlayer = VideoPlayer(mediaView!!, activity!!)
                videoPlayer?.prepare(callbackId, newsEntity?.getPlayUrls(""), newsEntity?.getVideoKey())
                videoPlayer?.setOnCloseListener(View.OnClickListener {
                    try {
                        WebViewUtils.evaluate(webView, "window.videoPlayEnd()")
                        mediaView?.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mediaView?.visibility = View.GONE
                    ptrLayout.isEnabled = true
                    baseActivity?.setSwipeBackEnable(true)
                })
            }
            // scrollTop must be set before updateVideoPosition, which uses it to place the new
            // player.
            scrollTop = json.optDouble("top")
            updateVideoPosition()
            try {
                // Sends the callback id back through the bridge so the page knows the native
                // player has taken over.
                webView.loadJavaScript(json.optString("callbackId"), JsBridge.build(true, ""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Pull-to-refresh and swipe-back are turned off while the video plays. The close
            // listener turns them back on.
            ptrLayout.isEnabled = false
            baseActivity?.setSwipeBackEnable(false)
            videoPlayer?.show()
        }
    }

    /**
     * 系统旋转时，重新计算位置
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        videoPlayer?.onOrientationChanged(newConfig.orientation)
    }

    /*
     * 按网页和外层布局的滚动距离计算悬浮播放器的偏移，限制在屏幕可见范围内
     */
    private fun updateVideoPosition() {
        // Takes the video's pixel top minus both scroll offsets, then clamps the result to [0,
        // maxOffset]. For example, 100 dp at density 2 gives 200, and 200 - 50 - 30 = 120. With a
        // 1920 screen, a 400 player and a 100 title bar, maxOffset is 1420, and a negative offset
        // becomes 0.
        val offset = DensityUtils.dpToPx(scrollTop.toFloat()) -
                webView.scrollY -
                consecutiveLayout.scrollY
        val maxOffset = DensityUtils.screenHeight() - (mediaView?.height ?: 0) - (titleBar?.height ?: 0)
        videoPlayer?.setOffset(Math.min(Math.max(0, offset), maxOffset).toFloat())
    }

    /**
     * The player is released before the view goes away. The scroll offset and read time are saved
     * only when an article was loaded and the web view still exists.
     */
    override fun onDestroyView() {
        videoPlayer?.release()
        videoPlayer = null
        newsEntity?.run {
            val webView = webView
            webView?.let {
                saveScrollPosition(webView.scrollY)
                StatsReporter.reportReadTime(readDuration, webView.getReadPercent(), id)
            }
        }
        super.onDestroyView()
    }

    /**
     * Timing starts only once an article is loaded. Before that, onDetailLoaded sets the start
     * time itself.
     */
    override fun onResume() {
        super.onResume()
        if (newsEntity != null) {
            resumeTimeMillis = System.currentTimeMillis()
        }
    }

    /**
     * Adds one visible period to the total. For example, resuming at 10 000 ms and pausing at 25
     * 000 ms adds 15 000 ms.
     */
    override fun onPause() {
        super.onPause()
        videoPlayer?.pause()
        if (newsEntity != null && resumeTimeMillis > 0) {
            readDuration += System.currentTimeMillis() - resumeTimeMillis
        }
    }

    /**
     * The presenter's member flag picks which page template is requested.
     */
    override fun getPageName(): String {
        return if ((mPresenter as NewsDetailPresenter).isMember) {
            "appMember.html"
        } else {
            "appNode.html"
        }
    }

    private fun saveScrollPosition(scrollY: Int) {
        PreferenceUtils.putInt(tag, getStorageKey(), scrollY)
    }

    /**
     * The key is per article. With no entity loaded, the template yields "News_null".
     */
    private fun getStorageKey() = "News_${newsEntity?.id}"

    /**
     * The button goes in at index 3 of the title bar's button container. Exceptions are caught and
     * printed, so a failed insert leaves the bar unchanged.
     */
    private fun addLaterReadEntry() {
        try {
            laterReadView = LaterReadEntryView(requireContext())
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            titleBar?.btnParent?.addView(laterReadView, 3, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The selection is read from the page asynchronously, and the action mode is finished right
     * away, before the callback runs. Item 1 copies the text, item 2 shares it as a poster, and
     * item 3 opens the note editor.
     */
    override fun onActionItemClicked(item: MenuItem, mode: ActionMode?): Boolean {
        webView?.evaluateJavascript("getValue()") { value ->
            when (item.itemId) {
                1 -> {
                    StringUtils.copyToClipboard(StringUtils.trimSlashN(value))
                }
                2 -> {
                    shareSelection(StringUtils.trimSlashN(value))
                }
                3 -> {
                    // evaluateJavascript returns a JSON value, so a string comes wrapped in
                    // quotes. One leading and one trailing quote are stripped, so "\"abc\""
                    // becomes abc.
                    var note = StringUtils.trimSlashN(value)
                    if (!TextUtils.isEmpty(note) && note[0] == '\"') {
                        note = note.substring(1, note.length)
                    }
                    if (!TextUtils.isEmpty(note) && note[note.length - 1] == '\"') {
                        note = note.substring(0, note.length - 1)
                    }
                    showNoteEditor(note)
                }
            }
        }
        mode?.finish()
        return true
    }

    /**
     * Runs when the presenter finishes loading. The VIP and pay checks open their routes only for
     * a logged-in user.
     */
    override fun onDetailLoaded(newsEntity: NewsDetailEntity) {
        this.newsEntity = newsEntity
        showDistribution(newsEntity.premiumOrFirstTheme)
        if (newsEntity.finfo) {
            titleBar?.setRightBtn2Visible(View.GONE)
        }
        if (newsEntity.article_is_vip) {
            if (WSCNAccountManager.sharedInstance().isLogin()) {
                val bd = Bundle()
                bd.putAll(arguments)
                bd.putParcelable("NewsDetailEntity", newsEntity)
                RouterUtils.route("wscn://qualeno.com/app/newsletter/check", context, bd)
            }
        }
        if (newsEntity.is_need_pay) {
            if (WSCNAccountManager.sharedInstance().isLogin()) {
                PremiumHelper.prepare()
                RouterUtils.open("wscn://qualeno.com/coupon/unlock/article/article/${newsEntity.id}", context)
            }
        }
        // A saved offset of 0 or none leaves the page at the top, and a positive one scrolls there
        // and restores the read state.
        val position = PreferenceUtils.getInt(tag, getStorageKey(), 0)
        if (position > 0) {
            webView.scrollTo(0, position)
            restoreReadState()
        }
        ReadRecorder.start(tag)
        resumeTimeMillis = System.currentTimeMillis()

        // The presenter loads the VIP type only when the article has one and no distribution entry
        // exists yet.
        if (!TextUtils.isEmpty(newsEntity.vip_type) && distributionView == null) {
            (mPresenter as NewsDetailPresenter).loadVipType(newsEntity.vip_type)
        }

        updateVipBanner(newsEntity)
        // Bottom bar setup is deferred 1000 ms and skipped if the activity or this view was
        // destroyed in the meantime.
        webView.postDelayed({
            if (activity?.isDestroyed == false && view != null) {
                bottomBar.bind(newsEntity)
                bottomBar.setCommentDisabled(newsEntity.comment_disabled)
                bottomBar.setActionsEnabled(true)
                if (!newsEntity.is_need_pay) {
                    // Non-pay articles get one synthetic scroll callback, so the scroll-driven UI
                    // updates without user input.
                    onScrolled(-3)
                }
                setupActions(newsEntity)
            }
        }, 1000)
    }

    /**
     * The first submitAttitude(0, 0, "") call fetches the current attitude, and updateAttitude
     * receives the result. Tapping like sends 1, or 0 if already liked. Tapping unlike sends -1,
     * or 0 if already unliked.
     */
    private fun setupActions(entity: NewsDetailEntity) {
        (mPresenter as NewsDetailPresenter).submitAttitude(0, 0, "")
        likeShareLayout.visibility = View.GONE
        like.setOnClickListener { (mPresenter as NewsDetailPresenter).submitAttitude(1, if (userAttitude?.type() == "like") 0 else 1, "") }
        unlike.setOnClickListener { (mPresenter as NewsDetailPresenter).submitAttitude(1, if (userAttitude?.type() == "unlike") 0 else -1, "") }
        shareWeibo.setOnClickListener { ShareUtil.shareToMedia(activity, entity, arguments, SHARE_MEDIA.SINA) }
        shareWx.setOnClickListener { ShareUtil.shareToMedia(activity, entity, arguments, SHARE_MEDIA.WEIXIN) }
        shareWxCycle.setOnClickListener { ShareUtil.shareToMedia(activity, entity, arguments, SHARE_MEDIA.WEIXIN_CIRCLE) }
    }

    /**
     * A null json is parsed as an empty string. The UI changes only when parsing yields an entity.
     */
    override fun updateAttitude(json: String?, cb: String?) {
        super.updateAttitude(json, cb)
        userAttitude = JSON.parseObject(json ?: "", UserAttitudeEntity::class.java)
        userAttitude?.let { userAttitude ->
            var icon = ResourceUtils.getString(R.string.icon_news_unread)
            var textString = "不感兴趣"
            when (userAttitude.type()) {
                "like" -> {
                    icon = ResourceUtils.getString(R.string.icon_news_read)
                    like.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0))
                    unlike.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color))
                }
                "unlike" -> {
                    icon = ResourceUtils.getString(R.string.icon_news_unread)
                    like.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color))
                    unlike.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
                    textString = "已收到反馈"
                }
                else -> {
                    like.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color))
                }
            }
            like.run {
                // The count is appended only when it is positive. A count of 5 gives " icon 5",
                // while 0 leaves just the icon and spaces.
                text = " $icon ${if ((userAttitude.count() ?: 0) > 0) "${userAttitude.count()}" else ""}"
            }
            unlike.run {
                text = textString
            }
        }

    }

    /**
     * The description is hidden first, then shown only when the article carries recommend text.
     */
    private fun updateVipBanner(entity: NewsDetailEntity) {
        if (unLockDesc != null) {
            unLockDesc.visibility = View.GONE
        }
        if (unLockDesc != null && !TextUtils.isEmpty(entity.recommend_vip_text)) {
            unLockDesc.text = entity.recommend_vip_text
            unLockDesc.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(entity.recommend_vip_img_uri)) {
            ImageLoader.load(ImageUrlUtils.buildUrl(entity.recommend_vip_img_uri, bottomVipImg), bottomVipImg, 0)
            bottomVipImg.visibility = View.VISIBLE
            bottomVipImg.setOnClickListener(View.OnClickListener {
                RouterUtils.open(entity.recommend_vip_uri, it.context)
            })
            // The bottom padding equals the image's rendered height at full screen width, so the
            // content is not covered. For example, 1080 / 2.7 gives 400 px.
            consecutiveLayout.setPadding(0, 0, 0, (DensityUtils.screenWidth() / bottomVipImg.aspectRatio).toInt())
        } else {
            bottomVipImg.visibility = View.GONE
            consecutiveLayout.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * 在标题栏显示 VIP 分销入口
     */
    @Throws(JSONException::class)
    override fun showDistribution(json: String?) {
        json?.let {
            if (distributionView == null) {
                val jsonObject = JSONObject(json)
                val vipId = jsonObject.optString("vip_id", null)
                vipId?.run {
                    val distributionDTO = DistributionDetailEntity.Builder()
                            .id(vipId)
                            .url("https://news.example/member/buy/${jsonObject.optString("vip_type")}")
                            .name(jsonObject.optString("name"))
                            .description(jsonObject.optString("description"))
                            .imageUri(jsonObject.optString("list_image_uri"))
                            .promotionText(jsonObject.optString("promotion_text"))
                            .type("vip")
                            .build()
                    distributionView = DistributionView(context!!)
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(27f))
                    titleBar?.btnParent?.addView(distributionView, 2, params)
                    distributionView?.checkDistribution(vipId, "vip")
                    distributionView?.setDetailEntity(distributionDTO)
                }
            }
        }
    }

    /**
     * The presenter reads the fragment's arguments to know which article to load.
     */
    protected fun createPresenter(): NewsDetailPresenter {
        return NewsDetailPresenter(arguments)
    }

    /**
     * Only a follow turns on push. It needs newsEntity loaded, because the author id comes from
     * it.
     */
    override fun onAuthorPushToggled(follow: Boolean) {
        if (follow) {
            val arg = Bundle()
            arg.putString("authorId", newsEntity!!.author.id)
            RouterUtils.route("wscn://qualeno.com/author/push/toggle", activity, arg)
        }
    }

    /**
     * Page coordinates arrive in dp and become pixels. y moves down 45 dp for non-members and up
     * by the status bar height for members. A width of 0 keeps the default width. A missing height
     * throws, and the catch block ends the call before any request.
     */
    override fun showEntryPosition(json: JSONObject?) {

        try {
            Logger.e("ddddddd :" + json)
            var position = EntryPositionEntity()

            json?.let {
                position.id = json.getString("id") ?: return
                position.title = json.getString("title")
                position.x = DensityUtils.dpToPx(json.optInt("x", 0).toFloat())
                position.y = DensityUtils.dpToPx(json.optInt("y", 0).toFloat())
                if (!(mPresenter as NewsDetailPresenter).isMember) {
                    position.y += DensityUtils.dpToPx(45f)
                } else {
                    position.y -= AppSettings.statusBarHeight(context)
                }
                position.height = DensityUtils.dpToPx(json.getInt("height").toFloat())
                val width = json.getInt("width")
                if (width != 0) {
                    position.width = DensityUtils.dpToPx(width.toFloat())
                }

                // The presenter answers requestEntry through showEntryDialog.
                showDialog()
                (mPresenter as NewsDetailPresenter).requestEntry(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no entity, the page is notified at once. Otherwise the page is notified when the dialog
     * is dismissed, so both paths report back.
     */
    override fun showEntryDialog(entity: EntryDetailEntity?, position: EntryPositionEntity) {
        if (entity == null) {
            notifyUiChange()
            return
        }
        val dialog = EntryDialog()

        val args = Bundle()
        args.putParcelable("position", position)
        args.putParcelable("model", entity)
        dialog.arguments = args
        dialog.show(childFragmentManager, "baike")
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { notifyUiChange() })
    }

    /**
     * Calls a global function on the page so it can refresh its layout after the native overlay
     * closes.
     */
    private fun notifyUiChange() {
        WebViewUtils.evaluate(webView, "window.__YutaNotifyUIChange()")
    }

}
