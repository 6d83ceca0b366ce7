package com.qualeno.newsdetail

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.ViewTestSupport
import com.qualeno.global.widget.NewsDetailBottomView
import com.qualeno.newsdetail.Main.NewsDetailActivity
import com.qualeno.newsdetail.Sub.NewsDetailFragment
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog
import com.qualeno.newsdetail.Sub.widget.ForbideView
import kotlinx.android.synthetic.main.news_detail_fragment_main_new.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewsDetailCommentsTest {
    private val api = ArticleServer()

    @After
    fun close() = api.close()

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun comments(n: Int, name: String) = (1..n).joinToString(",") { """{"user_name":"$name$it","content":"评论$it"}""" }

    private fun open(commentDisabled: Boolean): Pair<NewsDetailActivity, NewsDetailFragment> {
        api.replies["/apiv1/content/articles/42"] = """{"id":"42","title":"央行降准","comment_disabled":$commentDisabled}"""
        api.replies["/apiv1/content/articles/42/related"] = """{"related_interactives":[{"title":"讨论一"}],
            "related_articles":[{"title":"相关一","uri":"https://qualeno.com/articles/7"}],"streamers":[{"title":"发布会"}]}"""
        api.replies["/apiv1/ads/inline"] = """{"ivankaAdEntity":{"position":1,"title":"广告位","resources":[{"type":"image","uri":"https://img.example/ad.png"}]}}"""
        val activity = api.open("https://qualeno.com/articles/42", NewsDetailActivity::class.java)
        val fragment = activity.supportFragmentManager.fragments.first { it is NewsDetailFragment } as NewsDetailFragment
        until { fragment.customRecyclerView.visibility == View.VISIBLE && fragment.customRecyclerView.adapter!!.itemCount > 0 }
        fragment.customRecyclerView.measure(exactly(480), exactly(3000))
        fragment.customRecyclerView.layout(0, 0, 480, 3000)
        return activity to fragment
    }

    @Test
    fun hotCommentsMoreRowRelatedRowsAndAdUnderTheArticleWithTheCommentBar() {
        api.replies["/apiv1/comment/list?hot"] = """{"results":[${comments(7, "热")}]}"""
        api.replies["/apiv1/comment/list"] = """{"results":[${comments(2, "新")}],"next_cursor":"c2","total_count":8}"""
        val (activity, fragment) = open(false)

        val rows = ViewTestSupport.texts(fragment.customRecyclerView)
        assertEquals(listOf("热门评论", "热1", "评论1", "热2", "评论2", "热3", "评论3", "热4", "评论4", "热5", "评论5", "查看更多"), rows.take(12))
        assertTrue(rows.containsAll(listOf("讨论一", "相关一", "广告位", "相关文章")) && !rows.contains("新1"))
        val live = activity.findViewById<FrameLayout>(android.R.id.content)!!.findViewById<TextView>(R.id.news_live_entry)!!
        assertEquals("直播中：发布会", live.text.toString())

        val bar = fragment.allowView as NewsDetailBottomView
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("评论 8", bar.findViewById<TextView>(R.id.comment_parent)!!.text.toString())
        bar.findViewById<View>(R.id.et)!!.performClick()
        assertTrue(fragment.childFragmentManager.fragments.isEmpty())
        AccountManager.getInstance().saveAccount("token", "7")
        bar.findViewById<View>(R.id.et)!!.performClick()
        until { fragment.childFragmentManager.fragments.isNotEmpty() }
        val dialog = fragment.childFragmentManager.fragments.single() as NewCommentDialog
        assertEquals("42", dialog.requireArguments().getString("nid"))
        assertEquals("article", dialog.requireArguments().getString("type"))
    }

    @Test
    fun forbiddenCommentsShowTheForbiddenBarWithStarAndFont() {
        AccountManager.getInstance().saveAccount("token", "7")
        api.replies["/apiv1/user/favourites"] = "\"ok\""
        val (_, fragment) = open(true)

        val root = fragment.requireView() as ViewGroup
        val forbid = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<ForbideView>().single()
        assertEquals(View.VISIBLE, forbid.visibility)
        assertEquals(View.GONE, fragment.allowView.visibility)
        assertTrue(ViewTestSupport.texts(fragment.customRecyclerView).containsAll(listOf("讨论一", "相关一")))
        forbid.findViewById<View>(R.id.star)!!.performClick()
        until { forbid.findViewById<TextView>(R.id.star)!!.text.toString() == "★ 收藏" }
        assertTrue(api.sent.contains("POST /apiv1/user/favourites {\"id\":\"42\",\"star\":true}"))
        forbid.findViewById<View>(R.id.font)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing)
    }
}
