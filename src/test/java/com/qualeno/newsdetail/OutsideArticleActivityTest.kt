/*
 * Runs OutsideArticleActivity under Robolectric in its two modes, with an ArticleServer whose
 * replies map gives the JSON for each API path. The web mode test checks four things: the
 * targetUrl page loads in WSCNWebView; the page's own title gives way to the article title once
 * the article reply arrives; in-page article links open NewsDetailActivity; and sharing uses the
 * article's title and summary with the route's url parameter. The read mode test checks the
 * rendered article, its themes, the related list shown when the detail slides open, and each
 * bottom bar action. Both tests build on the same route, extended with one extra query parameter
 * each.
 */
package com.qualeno.newsdetail

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.global.dialog.FontDialogFragment
import com.qualeno.baseui.ViewTestSupport
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.global.widget.NewsDetailBottomView
import com.qualeno.global.widget.SlideDetailsLayout
import com.qualeno.news.note.dialog.NoteEditDialog
import com.qualeno.newsdetail.Main.NewsDetailActivity
import com.qualeno.newsdetail.Main.OutsideArticleActivity
import com.qualeno.newsdetail.Sub.ArticleNoteFragment
import com.qualeno.newsdetail.Sub.dialog.ShareDialogFragment
import com.qualeno.webview.Widget.WSCNWebView
import com.umeng.socialize.ShareAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OutsideArticleActivityTest {
    private val api = ArticleServer()
    private val route = "wscn://qualeno.com/outside/article?target_article_id=9&url=https%3A%2F%2Fqualeno.com%2Fs%2F9"

    @After
    fun close() = api.close()

    @Test
    fun webModeLoadsTheTargetShowsTitlesRoutesLinksAndSharesTheDetail() {
        // content_short is the summary that becomes the share text, as the last assertion expects.
        api.replies["/apiv1/content/articles/9"] = """{"id":"9","title":"外部文章","content_short":"摘要"}"""
        // With the gate set on the article path, the test expects the article title not to show
        // yet, so the title bar can be seen holding the web page's title first.
        api.gate = "/apiv1/content/articles/9"
        val activity = api.open("$route&targetUrl=https%3A%2F%2Fexample.org%2Fa", OutsideArticleActivity::class.java)
        val web = activity.findViewById<WSCNWebView>(R.id.outsideWebView)!!
        val titleBar = activity.findViewById<TitleBar>(R.id.titleBar)!!
        assertEquals("https://example.org/a", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webChromeClient.onReceivedTitle(web, "页面标题")
        assertEquals("页面标题", titleBar.title.toString())
        // Clearing the gate lets the article reply through, after which its title must replace the
        // page title.
        api.gate = null
        until { titleBar.title.toString() == "外部文章" }

        // Hand-built main-frame GET request with a gesture, pointing at article 5 on the site's
        // own host. The client must claim it (return true) and route it to NewsDetailActivity with
        // nid "5" instead of loading it in place.
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://qualeno.com/articles/5")
            override fun isRedirect() = false
            override fun isForMainFrame() = true
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The class name and the nid extra are compared as one pair, so a single assertion covers
        // both.
        assertEquals(NewsDetailActivity::class.java.name to "5", opened.component!!.className to opened.getStringExtra("nid"))

        // The title bar's second right button is the share action; the share reads the title and
        // summary from the reply and the url from the route.
        titleBar.tap(com.qualeno.baseui.R.id.rightBtn2)
        val shared = ShareAction.getLastShare()
        assertEquals(listOf("外部文章", "摘要", "https://qualeno.com/s/9"), listOf(shared.title, shared.text, shared.url))
    }

    @Test
    fun readModeShowsTheArticleThenRelatedContentAndTheBottomBarActions() {
        // The account is saved before the activity opens, so read mode starts with user 7 signed
        // in.
        AccountManager.getInstance().saveAccount("token", "7")
        api.replies["/apiv1/content/articles/9"] = """{"id":"9","title":"外部文章","related_themes":[{"title":"宏观"}]}"""
        // comment_count 3 from the related reply feeds both the comments header in the list and
        // the bottom bar label.
        api.replies["/apiv1/content/articles/9/related"] = """{"comment_count":3,"related_interactives":[{"title":"讨论一"}],"related_articles":[{"title":"相关一"}]}"""
        api.replies["/apiv1/comment/list"] = """{"results":[{"user_name":"甲","content":"评论一"}]}"""
        // The favourites call only needs a successful reply, so a bare JSON string is enough.
        api.replies["/apiv1/user/favourites"] = "\"ok\""
        val activity = api.open("$route&read_model=true", OutsideArticleActivity::class.java)
        val bar = activity.findViewById<NewsDetailBottomView>(R.id.canComment)!!
        until { bar.visibility == View.VISIBLE }

        val article = activity.supportFragmentManager.findFragmentById(R.id.top_layout) as ArticleNoteFragment
        // In read mode the article fragment's view is a WSCNWebView fed through
        // loadDataWithBaseURL, so the title is looked for in the loaded data, not in a URL.
        assertTrue(shadowOf(article.view as WSCNWebView).lastLoadDataWithBaseURL.data.contains("外部文章"))
        assertEquals(listOf("宏观"), ViewTestSupport.texts(activity.findViewById(R.id.themeView)!!))
        val related = activity.supportFragmentManager.findFragmentById(R.id.bottomLayout)!!.requireView() as RecyclerView
        // Tapping the comment button opens the slide layout, revealing the related list in
        // bottomLayout below the article.
        bar.tap(R.id.comment_parent)
        assertTrue(activity.findViewById<SlideDetailsLayout>(R.id.slideDetailLayout)!!.isStatusOpen)
        until { ViewTestSupport.layout(related); ViewTestSupport.texts(related).contains("评论一") }
        // Expected order is: related interactives, a "相关文章" heading, related articles, a comment
        // header carrying the count, then each comment's user and content.
        assertEquals(listOf("讨论一", "相关文章", "相关一", "全部评论 3", "甲", "评论一"), ViewTestSupport.texts(related))
        assertEquals("评论 3", bar.textOf(R.id.comment_parent))

        bar.tap(R.id.star)
        // A successful favourites reply turns the star label to its filled form.
        until { bar.textOf(R.id.star) == "★ 收藏" }
        bar.tap(R.id.font)
        until { article.childFragmentManager.findFragmentByTag("font") is FontDialogFragment }
        // Share is tapped before note, and its sheet is only checked after the note dialog has
        // appeared, so both dialogs are expected to be added to the activity's fragment manager.
        bar.tap(R.id.comment_share)
        bar.tap(R.id.note)
        until { activity.supportFragmentManager.fragments.any { it is NoteEditDialog } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is ShareDialogFragment })
    }
}
