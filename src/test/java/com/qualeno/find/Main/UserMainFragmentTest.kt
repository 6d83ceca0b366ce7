/*
 * Tests MainActivity's "Me" tab end to end with the mock server and Realm, covering the header,
 * top bar, stats row, VIP cards, mall rows, grids and the ad slot. openMe builds the activity,
 * selects the tab and settles. settle lays the whole list out in a tall frame so every row has a
 * view holder. tap climbs to a clickable view, clicks, settles, and returns what was opened
 * followed by the analytics events logged. close tears the activity down and wipes Realm after
 * each test.
 */
package com.qualeno.find.Main

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.qualeno.baseui.ViewTestSupport
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.data.table.ArticleHistoryRealmEntity
import com.qualeno.find.Main.holder.*
import com.qualeno.find.Main.widget.DotIconView
import com.qualeno.find.Main.presenter.FindTabPresenter
import com.qualeno.global.message.MsgCountListEntity
import io.realm.Realm
import android.widget.TextView
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.qualeno.find.Main.viewmodel.MainViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.qualeno.find.R
import com.qualeno.news.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserMainFragmentTest : FindTestBase() {
    /**
     * Nullable so close can skip teardown when a test never opened the page.
     */
    private var host: ActivityController<MainActivity>? = null
    private lateinit var list: RecyclerView

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
        Realm.getDefaultInstance().deleteAll()
    }

    /** Opens MainActivity's "Me" tab and lets its requests finish. */
    private fun openMe(): MainActivity {
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = host!!.get()
        val tabs = activity.findViewById<View>(com.qualeno.news.R.id.main_tabs) as TabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "我的" }.select()
        list = list(activity.window.decorView)
        settle()
        return activity
    }

    /** Runs the main looper until no request has come for 200 ms, then lays the page out tall. */
    private fun settle() {
        var quiet = 0
        var seen = -1
        // quiet counts consecutive 10 ms passes with no new request, and 20 such passes end the
        // loop. seen starts at -1 so the first pass never counts as quiet.
        while (quiet < 20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            quiet = if (requests.size == seen) quiet + 1 else 0
            seen = requests.size
        }
        val root = list.rootView
        // A 480×6000 frame is tall enough for the list to lay out every row, so rows() and
        // findViewById can reach them all.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 6000)
    }

    /**
     * Covers only laid-out children, which after settle means every row.
     */
    private fun rows() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }

    /** Taps the view (or the nearest tappable parent): what it tried to open, then the analytics events it recorded. */
    private fun tap(view: View): List<String?> {
        // Old logs are cleared so the analytics events returned belong to this tap alone.
        ShadowLog.clear()
        var v = view
        // Icons and labels sit inside the clickable container, so the walk climbs to the first
        // ancestor with a listener.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        settle()
        // Reading nextStartedActivity consumes it, so each tap sees only what it started itself.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Fallback order: the url extra, then the intent data, then the target class name. When
        // nothing started, the text after "for " in the router's last log line names the route it
        // tried. The value is null when there is neither.
        return listOf(started?.run { getStringExtra("url") ?: dataString ?: component!!.className }
            ?: ShadowLog.getLogsForTag("RouterUtils").lastOrNull()?.msg?.substringAfter("for ")) + ShadowLog.getLogsForTag("Analytics").map { it.msg }
    }

    private fun v(id: Int): View = list.findViewById(id)!!

    /**
     * Stats and score cells show their number in the itemCountTv child.
     */
    private fun count(id: Int) = v(id).findViewById<TextView>(R.id.itemCountTv)!!.text.toString()

    @Test
    fun pageShowsHeaderMallRowsGridsAndFooterWithAdsAtTheirPositions() {
        replies["apiv1/userv2/mainpage"] = """{"paid_mall":[{"title":"精选商城","sub_title":"好物"},{"title":"会员商城"}],
            "wallet":[{"title":"余额"}],"function":[{"title":"我的评论"}]}"""
        // The ad list places ad 7 at position 1, and its content comes from a separate request
        // keyed by that id.
        replies["apiv1/advertising/ads"] = """{"items":[{"id":"7","position":1}]}"""
        replies["apiv1/advertising/ads/7"] = """{"ivankaAdEntity":{"title":"推广"}}"""
        openMe()

        // The ad lands at position 1 among the mall rows, after the first one; wallet and function
        // each become one grid row.
        assertEquals(listOf(UserMainHeaderHolder::class, UserMainMallHolder::class, UserPageAdViewHolder::class, UserMainMallHolder::class,
            UserMainGridHolder::class, UserMainGridHolder::class, UserMainFooterViewHolder::class), rows().map { it::class })
        // Each grid shows its section title ahead of its cells.
        assertEquals(listOf("精选商城", "好物", "推广", "会员商城", "我的钱包", "余额", "功能服务", "我的评论"), ViewTestSupport.texts(list).takeLast(8))
    }

    @Test
    fun failedLoadStillShowsHeaderAndFooterAndNoPlansHideTheVipCards() {
        // A bare string where an object is expected makes the main-page load fail.
        replies["apiv1/userv2/mainpage"] = "\"down\""
        replies["apiv1/vipv4/vip_infos"] = """{"vip_infos":[]}"""
        openMe()

        // Even when the load fails, the header and footer stay.
        assertEquals(listOf(UserMainHeaderHolder::class, UserMainFooterViewHolder::class), rows().map { it::class })
        assertEquals(View.GONE, v(R.id.vip_view).visibility)
    }

    @Test
    fun headerShowsTheNewUserCardSignedOutAndTheProfileSignedIn() {
        openMe()
        // Signed out, the header shows the new-user card, which routes to login.
        assertEquals(listOf("app://news.example/login"), tap(find(list, "新人礼包")!!))

        replies["apiv1/user/info"] = """{"display_name":"张三","is_vip":true,"introduction":""}"""
        // Saving an account triggers the header reload that fetches user info.
        AccountManager.getInstance().saveAccount("token", "1")
        settle()
        val name = find(list, "张三_")!! as TextView
        // is_vip true adds exactly one GoldVipSpan over the first three characters of the name
        // text.
        assertTrue((name.text as android.text.Spanned).getSpans(0, 3, com.qualeno.global.widget.GoldVipSpan::class.java).size == 1)
        assertEquals(listOf("com.qualeno.account.main.edit.EditUserDataActivity"), tap(name))
        // An empty introduction shows the edit prompt, which opens the intro editor.
        assertEquals(listOf("com.qualeno.account.main.edit.EditUserInfoActivity"), tap(find(list, "点击编辑个人简介")!!))
    }

    @Test
    fun topBarChecksInOpensPointsMessagesAndSettings() {
        AccountManager.getInstance().saveAccount("token", "1")
        replies["apiv1/score/get_user_sign"] = """{"is_sign":false,"score":5}"""
        replies["apiv1/kvconfig/items/wscnintegral"] = """{"uri":"wscn://qualeno.com/task"}"""
        openMe()
        // These replies change after the page has loaded, so the first sign query saw is_sign
        // false and the next one sees the new score.
        replies["apiv1/score/do_sign"] = "\"ok\""
        replies["apiv1/score/get_user_sign"] = """{"is_sign":true,"score":15}"""

        // Before check-in, a tap signs in instead of opening a page: nothing is started and one
        // "checkin" event is logged.
        assertEquals(listOf(null, "checkin"), tap(v(R.id.sign)))
        // The sign request reached do_sign and the success toast showed.
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast())
        assertTrue(sent("apiv1/score/do_sign")[0].body.readUtf8().contains("\"sign_type\":\"normal\""))
        // The score refreshes after sign-in, from 5 to 15.
        assertEquals("15", count(R.id.score))
        // Once checked in, the same button opens the points page from the kvconfig uri.
        assertEquals(listOf("wscn://qualeno.com/task", "checkin"), tap(v(R.id.sign)))

        val msg = v(R.id.msg) as DotIconView
        // The callback is called here directly, and a count of 3 turns the dot on.
        FindTabPresenter.FindTabMsgCallback().onSuccess(MsgCountListEntity().apply { total_count = 3 }, false)
        assertTrue(msg.isNeedDot)
        assertEquals(listOf("app://router.example/user/messages"), tap(msg))
        // Opening the messages page clears the dot.
        assertFalse(msg.isNeedDot)
        assertEquals(listOf("app://router.example/setting", "my_set"), tap(v(R.id.setting)))
    }

    @Test
    fun statsRowShowsCountsAndOpensTheirPages() {
        // Two history entries in Realm give the history count without any request.
        Realm.getDefaultInstance().executeTransaction { r -> repeat(2) { r.copyToRealm(ArticleHistoryRealmEntity().apply { id = "$it" }) } }
        replies["apiv1/user/info"] = """{"display_name":"张三","save_count":4,"available_coupon_count":1}"""
        replies["apiv1/score/get_user_sign"] = """{"score":5}"""
        replies["apiv1/kvconfig/items/wscnintegral"] = """{"shop_uri":"wscn://qualeno.com/shop"}"""
        openMe()
        assertEquals("2", count(R.id.history))
        // Signed out, the coupon and score cells route to login.
        assertEquals(listOf("wscn://qualeno.com/login"), tap(v(R.id.coupon)))
        assertEquals(listOf("wscn://qualeno.com/login"), tap(v(R.id.score)))

        AccountManager.getInstance().saveAccount("token", "1")
        settle()
        // After sign-in, save_count and available_coupon_count come from user info and the score
        // comes from the sign reply.
        assertEquals(listOf("4", "1", "5"), listOf(count(R.id.save), count(R.id.coupon), count(R.id.score)))
        assertEquals(listOf("wscn://qualeno.com/history", "my record / 浏览历史"), tap(v(R.id.history)))
        assertEquals(listOf("wscn://qualeno.com/my/favorites", "my record / 我的收藏"), tap(v(R.id.save)))
        assertEquals(listOf("wscn://qualeno.com/mycoupon", "my_coupon"), tap(v(R.id.coupon)))
        // The score cell opens the kvconfig shop_uri and logs no event.
        assertEquals(listOf("wscn://qualeno.com/shop"), tap(v(R.id.score)))
    }

    @Test
    fun vipCardsShowEndDateDaysSinceExpiryOrDescriptionAndOpenTheBuyPage() {
        // Now minus 3 days and 100 s: the whole days since expiry are 3, with a margin for the
        // seconds the test itself takes.
        val expired = System.currentTimeMillis() / 1000 - 3 * 86400 - 100
        replies["apiv1/vipv4/vip_infos"] = """{"vip_infos":[{"is_vip":true,"name":"黄金会员","end_time":1893499200,"vip_type":"gold"},
            {"name":"白银会员","end_time":$expired},{"name":"铂金会员","short_desc":"立享特权"}]}"""
        openMe()
        val vip = v(R.id.vip_view)
        // An active VIP card shows its end date. An expired one shows the days since its end. One
        // with no end time shows short_desc. Cards that are not active prefix the name with 开通.
        assertEquals(listOf("黄金会员", "2030-01-01到期", "开通白银会员", "已过期3 天", "开通铂金会员", "立享特权"), ViewTestSupport.texts(vip))
        // Both the buy-page URL and the event carry the card's vip_type.
        assertEquals(listOf("https://app.example/member/buy/gold", "me-vipinfo gold"), tap(find(vip, "黄金会员")!!))
    }

    @Test
    fun mallRowsAndGridCellsOpenTheirUriAfterLoginWhenRequired() {
        replies["apiv1/userv2/mainpage"] = """{"paid_mall":[{"title":"精选商城","uri":"wscn://qualeno.com/mall","require_login":true,"type":"order"}],
            "wallet":[{"title":"余额","type":"balance","uri":"wscn://qualeno.com/wallet"}],
            "function":[{"title":"已购","uri":"wscn://qualeno.com/user/purchased?index=1"}]}"""
        openMe()
        // require_login true while signed out sends the tap to login instead of the mall.
        assertEquals(listOf("wscn://qualeno.com/login"), tap(find(list, "精选商城")!!))
        // Without require_login the cell opens its uri straight away, and type balance logs
        // my_wallet.
        assertEquals(listOf("wscn://qualeno.com/wallet", "my_wallet"), tap(find(list, "余额")!!))
        // The purchased screen's row opens it at the tab that its URL names.
        generateSequence(find(list, "已购")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val purchased = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The index query parameter of the uri becomes the index extra.
        assertEquals(listOf(UserPurchasedActivity::class.java.name, "1"), listOf(purchased.component!!.className, purchased.getStringExtra("index")))

        AccountManager.getInstance().saveAccount("token", "1")
        settle()
        // Signed in, the same row opens its uri, and type order logs my_order.
        assertEquals(listOf("wscn://qualeno.com/mall", "my_order"), tap(find(list, "精选商城")!!))
    }

    @Test
    fun headerFollowsTheViewModelAndUnreadCountOnlyWhileAttached() {
        openMe()
        // The shared view model whose LiveData the header observes.
        val vm = ViewModelProvider(MainViewModel.owner!!)[MainViewModel::class.java]
        val msg = v(R.id.msg) as DotIconView
        val history = v(R.id.history).findViewById<TextView>(R.id.itemCountTv)!!
        fun unread(n: Int) = FindTabPresenter.FindTabMsgCallback().onSuccess(MsgCountListEntity().apply { total_count = n }, false)
        // Starts from zero unread so the dot is off.
        unread(0)
        val header = v(R.id.user_middle).parent as ViewGroup
        val views = (0 until header.childCount).map { header.getChildAt(it) }
        // Detaching the header views must drop their LiveData observers and stop them reacting to
        // unread counts.
        header.removeAllViews()
        assertFalse(vm.accountInfo.hasObservers() || vm.userSign.hasObservers() || vm.historyCount.hasObservers())
        vm.historyCount.value = 7
        unread(3)
        // While detached, neither the new history value nor the unread count reaches the views.
        assertEquals(listOf("0", false), listOf(history.text.toString(), msg.isNeedDot))

        views.forEach { header.addView(it) }
        unread(3)
        // Once reattached, the header picks up the latest history value and reacts to unread
        // counts again.
        assertEquals(listOf("7", true), listOf(history.text.toString(), msg.isNeedDot))
    }
}
