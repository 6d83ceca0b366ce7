package com.qualeno.premium

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.ViewTestSupport.texts
import com.qualeno.baseui.ViewTestSupport.waitOnMain
import com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView
import com.qualeno.global.router.RouteRegistry
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.news.MainActivity
import com.qualeno.premium.main.activity.ChannelListActivity
import com.qualeno.premium.main.adapter.CommissionAdapter
import com.qualeno.premium.main.adapter.PremiumMasterAdapter
import com.qualeno.premium.main.model.TopicDetailEntity
import com.qualeno.premium.sub.model.LifeRealChannelListEntity
import com.qualeno.premium.sub.model.PremiumHorizonEntity
import com.qualeno.premium.sub.model.PremiumResourceListEntity
import com.qualeno.premium.sub.model.PremiumTabListEntity
import com.qualeno.premium.sub.adapter.viewholder.PremiumTabViewHolder
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.premium.sub.model.paytab.PremiumThemeEntity
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity
import com.qualeno.premium.sub.widget.FullSubtractView
import com.qualeno.rpc.ApiConfig
import com.umeng.socialize.ShareAction
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val server = MockWebServer()
    private val replies = HashMap<String, String>()
    /**
     * Synchronized because the dispatcher records paths on the server's threads while the test
     * reads the set on its own thread.
     */
    private val asked = Collections.synchronizedSet(HashSet<String>())
    private val controllers = ArrayList<ActivityController<*>>()

    private val topic = """{"resource_type":"premium-topic","resource":{"title":"黄金课","uri":"wscn://t/topic1","product":{"price":99}}}"""
    /**
     * The commodity section holds a priced topic, a paid theme and an ad, plus a cursor p2 that
     * the channel list uses to ask for a second page.
     */
    private val commodity = """{"channel_type":"commodity","id":"c","title":"商品","total_count":9,"cursor":"p2","items":[$topic,
        {"resource_type":"theme","resource":{"title":"原油主题","uri":"wscn://t/theme","product":{"is_paid":true}}},
        {"resource_type":"ad","resource":{"id":"7","title":"广告位","uri":"wscn://t/ad"}}]}"""

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // channel_type and cursor are concatenated with no separator. For example
                // channel_type=commodity with cursor=p2 gives the key
                // "/apiv1/premium/channel/resources?commodityp2", while a path with neither
                // parameter is keyed by the path alone.
                val query = url.queryParameter("channel_type").orEmpty() + url.queryParameter("cursor").orEmpty()
                asked.add(url.encodedPath)
                val data = replies[if (query.isEmpty()) url.encodedPath else "${url.encodedPath}?$query"]
                // Every reply is wrapped in the code 200 envelope, so replies entries hold only
                // the data part.
                return if (data == null) MockResponse().setResponseCode(404) else MockResponse().setBody("""{"code":200,"data":$data}""")
            }
        }
        server.start()
        ApiConfig.BASE_URL = server.url("/").toString()
        RouteRegistry.register("wscn://t/{id}", ChannelListActivity::class.java)
        val res = "/apiv1/premium/channel/resources?"
        replies[res + "hori_entry_v2"] = """{"channel_type":"hori_entry_v2","items":[{"title":"排行","uri":"wscn://t/rank"}]}"""
        replies[res + "commodity"] = commodity
        replies[res + "stocks"] = """{"channel_type":"stocks","title":"精选","style":"mesh","items":[
            {"resource_type":"premium-topic","resource":{"title":"白金课","uri":"wscn://t/topic2","product":{"price":10}}}]}"""
        replies[res + "lifemall"] = """{"channel_type":"lifemall","title":"商城","items":[{"title":"茶叶","price":30,"uri":"wscn://t/tea"}]}"""
        // Nine nav cells n1 to n9, enough for the grid to have a collapsed state.
        replies["/apiv1/kvconfig/items/premium_nav"] = (1..9).joinToString(",", """{"items":[""", "]}") { """{"title":"n$it","uri":"wscn://t/n$it"}""" }
        // An ad list entry with position 1, whose detail reply at ads/9 gives the 推广位 row and its
        // landing_uri.
        replies["/apiv1/advertising/ads"] = """{"items":[{"id":"9","position":1}]}"""
        replies["/apiv1/premium/banners"] = """{"items":[{"resource_type":"ad","resource":{"id":"5"}},{"resource_type":"theme","resource":{}}]}"""
        replies["/apiv1/advertising/ads/5"] = """{"ivankaAdEntity":{"title":"广告横幅"}}"""
        replies["/apiv1/advertising/ads/9"] = """{"ivankaAdEntity":{"title":"推广位","landing_uri":"wscn://t/ad9"}}"""
    }

    @After
    fun stop() {
        controllers.forEach { it.pause().stop().destroy() }
        server.shutdown()
    }

    private fun serveChannels() {
        // Kept out of start() so a test can open the home before the section list exists and see
        // it load later.
        replies["/apiv1/premium/channels"] = """{"items":[{"id":"e","type":"hori_entry_v2"},{"id":"c","type":"commodity"},
            {"id":"m","type":"stocks","style":"mesh"},{"id":"l","type":"lifemall"}]}"""
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        // Each controller is kept so stop() can destroy every activity a test opened.
        val controller = Robolectric.buildActivity(cls, intent)
        controllers.add(controller)
        return controller.setup().get()
    }

    private fun root(activity: Activity): View = activity.requireViewById(android.R.id.content)

    private fun layout(view: View, height: Int = 4000) {
        // The looper is drained before measuring so that queued updates reach the views. Height
        // 4000 keeps long lists fully laid out, while a smaller height makes them scroll.
        shadowOf(Looper.getMainLooper()).idle()
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, height)
    }

    private fun waitFor(view: View, text: String) {
        // Layout is redone on each check because RecyclerView rows only appear after a layout
        // pass.
        waitOnMain { layout(view); text in texts(view) }
        assertTrue("$text in ${texts(view)}", text in texts(view))
    }

    /**
     * Depth-first search that returns the first visible TextView whose text matches exactly, or
     * null if none does.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.visibility == View.VISIBLE -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the list row (or the view) that shows the text. */
    private fun click(root: View, text: String) {
        var view = find(root, text)!!
        // Climbs until it reaches a view with a click listener, or a direct child of a
        // RecyclerView, which is the row itself.
        while (view.parent is View && view.parent !is RecyclerView && !view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        layout(root)
    }

    private fun opened(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun list(home: View) = home.requireViewById<PullToRefreshSwipeRecyclerView>(R.id.ptrRecyclerView).customRecycleView

    /** The view of MainActivity's premium tab, loaded when the sections are served. */
    private fun home(serve: Boolean = true): View {
        // Channels are served before the activity starts, so the first load already has the
        // sections.
        if (serve) serveChannels()
        val activity = start(MainActivity::class.java) as FragmentActivity
        val tabs = activity.requireViewById<TabLayout>(R.id.main_tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "会员" }.select()
        // The premium fragment is found by its route as tag.
        val home = activity.supportFragmentManager.findFragmentByTag("wscn://qualeno.com/premium")!!.requireView()
        // With the sections served, the ad list's slot shows once its content is loaded.
        for (text in if (serve) listOf("茶叶", "推广位") else listOf("广告横幅")) waitFor(home, text)
        return home
    }

    @Test
    fun homeShowsSectionsInOrderWithTabsAndBannersAndSurvivesAnError() {
        // Opened without sections, so the home can only show the banner, which loads on its own.
        val home = home(false)
        serveChannels()
        home.requireViewById<PullToRefreshSwipeRecyclerView>(R.id.ptrRecyclerView).autoRefresh()
        // The refresh after serving must bring the sections in with no new activity.
        for (text in listOf("茶叶", "广告横幅", "推广位")) waitFor(home, text)

        val list = list(home)
        // Each expected text's index in the list. The check needs all of them present and in
        // ascending order, giving banner, nav, commodity, the ad slot, stocks and then mall.
        val order = listOf("广告横幅", "排行", "n9", "商品", "黄金课", "广告位", "推广位", "精选", "白金课", "商城", "茶叶").map { texts(list).indexOf(it) }
        assertTrue("$order", -1 !in order && order == order.sorted())
        assertTrue(asked.containsAll(listOf("/apiv1/kvconfig/items/premium_nav", "/apiv1/advertising/ads", "/apiv1/premium/banners")))
        val tabs = home.requireViewById<TabLayout>(R.id.tabLayout)
        // Only the titled sections become tabs, so the untitled nav entry has none.
        assertEquals(listOf("商品", "精选", "商城"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        // A 400 pixel height makes the list scroll, so selecting a tab has to move its section
        // into view.
        layout(home, 400)
        tabs.getTabAt(1)!!.select()
        layout(home, 400)
        var row = find(list, "精选")!!
        // Climbs to the list's direct child so that its top is a position within the list.
        while (row.parent != list) row = row.parent as View
        // The selected section's row is expected to sit 40dp below the list top.
        assertEquals(DensityUtils.dp2px(40f), row.top)
    }

    @Test
    fun navGridCollapsesExpandsAndOpensItsCells() {
        val root = list(home())
        // Expanded at first, all nine cells are shown with a collapse marker ▲.
        assertTrue(texts(root).containsAll(listOf("n8", "n9", "▲")))
        click(root, "▲")
        // Collapsed, the grid shows up to n7 and swaps the marker to ▼.
        assertTrue("n7" in texts(root) && "n8" !in texts(root) && "▼" in texts(root))
        click(root, "▼")
        assertTrue("n9" in texts(root))
        click(root, "n2")
        assertEquals("wscn://t/n2", opened()!!.getStringExtra("url"))
    }

    @Test
    fun viewAllOpensTheChannelListWhichPagesAndHasAClubStyle() {
        val root = list(home())
        // The section header opens the channel list, passing the section's channel_type and id as
        // extras.
        click(root, "商品")
        val intent = opened()!!
        assertEquals("commodity", intent.getStringExtra("channel_type"))
        assertEquals("c", intent.getStringExtra("id"))
        // The second page is keyed by channel_type plus the cursor p2 from the first page.
        replies["/apiv1/premium/channel/resources?commodityp2"] = """{"channel_type":"commodity","title":"商品","items":[
            {"resource_type":"premium-topic","resource":{"title":"白银课"}}]}"""

        val list = start(ChannelListActivity::class.java, intent)
        waitFor(root(list), "白银课")
        // The first page's items and title stay in the list after the second page is added.
        assertTrue(texts(root(list)).containsAll(listOf("商品", "黄金课", "原油主题", "广告位")))
        // Only the club channel type shows the bg view and hides the divider as INVISIBLE.
        assertEquals(View.GONE, list.requireViewById<View>(R.id.bg).visibility)

        val club = start(ChannelListActivity::class.java, Intent().putExtra("channel_type", "club"))
        assertEquals(View.VISIBLE, club.requireViewById<View>(R.id.bg).visibility)
        assertEquals(View.INVISIBLE, club.requireViewById<View>(R.id.listDividerLine).visibility)
    }

    @Test
    fun rowsShowTheirEntitiesAndOpenTheirTargets() {
        val root = list(home())
        val shown = texts(root)
        // Prices show with a ¥ prefix, themes carry a 主题 label, and sections get a 查看全部 link.
        assertTrue(shown.containsAll(listOf("¥99", "原油主题", "主题", "广告位", "白金课", "¥10", "¥30", "查看全部 ›")))
        // Only the theme with is_paid true shows 已购买.
        assertEquals(1, shown.count { it == "已购买" })
        // Each row opens its own uri; 推广位 uses the landing_uri from the ad detail.
        for ((text, url) in listOf("黄金课" to "topic1", "原油主题" to "theme", "广告位" to "ad", "白金课" to "topic2", "茶叶" to "tea", "排行" to "rank", "推广位" to "ad9")) {
            click(root, text)
            assertEquals("wscn://t/$url", opened()!!.getStringExtra("url"))
        }
    }

    @Test
    fun parseEntityReadsItemsByTypeAndStyle() {
        // Five items are given, one of them a theme whose resource is a malformed string.
        val tab = parseEntity("commodity", """[$topic,{"resource_type":"ad","resource":{"id":"7"}},{"resource_type":"theme","resource":{"title":"A"}},
            {"resource_type":"theme","resource":"{bad"},{"resource_type":"theme","resource":{"title":"C"}}]""") as PremiumTabListEntity
        // The parsed list holds three entries, typed by resource_type as topic, ad and theme.
        assertEquals(listOf(PremiumTopicEntity::class.java, PremiumAdEntity::class.java, PremiumThemeEntity::class.java), tab.items!!.map { it.resource!!.javaClass })
        val mesh = parseEntity("welfare", "[$topic]", "mesh") as PremiumResourceListEntity
        // The style argument decides the item type number: mesh gives 32 and horizontal gives 31.
        assertEquals(32, mesh.items!![0].type)
        assertEquals(31, (parseEntity(null, "[$topic]", "horizontal") as PremiumResourceListEntity).items!![0].type)
        // lifemall parses into physicals, and hori_entry_v2 into hori_entry.
        assertEquals(30.0, (parseEntity("lifemall", """[{"price":30}]""") as LifeRealChannelListEntity).physicals!![0].price, 0.0)
        assertEquals("排行", (parseEntity("hori_entry_v2", """[{"title":"排行"}]""") as PremiumHorizonEntity).hori_entry!![0].title)
        // A type with no matching class resolves to null.
        assertNull(resolveEntityClass("premium"))
    }

    @Test
    fun masterCommissionAndTipBarShowTheirEntitiesAndOpenTargets() {
        val activity = start(FragmentActivity::class.java)
        val detail = TopicDetailEntity().apply { title = "佣金课"; price = 99.0; period = "year"; cash_back = 20.0; uri = "wscn://t/com" }
        val master = PremiumTopicEntity().apply { title = "大师课"; uri = "wscn://t/master"; content_count = 12; product = com.qualeno.global.model.news.child.PremiumProductEntity() }
        // Both adapters sit in one vertical layout, so one text search covers both lists.
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val masters = PremiumMasterAdapter().apply { setData(listOf(master)) }
        for (adapter in listOf(masters, CommissionAdapter().apply { setData(listOf(detail)) })) {
            root.addView(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter })
        }
        activity.setContentView(root)
        layout(root)
        // price 99.0 with period year formats as ¥99.00/年, and cash_back 20.0 gives the share
        // label with two leading spaces.
        assertTrue(texts(root).containsAll(listOf("大师课", "佣金课", "¥99.00/年", "  分享赚20.00元")))
        // content_count 12 appears at the start of the master row's sales line.
        assertTrue(texts(root).any { it.startsWith("共12篇") })
        click(root, "大师课")
        assertEquals("wscn://t/master", opened()!!.getStringExtra("url"))
        // A row rebound to an item without a product keeps no sales line or price of the earlier item.
        masters.setData(listOf(PremiumTopicEntity().apply { title = "小课" }))
        layout(root)
        assertTrue(texts(root).none { it.startsWith("共12篇") })
        val tab = PremiumTabViewHolder(activity)
        // Each item is bound to the same holder in turn with view type 19, so only the last one,
        // the free course with no price, should show.
        for (item in (parseEntity("commodity", """[$topic,{"resource_type":"premium-topic","resource":{"title":"免费课"}}]""") as PremiumTabListEntity).items!!) tab.bindData(PremiumResourceEntity(19, item))
        assertEquals(listOf("免费课"), texts(tab.itemView))
        click(root, "佣金课")
        assertEquals("wscn://t/com", opened()!!.getStringExtra("url"))
        // An account is saved before the commission share is tapped, whose share must carry the
        // course title.
        AccountManager.getInstance().saveAccount("token", "1")
        find(root, "  分享赚20.00元")!!.performClick()
        assertEquals("佣金课", ShareAction.getLastShare().title)

        val tip = FullSubtractView(activity)
        tip.bindData(TopicDetailEntity().apply { activity_tip = "满100减20"; activity_redirect_uri = "wscn://t/tip" })
        assertEquals(listOf("满100减20"), texts(tip))
        tip.performClick()
        assertEquals("wscn://t/tip", opened()!!.getStringExtra("url"))
        // Binding null hides the tip view entirely.
        tip.bindData(null)
        assertEquals(View.GONE, tip.visibility)
    }
}
