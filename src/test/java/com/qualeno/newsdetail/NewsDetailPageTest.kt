/*
 * Opens article 42 through the router into NewsDetailActivity, with ArticleServer answering its
 * API calls, and checks what NewsDetailFragment shows and sends. The areas covered are the web
 * page and its routes, scroll restore and attitude posting, the more-actions and text-selection
 * menus, the comment list with related rows and ads, the comment-disabled bar, and the video
 * player. open sets the detail reply, opens the page and runs the looper until a fragment
 * condition holds. listOpen adds related and ad replies and lays out the recycler view so its rows
 * are bound. Each test gets its own server, closed after it.
 */
package com.qualeno.newsdetail

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.global.dialog.FontDialogFragment
import com.qualeno.baseui.ViewTestSupport.texts
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.router.RouteRegistry
import com.qualeno.global.widget.NewsDetailBottomView
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.news.note.dialog.NoteEditDialog
import com.qualeno.news.note.manager.NoteSpotBinder
import com.qualeno.newsdetail.Main.NewsDetailActivity
import com.qualeno.newsdetail.Sub.NewsDetailFragment
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog
import com.qualeno.newsdetail.Sub.widget.ForbideView
import kotlinx.android.synthetic.main.news_detail_fragment_main_new.*
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewsDetailPageTest {
    private val api = ArticleServer()
    private lateinit var activity: NewsDetailActivity

    @After
    fun close() = api.close()

    /**
     * The detail reply is set before opening, so the fragment's first request finds it; the looper
     * then runs until await holds for the fragment.
     */
    private fun open(detail: String, await: (NewsDetailFragment) -> Boolean): NewsDetailFragment {
        api.replies["/apiv1/content/articles/42"] = detail
        activity = api.open("https://qualeno.com/articles/42", NewsDetailActivity::class.java)
        val fragment = activity.supportFragmentManager.fragments.first { it is NewsDetailFragment } as NewsDetailFragment
        until { await(fragment) }
        return fragment
    }

    /**
     * The page counts as loaded once the WebView has received HTML through loadDataWithBaseURL.
     */
    private fun loaded(f: NewsDetailFragment) = shadowOf(f.webView).lastLoadDataWithBaseURL != null

    /**
     * Drains every intent started so far, so a second call returns only the ones started later.
     */
    private fun started() = generateSequence { shadowOf(getApplication()).nextStartedActivity }.toList()

    /**
     * The default related data gives one interactive, one related article and one streamer; the ad
     * is placed at adPosition.
     */
    private fun listOpen(commentDisabled: Boolean, related: String = """{"related_interactives":[{"title":"讨论一"}],
            "related_articles":[{"title":"相关一"}],"streamers":[{"title":"发布会"}]}""", adPosition: Int = 1): NewsDetailFragment {
        api.replies["/apiv1/content/articles/42/related"] = related
        api.replies["/apiv1/ads/inline"] = """{"ivankaAdEntity":{"position":$adPosition,"title":"广告位","resources":[{"type":"image","uri":"https://i.example/a.png"}]}}"""
        val f = open("""{"id":"42","comment_disabled":$commentDisabled}""") { it.customRecyclerView.visibility == View.VISIBLE }
        // Laying the list out at 480 by 3000 makes the RecyclerView bind its rows, so texts can
        // read them.
        f.customRecyclerView.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(3000, EXACTLY))
        f.customRecyclerView.layout(0, 0, 480, 3000)
        return f
    }

    /**
     * comments(2, "新") gives two entries with user names 新1 and 新2 and contents 评论1 and 评论2.
     */
    private fun comments(n: Int, name: String) = (1..n).joinToString(",") { """{"user_name":"$name$it","content":"评论$it"}""" }

    @Test
    fun articleRouteShowsThePageOpensItsGatesRestoresScrollAndSendsAttitudes() {
        // Signed in as user 7; the newsletter and coupon routes resolve to a plain Activity so the
        // router can start them, and a scroll offset of 300 is stored under News_42.
        AccountManager.getInstance().saveAccount("token", "7")
        RouteRegistry.register("wscn://qualeno.com/app/newsletter/check", Activity::class.java)
        RouteRegistry.register("wscn://qualeno.com/coupon/unlock/article/article/{id}", Activity::class.java)
        PreferenceUtils.putInt("NewsDetailFragment", "News_42", 300)
        api.replies["/apiv1/content/articles/42/attitude"] = """{"type":"like","count":12}"""

        // A VIP article that needs payment, which leads the page to start the coupon unlock route
        // for id 42.
        val f = open("""{"id":"42","title":"央行降准","article_is_vip":true,"is_need_pay":true}""", ::loaded)

        val page = shadowOf(f.webView).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("class=\"Node\"") && page.contains("\"title\":\"央行降准\""))
        val started = started()
        // Exactly one started intent carries the parsed NewsDetailEntity, and it has id 42.
        assertEquals("42", started.single { it.hasExtra("NewsDetailEntity") }.getParcelableExtra<NewsDetailEntity>("NewsDetailEntity")!!.id)
        assertTrue(started.any { it.getStringExtra("url") == "wscn://qualeno.com/coupon/unlock/article/article/42" })
        // The stored offset 300 for News_42 is restored to the WebView.
        assertEquals(300, f.webView.scrollY)
        // The like count 12 from the attitude reply has to appear before clicking, or the click
        // would act on a page that has not loaded it.
        until { f.like.text.contains("12") }
        f.like.performClick()
        until { api.sent.contains("POST /apiv1/content/articles/42/attitude {\"action\":1,\"value\":0}") }
    }

    @Test
    fun moreActionsAndSelectedTextOpenTheirTargets() {
        AccountManager.getInstance().saveAccount("token", "7")
        // Registered so that these opens start an activity; unrouted, the https route would go to
        // the browser and the wscn routes would start nothing.
        for (route in listOf("wscn://qualeno.com/add/to/later/read/action", "https://news.example/censor/report/reason", "wscn://qualeno.com/share/poster"))
            RouteRegistry.register(route, Activity::class.java)
        val f = open("""{"id":"42"}""", ::loaded)

        f.onMoreAction(4)
        f.onMoreAction(5)
        for (id in 1..3) {
            f.onActionItemClicked(RoboMenuItem(id), null)
            // Each menu item asks the WebView for the selected text; the callback gets "降准" with
            // its JSON quotes, as evaluateJavascript delivers strings.
            shadowOf(f.webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"降准\"")
        }
        val started = started()
        assertEquals("https://qualeno.com/articles/42", started.firstNotNullOf { it.getStringExtra("uri") })
        assertTrue(started.any { it.getStringExtra("url") == "https://news.example/censor/report/reason?resource_type=article&resource_id=42" })
        // The quotes reach the parcel and the clipboard unchanged, while the note editor's word
        // argument has them stripped.
        assertEquals("\"降准\"", started.firstNotNullOf { it.getParcelableExtra<NewsDetailEntity>("parcel") }.selectText)
        val clipboard = getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("\"降准\"", clipboard.primaryClip!!.getItemAt(0).text.toString())
        until { f.childFragmentManager.fragments.isNotEmpty() }
        assertEquals("降准", (f.childFragmentManager.fragments.single() as NoteEditDialog).requireArguments().getString("word"))
    }

    @Test
    fun hotCommentsMoreRowRelatedRowsAndAdUnderTheArticleWithTheCommentAndNoteBar() {
        // Marks article 42 as having a saved note, which the bar's note marker then shows.
        NoteSpotBinder.markSaved("42")
        // Seven hot comments yield five pairs of rows plus a 查看更多 row; the two latest comments
        // stay out of the list, while total_count 8 labels the comment button.
        api.replies["/apiv1/comment/list?hot"] = """{"results":[${comments(7, "热")}]}"""
        api.replies["/apiv1/comment/list"] = """{"results":[${comments(2, "新")}],"total_count":8}"""
        val f = listOpen(false)

        val rows = texts(f.customRecyclerView)
        assertEquals(listOf("热门评论", "热1", "评论1", "热2", "评论2", "热3", "评论3", "热4", "评论4", "热5", "评论5", "查看更多"), rows.take(12))
        assertTrue(rows.containsAll(listOf("讨论一", "相关一", "广告位", "相关文章")) && !rows.contains("新1"))
        assertEquals("直播中：发布会", activity.window.decorView.textOf(R.id.news_live_entry))
        val bar = f.allowView as NewsDetailBottomView
        assertEquals("评论 8", bar.textOf(R.id.comment_parent))
        // Signed out, tapping the input opens no dialog; after an account is saved, the same tap
        // opens NewCommentDialog for article 42.
        bar.tap(R.id.et)
        assertTrue(f.childFragmentManager.fragments.isEmpty())
        AccountManager.getInstance().saveAccount("token", "7")
        bar.tap(R.id.et)
        until { f.childFragmentManager.fragments.isNotEmpty() }
        assertEquals("42", (f.childFragmentManager.fragments.single() as NewCommentDialog).requireArguments().getString("nid"))
        // The note button opens the note editor; the article's saved note lights its marker.
        assertEquals(View.VISIBLE, bar.noteSpotView().visibility)
        bar.tap(R.id.note)
        until { f.childFragmentManager.fragments.any { it is NoteEditDialog } }
        assertEquals("42", f.childFragmentManager.fragments.filterIsInstance<NoteEditDialog>().single().requireArguments().getString("id"))
    }

    @Test
    fun forbiddenCommentsShowTheForbiddenBarWithStarAndFont() {
        AccountManager.getInstance().saveAccount("token", "7")
        api.replies["/apiv1/user/favourites"] = "\"ok\""
        val f = listOpen(true)

        val root = f.requireView() as ViewGroup
        // ForbideView is a direct child of the fragment's root view, found by its type.
        val forbid = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<ForbideView>().single()
        assertEquals(View.VISIBLE, forbid.visibility)
        assertEquals(View.GONE, f.allowView.visibility)
        assertTrue(texts(f.customRecyclerView).containsAll(listOf("讨论一", "相关一")))
        // Starring posts id 42 with star true, and the label changes only after the reply arrives.
        forbid.tap(R.id.star)
        until { forbid.textOf(R.id.star) == "★ 收藏" }
        assertTrue(api.sent.contains("POST /apiv1/user/favourites {\"id\":\"42\",\"star\":true}"))
        forbid.tap(R.id.font)
        // The font button opens FontDialogFragment under the tag font.
        until { f.childFragmentManager.findFragmentByTag("font") is FontDialogFragment }
    }

    @Test
    fun anArticleWithoutCommentsShowsTheEmptyCommentRow() {
        api.replies["/apiv1/comment/list?hot"] = """{"results":[]}"""
        api.replies["/apiv1/comment/list"] = """{"results":[],"total_count":0}"""
        // With no hot or latest comments and no related data, the list shows the 全部评论 header and
        // the empty-comment row.
        assertTrue(texts(listOpen(false, "{}").customRecyclerView).containsAll(listOf("全部评论", "暂无评论，快来抢沙发吧")))
    }

    @Test
    fun anAdAtPositionZeroShowsInAnOtherwiseEmptyList() {
        // With comments disabled and nothing related, an ad at position 0 is the only row.
        assertEquals(listOf("广告位"), texts(listOpen(true, "{}", 0).customRecyclerView))
    }

    @Test
    fun aSecondVideoGetsAPlayerThatClosesAndALeftPageSkipsItsBottomBar() {
        val f = open("""{"id":"42"}""", ::loaded)
        // After two playVideo calls, the media view holds exactly one × button, and clicking it
        // hides the media view.
        for (cb in listOf("v1", "v2")) f.playVideo(cb, JSONObject("""{"callbackId":"$cb","height":90,"width":160}"""))
        val media = activity.findViewById<ViewGroup>(R.id.media_view_wscn_media)!!
        (0 until media.childCount).map { media.getChildAt(it) }.single { it is TextView && it.text == "×" }.performClick()
        assertEquals(View.GONE, media.visibility)

        // The view goes (the pager drops the page) before the delayed bottom-bar set-up runs.
        activity.supportFragmentManager.beginTransaction().detach(f).commitNow()
        // Two seconds of looper time let the delayed bottom-bar set-up run against the detached
        // fragment; the test passes if that does not throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
