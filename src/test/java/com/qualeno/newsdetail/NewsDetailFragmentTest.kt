package com.qualeno.newsdetail

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.router.RouteRegistry
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.news.note.dialog.NoteEditDialog
import com.qualeno.newsdetail.Main.NewsDetailActivity
import com.qualeno.newsdetail.Sub.NewsDetailFragment
import kotlinx.android.synthetic.main.news_detail_fragment_main_new.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class NewsDetailFragmentTest {
    private val api = ArticleServer()

    @After
    fun close() = api.close()

    private fun openArticle(detail: String): NewsDetailFragment {
        api.replies["/apiv1/content/articles/42"] = detail
        val activity = api.open("https://qualeno.com/articles/42", NewsDetailActivity::class.java)
        val fragment = activity.supportFragmentManager.fragments.first { it is NewsDetailFragment } as NewsDetailFragment
        until { shadowOf(fragment.webView).lastLoadDataWithBaseURL != null }
        return fragment
    }

    @Test
    fun articleRouteShowsThePageOpensItsGatesRestoresScrollAndSendsAttitudes() {
        AccountManager.getInstance().saveAccount("token", "7")
        RouteRegistry.register("wscn://qualeno.com/app/newsletter/check", Activity::class.java)
        RouteRegistry.register("wscn://qualeno.com/coupon/unlock/article/article/{id}", Activity::class.java)
        PreferenceUtils.putInt("NewsDetailFragment", "News_42", 300)
        api.replies["/apiv1/content/articles/42/attitude"] = """{"type":"like","count":12}"""

        val fragment = openArticle("""{"id":"42","title":"央行降准","content":"<p>正文</p>","article_is_vip":true,"is_need_pay":true}""")

        val page = shadowOf(fragment.webView).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("class=\"Node\"") && page.data.contains("\"title\":\"央行降准\""))
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        assertEquals("42", started.single { it.hasExtra("NewsDetailEntity") }.getParcelableExtra<NewsDetailEntity>("NewsDetailEntity")!!.id)
        assertTrue(started.any { it.getStringExtra("url") == "wscn://qualeno.com/coupon/unlock/article/article/42" })
        assertEquals(300, fragment.webView.scrollY)
        until { fragment.like.text.contains("12") }
        fragment.like.performClick()
        until { api.sent.contains("POST /apiv1/content/articles/42/attitude {\"action\":1,\"value\":0}") }
    }

    @Test
    fun moreActionsAndSelectedTextOpenTheirTargets() {
        AccountManager.getInstance().saveAccount("token", "7")
        RouteRegistry.register("wscn://qualeno.com/add/to/later/read/action", Activity::class.java)
        RouteRegistry.register("https://news.example/censor/report/reason", Activity::class.java)
        RouteRegistry.register("wscn://qualeno.com/share/poster", Activity::class.java)
        val fragment = openArticle("""{"id":"42","title":"央行降准"}""")

        fragment.onMoreAction(4)
        val later = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("https://qualeno.com/articles/42", later.getStringExtra("uri"))
        fragment.onMoreAction(5)
        assertEquals("https://news.example/censor/report/reason?resource_type=article&resource_id=42", nextUrl())

        for (id in 1..3) {
            fragment.onActionItemClicked(RoboMenuItem(id), null)
            shadowOf(fragment.webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"降准50个基点\"")
        }
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("\"降准50个基点\"", clipboard.primaryClip!!.getItemAt(0).text.toString())
        val poster = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("\"降准50个基点\"", poster.getParcelableExtra<NewsDetailEntity>("parcel")!!.selectText)
        until { fragment.childFragmentManager.fragments.isNotEmpty() }
        val note = fragment.childFragmentManager.fragments.single() as NoteEditDialog
        assertEquals("降准50个基点", note.requireArguments().getString("word"))
    }
}
