/*
 * Drives the fund detail page end to end under Robolectric against a local MockWebServer, whose
 * dispatcher records every request and answers each path with a canned JSON payload inside a
 * code-200 envelope. Each test opens the page through its route URL. It then polls with waitFor,
 * which lays out the view tree again on a 480 by 6000 screen before every check, until the
 * expected texts or views appear. Clicks climb from a found text to its clickable ancestor, and
 * the started activity's url extra shows where a row leads. The held path and its latch delay one
 * answer, so a test can change the order in which answers arrive.
 */
package com.qualeno.fund2

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.graphics.Bitmap
import android.graphics.Canvas
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.ViewTestSupport
import com.qualeno.fund2.custom.FundMySelectCustomModel
import com.qualeno.fund2.custom.TopCategoryCustomModel
import com.qualeno.fund2.model.FundTopCategoryEntity
import com.qualeno.fund2.portfolio.PerformanceTrendRequest
import com.qualeno.fund2.viewmodel.FundFilterViewModel
import com.qualeno.fund2.model.FundRankListEntity
import com.qualeno.fund2.widget.FundTabLayout
import com.qualeno.global.router.FragmentRouteActivity
import com.qualeno.global.router.RouteRegistry
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.rpc.ApiConfig
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.EntityParser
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
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FundDetailFragmentTest {
    private val server = MockWebServer()
    /**
     * The dispatcher appends from the server's thread while the test thread reads, so the list is
     * copy-on-write.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Null until open runs; tearDown and the reorder test destroy the previous activity through
     * it.
     */
    private var host: ActivityController<FragmentRouteActivity>? = null
    private lateinit var root: View
    /** The path whose answer waits until release is counted down. */
    private var held: String? = null
    /**
     * Replaced for each round of the reorder test, because a latch that has been counted down
     * cannot be reset.
     */
    private var release = CountDownLatch(1)

    /**
     * Keyed by encoded request path. A path missing here gets a body whose data is the text null,
     * since a null String interpolates that way.
     */
    private val replies = mapOf(
        "/fund_portfolio/home/profit" to """{"fund_name":"测试成长混合","nav":"1.2345","day_rate":"0.56"}""",
        "/fund_portfolio/home/performance_trend" to """{"is_monetary_fund":false,"candles":{"000001":{"lines":[{"date":1000,"accu_profit":1.5},{"date":2000,"accu_profit":3.25}]},"000300.SS":{"lines":[{"date":1000,"accu_profit":-0.5},{"date":2000,"accu_profit":2}]}}}""",
        "/lazycatapiv1/fund_selection/fund_wscn_eval" to """{"overall_score":"86","ms_index3y":{"scores":[{"name":"收益","value":80},{"name":"风险","value":60},{"name":"稳定","value":70}]},"ms_index5y":{},"ms_index_tenure":{},"ms_index_tenure_state":1,"ms_index_tenure_msg":"任职未满一年"}""",
        "/fund_portfolio/home/asset_allocation" to """{"items":[{"name":"股票","rate":"60.00"},{"name":"债券","rate":"30.00"}]}""",
        "/fund_portfolio/home/big_position" to """{"items":[{"stockCode":"600519","firstValue":"贵州茅台","secondValue":"9.80%"},{"unknow":true,"stockCode":"X1","firstValue":"未知持仓"}]}""",
        "/fund_portfolio/home/archives" to """{"overview":{"share_changes":[{"end_date":1688126400,"applying_shares":"350000000","redeem_shares":"100000000","end_shares":"1250000000"}]},"company_profile":"某某基金管理有限公司成立于2000年。"}""",
        "/apiv1/content/vip/stream" to """{"next_cursor":"c2","items":[{"resource":{"title":"基金经理解读","desc":"摘要","router_url":"wscn://qualeno.com/articles/1"}}]}""",
        "/fund/my_select" to """{"results":[{"firstValue":"甲基金"},{"firstValue":"乙基金"}]}""")

    /**
     * Sends the list model's requests to the my_select path relative to ApiConfig.BASE_URL, with
     * parameters taken from the bundle, and parses the reply as a FundRankListEntity.
     */
    class RankRequest(bundle: Bundle) : BaseRequest<FundRankListEntity>(bundle) {
        override fun getUrl() = "fund/my_select"
        override fun getParams() = getHashMapFromBundle()
        override fun getParser() = EntityParser(FundRankListEntity::class.java)
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // Blocks this server thread for up to 10 s, so the page receives the other replies
                // first; after the timeout the reply goes out anyway.
                if (request.requestUrl!!.encodedPath == held) release.await(10, TimeUnit.SECONDS)
                var data = replies[request.requestUrl!!.encodedPath]
                // Fund 000002 gets the same payloads turned into a monetary fund: every false
                // becomes true, so is_monetary_fund flips, and the fund's series key follows the
                // requested code.
                if (request.requestUrl!!.queryParameter("code") == "000002") data = data?.replace("false", "true")?.replace("000001", "000002")
                return MockResponse().setBody("""{"code":200,"message":"","data":$data}""")
            }
        }
        server.start()
        // Points every API request at the mock server before any page opens.
        ApiConfig.BASE_URL = server.url("/").toString()
        // Registered so that clicks on holding and article rows resolve to a route and start an
        // activity whose url extra nextUrl reads.
        RouteRegistry.register("app://markets.example/markets/stock/{code}", Activity::class.java)
        RouteRegistry.register("wscn://qualeno.com/articles/{id}", Activity::class.java)
    }

    @After
    fun tearDown() {
        // Null-safe chain, because tests that never open the page leave host null.
        host?.pause()?.stop()?.destroy()
        server.shutdown()
    }

    /** Lays the page out on a tall screen, so every section is shown, until cond holds. */
    private fun waitFor(cond: () -> Boolean) {
        assertTrue("timed out", ViewTestSupport.waitOnMain {
            // root is unset until open assigns it, and the list-model test never sets it, so only
            // cond runs then.
            if (::root.isInitialized) {
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 480, 6000)
            }
            cond()
        })
    }

    /** Opens the fund page by its URL, as the app does, in the host activity that RouterUtils starts. */
    private fun open(code: String) {
        val app = RuntimeEnvironment.getApplication()
        RouterUtils.open("wscn://qualeno.com/fund/$code", app)
        // Takes the intent RouterUtils just started and drives that activity to resumed, so its
        // fragment and view exist.
        host = Robolectric.buildActivity(FragmentRouteActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // single() fails if the route produced no fragment or more than one.
        val page = host!!.get().supportFragmentManager.fragments.single() as FundDetailFragment
        assertEquals(code, page.requireArguments().getString("code"))
        root = page.requireView()
        // Waits for the article stream, the trend chart and the type tabs, so every test starts
        // from a fully loaded page.
        waitFor { texts().contains("基金经理解读") && root.findViewById<View>(R.id.trend_view) != null && root.findViewById<View>(R.id.top_tab) != null }
    }

    private fun v(id: Int) = root.findViewById<View>(id)!!

    private fun texts() = ViewTestSupport.texts(root)

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * text, or null.
     */
    private fun find(text: String, from: View = root): TextView? = when {
        from is TextView && from.text.toString() == text -> from
        from is ViewGroup -> (0 until from.childCount).firstNotNullOfOrNull { find(text, from.getChildAt(it)) }
        else -> null
    }

    private fun click(text: String) {
        // Climbs from the text's view through its parents to the nearest one with a click
        // listener; throws if the text is absent or nothing above it is clickable.
        generateSequence(find(text) as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /**
     * Consumes the next started activity, so each call sees a new one; null when no activity was
     * started since the last call.
     */
    private fun nextUrl() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.getStringExtra("url")

    /**
     * Uses the latest request for the path, so repeated loads are checked by their newest
     * parameters; throws if none was sent.
     */
    private fun query(path: String) = requests.last { it.requestUrl!!.encodedPath == path }.requestUrl!!

    @Test
    fun sectionsShowTheirDataAndRowsOpenTheirRoutes() {
        open("000001")
        // Share counts are expected divided by 100000000 with two decimals: 350000000 gives 3.50,
        // 100000000 gives 1.00 and 1250000000 gives 12.50.
        waitFor { texts().containsAll(listOf("测试成长混合\n单位净值 1.2345 日涨跌 0.56%\n综合评分 86", "股票  60.00%\n债券  30.00%",
            "贵州茅台", "9.80%", "未知持仓", "2023-06-30", "3.50", "1.00", "12.50", "某某基金管理有限公司成立于2000年。", "基金经理解读", "摘要")) }
        // Big positions without holdings publish no row.
        assertEquals(emptyList<Any>(), TopCategoryCustomModel(null).apply { combineData(FundTopCategoryEntity().apply { items = emptyList() }) }.value)
        // The holding's stockCode fills the code slot of the registered stock route.
        click("贵州茅台")
        assertEquals("app://markets.example/markets/stock/600519", nextUrl())
        // A row marked unknow starts no activity, so nextUrl stays null.
        click("未知持仓")
        assertNull(nextUrl())
        // Every bundle entry of the page goes to the article stream.
        assertEquals("000001", query("/apiv1/content/vip/stream").queryParameter("code"))
        click("基金经理解读")
        assertEquals("wscn://qualeno.com/articles/1", nextUrl())
        // The evaluation request names the fund by fund_code, not by code.
        assertEquals("000001", query("/lazycatapiv1/fund_selection/fund_wscn_eval").queryParameter("fund_code"))
    }

    @Test
    fun headerShowsTheEvaluationScoreWhicheverAnswerArrivesFirst() {
        val header = "测试成长混合\n单位净值 1.2345 日涨跌 0.56%"
        // Round one holds the evaluation, so the header first shows without its score; round two
        // holds the profit answer, so the indicator section shows first.
        for ((path, first) in listOf("/lazycatapiv1/fund_selection/fund_wscn_eval" to header, "/fund_portfolio/home/profit" to "能力指标")) {
            // Closes the previous round's page before opening a new one.
            host?.pause()?.stop()?.destroy()
            held = path
            release = CountDownLatch(1)
            open("000001")
            waitFor { first in texts() }
            // Lets the held reply go; the header must then gain its score line in either order.
            release.countDown()
            waitFor { "$header\n综合评分 86" in texts() }
        }
    }

    @Test
    fun evaluationShowsItsRadarSectionAndIndicatorTabs() {
        open("000001")
        waitFor { texts().containsAll(listOf("能力指标", "市场指标", "近5年", "任职以来", "任职未满一年")) }
        val t = texts()
        // 近3年 also appears among the trend interval tabs, so lastIndexOf finds the indicator tab
        // that follows the market section.
        assertTrue(t.indexOf("能力指标") < t.indexOf("市场指标") && t.indexOf("市场指标") < t.lastIndexOf("近3年"))
        assertTrue(t.containsAll(listOf("近5年", "任职以来", "任职未满一年")))
        val radar = v(R.id.radar_bottom_view)
        // The radar stays invisible until an indicator tab is chosen.
        assertEquals(View.INVISIBLE, radar.visibility)
        (v(R.id.radar_bottom_view).parent.parent as ViewGroup).findViewById<FundTabLayout>(R.id.bottom_tab)!!.getChildAt(0).performClick()
        // The first indicator tab, found two levels above the radar and clicked, reveals the
        // radar.
        assertEquals(View.VISIBLE, radar.visibility)
        assertEquals(View.GONE, v(R.id.load_empty).visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun intervalTabsReloadOrReplayTheCachedTrend() {
        open("000001")
        val trend = "/fund_portfolio/home/performance_trend"
        // The first load asks for interval 1 with need_cut false.
        assertEquals("interval=1&code=000001&need_cut=false", query(trend).encodedQuery)
        // The chart draws the fund's line once its animation has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val chart = v(R.id.trend_view)
        // Renders the chart off screen and looks for any pixel in the fund line's colour; NATIVE
        // graphics mode makes the drawing real.
        val bitmap = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888).also { chart.draw(Canvas(it)) }
        val blue = RuntimeEnvironment.getApplication().getColor(R.color.day_mode_fund_asset_rate_stock)
        assertTrue((0 until bitmap.height).any { y -> (0 until bitmap.width).any { bitmap.getPixel(it, y) == blue } })
        // A fund that is not monetary gets no trend-type tabs.
        assertEquals(View.GONE, v(R.id.top_tab).visibility)
        assertTrue(texts().containsAll(listOf("近1月", "近3月", "近1年", "近3年", "成立以来")))
        click("近3月")
        val trendCount = { requests.count { it.requestUrl!!.encodedPath == trend } }
        // A new interval fetches once more, this time with interval 3.
        waitFor { trendCount() == 2 }
        assertEquals("3", query(trend).queryParameter("interval"))
        click("近1月")
        // Replies come from a server thread, so a short pause gives any new request time to arrive
        // before the count is checked.
        Thread.sleep(300)
        // Going back to an interval already loaded replays the cached trend instead of fetching it
        // again.
        assertEquals(2, trendCount())
        // Interval clicks leave the indicator tab row at its first tab.
        assertEquals(0, (v(R.id.bottom_tab) as FundTabLayout).selectTabIndex)
    }

    @Test
    fun monetaryFundShowsTrendTypeTabsAndThreeIntervals() {
        open("000002")
        // A monetary fund shows both trend types and only three interval tabs.
        waitFor { v(R.id.top_tab).visibility == View.VISIBLE && texts().containsAll(listOf("万份收益", "七日年化", "近1年")) }
        assertTrue(!texts().contains("成立以来"))
    }

    @Test
    fun trendParserBuildsBothLinesWithLabelsAndPaddedBounds() {
        // The 3 passed here as the selected interval comes back as selectIndex.
        val parser = PerformanceTrendRequest.PerformanceTrendParser("000001", 3)
        val e = parser.parse(replies["/fund_portfolio/home/performance_trend"])!!
        assertEquals(listOf("本基金", "沪深300"), e.list!!.map { it.title })
        // Each label is the line's last accu_profit, signed and with two decimals: 3.25 gives
        // +3.25% and 2 gives +2.00%.
        assertEquals(listOf("+3.25%", "+2.00%"), e.list!!.map { it.notMonetryTrendValue })
        // Point times are the reply's dates multiplied by 1000, so date 2000 becomes 2_000_000.
        assertEquals(2_000_000L, e.list!![0].sevenPoints!![1].time)
        assertEquals(listOf(1000L, 2000L, 3L), listOf(e.startDate, e.endDate, e.selectIndex.toLong()))
        // 3.25 and -0.5 padded by 5 %, then split into 3 cells above zero and 1 below.
        assertEquals(3.4375, e.sevenMaxValue, 1e-9)
        // Worked: 5 % of the 3.75 span is 0.1875, giving a top of 3.4375; one cell below zero puts
        // the floor at -3.4375 / 3.
        assertEquals(-3.4375 / 3, e.sevenMinValue, 1e-9)
        // A reply without candles parses to null.
        assertNull(parser.parse("{}"))
    }

    @Test
    fun mySelectedFundsSendOrderAndFiltersWhenSignedInAndPage() {
        // Filters are stored as key and label; only the keys reach the request.
        val filters = FundFilterViewModel().apply { marketStyles()["growth"] = "成长"; marketStyles()["value"] = "价值"; foundedSizes()["large"] = "大" }
        val model = FundMySelectCustomModel(null, filters).apply { apiClass = RankRequest::class.java; order = "desc"; orderField = "rate" }
        // While signed out, the model sends nothing.
        AccountManager.sharedInstance().logout()
        model.realRequestData()
        assertTrue(requests.isEmpty())
        AccountManager.sharedInstance().saveAccount("token", "uid")
        model.realRequestData()
        // Waits until page one's two rows are published.
        waitFor { model.value?.size == 2 }
        val url = query("/fund/my_select")
        // Each selected key is followed by a comma; an empty filter sends an empty string.
        assertEquals(listOf("desc", "rate", "growth,value,", "", "large,", "1"),
            listOf("order", "order_field", "market_styles", "management_dates", "founded_sizes", "page").map { url.queryParameter(it) })
        // A second call asks for page 2 and appends its two rows to the first two.
        model.realRequestData()
        waitFor { model.value?.size == 4 }
        assertEquals("2", query("/fund/my_select").queryParameter("page"))
    }
}
