/*
 * Checks ShareUtil's share sheet and direct sharing on a bare FragmentActivity, using one article
 * entity and a url bundle. Each share is read back through ShareAction.getLastShare, and analytics
 * are read as log messages under the "Analytics" tag. The order within the test matters:
 * related_themes is only set at the end, so the earlier WeChat share still uses the plain summary
 * text.
 */
package com.qualeno.newsdetail

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.qualeno.baseui.ViewTestSupport
import com.qualeno.global.model.ShareOperationEntity
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.newsdetail.Sub.dialog.ShareDialogFragment
import com.qualeno.newsdetail.Sub.util.ShareUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ShareUtilTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val article = NewsDetailEntity().apply {
        id = "3"
        title = "季度财报"
        // Sixty characters of content; the WeChat share text below expects only the first 50.
        content = "一".repeat(60)
        image_uri = "https://img.example/a.png"
    }
    /**
     * The bundle's url, not anything on the entity, is what the share carries as its link.
     */
    private val args = Bundle().apply { putString("url", "https://qualeno.com/articles/3") }

    private fun sheet(): ShareDialogFragment {
        // The dialog is added through a fragment transaction, so the main looper is drained before
        // looking it up by its "shareDialog" tag.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("shareDialog") as ShareDialogFragment
    }

    private fun analytics() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    @Test
    fun shareSheetCarriesTheArticleAndItsOperationsAndSharesReportTheirPlatform() {
        var picked: ShareOperationEntity? = null
        // The callback receives the tapped operation view, whose tag holds its
        // ShareOperationEntity.
        ShareUtil.showShareDialog(activity, article, args, true, false) { picked = it.tag as ShareOperationEntity }
        val operations = sheet().requireView().findViewById<LinearLayout>(R.id.viewParent)!!
        // Child 2 in this order is "稍后读", so its click must report LATER_READ.
        assertEquals(listOf("字体", "笔记", "稍后读", "收藏", "举报"), ViewTestSupport.texts(operations))
        operations.getChildAt(2).performClick()
        assertEquals(ShareOperationEntity.LATER_READ, picked!!.type)

        ShareUtil.showShareDialog(activity, article, args, true, false, null)
        // The share row is indexed by SHARE_MEDIA ordinal, so the test relies on its items being
        // laid out in enum order.
        sheet().requireView().findViewById<LinearLayout>(R.id.shareItems)!!.getChildAt(SHARE_MEDIA.WEIXIN.ordinal).performClick()
        val shared = ShareAction.getLastShare()
        assertEquals(listOf(SHARE_MEDIA.WEIXIN, "季度财报", "一".repeat(50), "https://qualeno.com/articles/3"),
            listOf(shared.platform, shared.title, shared.text, shared.url))
        // The image URL gets a resize suffix; only the prefix is checked because the width value
        // after w_ is not fixed here.
        assertTrue(shared.imageUrl.startsWith("https://img.example/a.png?x-oss-process=image/resize,w_"))
        assertTrue(analytics().containsAll(listOf("articles_header_interaction articles_interaction / 微信好友",
            "share article 3 / weixin", "share_vip user false / article false")))

        // Once the article has a related theme, the Sina share text is built from the first
        // theme's title instead of the content.
        article.related_themes = listOf(NewsDetailEntity.Theme().apply { title = "财报季" })
        ShareUtil.shareToMedia(activity, article, args, SHARE_MEDIA.SINA)
        assertEquals("我正在关注「财报季」，一起来看看吧", ShareAction.getLastShare().text)
        assertTrue(analytics().containsAll(listOf("share article 3 / sina", "share_vip user false / article false")))
    }
}
