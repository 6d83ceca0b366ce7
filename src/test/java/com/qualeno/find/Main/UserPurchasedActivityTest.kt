/*
 * Tests the purchased-content screen's newest-updates tab and subscriptions tab, driven by the
 * mock server and the saved account. The first test covers paging, how priced live and audio items
 * open, and how saving an account swaps the login prompt for themes and purchases with their push
 * states. The last test puts a failing dispatcher in front of the base one. It checks that failed
 * requests end in an error view or a partial list without closing the screen or throwing on the
 * thread.
 */
package com.qualeno.find.Main

import android.app.Activity
import android.content.Intent
import com.qualeno.account.main.Manager.WSCNAccountManager
import com.qualeno.baseui.ViewTestSupport
import com.qualeno.baseui.ViewTestSupport.waitOnMain
import com.qualeno.find.Main.fragment.PremiumContentFragment
import com.qualeno.find.Main.fragment.PurchasedFragment
import com.qualeno.global.constants.RouterUrls
import com.qualeno.global.router.RouteRegistry
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UserPurchasedActivityTest : FindTestBase() {

    @Test
    fun newestItemsOpenTheirPagesAndSubscriptionsFollowTheLogin() {
        // Both targets are registered so that opening them records an intent.
        for (url in listOf(RouterUrls.LIVE_PURCHASE_URL, "wscn://qualeno.com/premium/audio"))
            RouteRegistry.register(url, Activity::class.java)
        replies["apiv1/premium/subscription/updates"] = """{"next_cursor":"c2","items":[
            {"resource_type":"live","match_paid":{"match_type":"theme"},"theme":{"id":"1","title":"主题A"},
             "resource":{"id":"9","title":"付费直播","is_priced":true,"is_paid":false}},
            {"resource_type":"article","match_paid":{"match_type":"premium-topic"},"resource":{"id":"5","title":"音频文章",
             "is_priced":false,"content_type":2,"args":[{"type":2,"title":"第一讲","uri":"http://media/5.mp3"}],
             "related_topics":[{"id":"3","title":"专题C"}]}}]}"""
        // The second page is empty and ends paging.
        replies["apiv1/premium/subscription/updates#c2"] = """{"next_cursor":"","items":[]}"""
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(UserPurchasedActivity::class.java,
            Intent(app, UserPurchasedActivity::class.java).putExtra("index", "1")).setup()
        val activity = host.get()
        val root = activity.window.decorView
        ViewTestSupport.layout(root)
        // The index extra "1" selects the second pager page.
        assertEquals(1, activity.viewPager.currentItem)
        val fragments = activity.supportFragmentManager.fragments
        val subscriptions = fragments.first { it is PurchasedFragment } as PurchasedFragment
        val newest = list(fragments.first { it is PremiumContentFragment }.requireView())
        // Both items of the first page reach the adapter before layout.
        waitOnMain { newest.adapter!!.itemCount >= 2 }
        ViewTestSupport.layout(root)
        // Layout shows the list footer, which asks for the page after c2.
        waitOnMain { sent("apiv1/premium/subscription/updates").size == 2 }
        assertEquals("c2", sent("apiv1/premium/subscription/updates")[1].requestUrl!!.queryParameter("cursor"))
        ViewTestSupport.layout(root)

        newest.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A priced live item that is not yet paid opens the live purchase page.
        assertEquals(RouterUrls.LIVE_PURCHASE_URL, shadowOf(app).nextStartedActivity.getStringExtra("url"))
        newest.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val audio = shadowOf(app).nextStartedActivity
        // content_type 2 with a type-2 arg opens the audio page. Its title and audio come from
        // that arg and its subTitle from the first related topic.
        assertEquals(listOf("wscn://qualeno.com/premium/audio", "第一讲", "http://media/5.mp3", "专题C"),
            listOf("url", "title", "audio", "subTitle").map { audio.getStringExtra(it) })

        // subscriptions: signed out, the login prompt; signed in, themes then purchases with their push state
        val page = subscriptions.requireView()
        // Signed out, the tab shows the login prompt and its button.
        assertEquals(true, find(page, "登录后查看已购内容") != null && find(page, "立即登录") != null)
        replies["apiv1/premium/themes/subscribed"] = """{"items":[{"id":"1","title":"主题A"}]}"""
        replies["apiv1/premium/purchased"] = """{"items":[{"id":"2","title":"专栏B"}]}"""
        // Push states come back as a map from id to on or off.
        replies["apiv1/premium/themes/push"] = """{"items":{"1":true}}"""
        replies["apiv1/premium/purchased/push"] = """{"items":{"2":false}}"""
        WSCNAccountManager.sharedInstance().saveAccount("token", "7")
        // Waits until a push state shows and the purchased push request has gone out.
        waitOnMain { find(page, "推送已开启") != null && sent("apiv1/premium/purchased/push").isNotEmpty() }
        ViewTestSupport.layout(root)
        assertEquals(listOf("主题A", "推送已开启", "专栏B", "推送未开启"), ViewTestSupport.texts(list(page)))
        // The theme push request lists the subscribed theme ids in ids.
        assertEquals("1", sent("apiv1/premium/themes/push")[0].requestUrl!!.queryParameter("ids"))

        replies["apiv1/premium/themes/subscribed"] = """{"items":[]}"""
        replies["apiv1/premium/purchased"] = """{"items":[]}"""
        // With both lists empty, the refreshed tab shows the empty state, whose button opens the
        // premium home.
        subscriptions.onRefresh()
        waitOnMain { find(page, "去逛逛") != null }
        find(page, "去逛逛")!!.performClick()
        assertEquals("wscn://qualeno.com/premium", shadowOf(app).nextStartedActivity.getStringExtra("url"))
        host.pause().stop().destroy()
    }

    @Test
    fun itemsWithoutPaidFlagsOrMatchShowTheirTitles() {
        replies["apiv1/premium/subscription/updates"] = """{"next_cursor":"","items":[
            {"resource_type":"live","resource":{"id":"9","title":"直播"}},
            {"resource_type":"article","resource":{"id":"5","title":"付费文章","is_priced":true}}]}"""
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(UserPurchasedActivity::class.java, Intent(app, UserPurchasedActivity::class.java)).setup()
        val newest = list(host.get().supportFragmentManager.fragments.first { it is PremiumContentFragment }.requireView())
        waitOnMain { newest.adapter!!.itemCount >= 2 }
        ViewTestSupport.layout(host.get().window.decorView)
        assertEquals(listOf("直播", "付费文章"), ViewTestSupport.texts(newest))
        host.pause().stop().destroy()
    }

    @Test
    fun aFailedRequestLeavesTheScreenOpenAndTheThreadAlive() {
        val uncaught = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Collects anything thrown uncaught on this thread; the finally block restores the
        // previous handler.
        thread.setUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        replies["apiv1/premium/themes/subscribed"] = """{"items":[{"id":"1","title":"主题A"}]}"""
        replies["apiv1/premium/purchased"] = """{"items":[{"id":"2","title":"专栏B"}]}"""
        replies["apiv1/premium/purchased/push"] = """{"items":{"2":true}}"""
        var failLists = true
        val answer = server.dispatcher
        // While failLists is set, every request gets a 500, and the theme push always does. Other
        // requests go to the base dispatcher, which records them, with their bodies delayed 300
        // ms.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (failLists || request.path!!.contains("themes/push")) requests.add(request).let { MockResponse().setResponseCode(500) }
                else answer.dispatch(request).setBodyDelay(300, TimeUnit.MILLISECONDS)
        }
        // Signed in before launch so the subscriptions tab loads straight away.
        WSCNAccountManager.sharedInstance().saveAccount("token", "7")
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(UserPurchasedActivity::class.java,
            Intent(app, UserPurchasedActivity::class.java).putExtra("index", "1")).setup()
        val subscriptions = host.get().supportFragmentManager.fragments.first { it is PurchasedFragment } as PurchasedFragment
        val page = subscriptions.requireView()
        try {
            // both lists fail: the page shows its error view
            waitOnMain { ViewTestSupport.texts(page).contains("OOPS!") }
            // The error view has replaced the loading text.
            assertEquals(false, ViewTestSupport.texts(page).contains("加载中…"))
            // the lists load and one push state fails: the other push state still shows
            failLists = false
            // The lists now load, but the theme push still fails.
            subscriptions.onRefresh()
            waitOnMain { find(page, "推送已开启") != null }
            ViewTestSupport.layout(host.get().window.decorView)
            // The failed theme push leaves 主题A showing off, while the purchased push still shows
            // on.
            assertEquals(listOf("主题A", "推送未开启", "专栏B", "推送已开启"), ViewTestSupport.texts(list(page)))
            // no error reached the app's RxJava error handler or the thread
            assertEquals(listOf<Any>(), ShadowLog.getLogsForTag("WallApplicationLike"))
            assertEquals(listOf<Throwable>(), uncaught)
            // The failures did not finish the activity.
            assertFalse(host.get().isFinishing)
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        host.pause().stop().destroy()
    }
}
