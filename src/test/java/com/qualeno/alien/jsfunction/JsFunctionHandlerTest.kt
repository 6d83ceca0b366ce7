/*
 * Calls functions of the "Load" JavaScript handler as a page would and checks the answer the page
 * gets back. A MockWebServer dispatcher answers by path. call invokes the bridge object registered
 * on the web view, and answer reads the callback script the web view last evaluated. Every
 * function therefore runs the same path, from page call to page callback.
 */
package com.qualeno.alien.jsfunction

import android.Manifest
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.kronos.download.DownloadManager
import com.kronos.download.DownloadModel
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.ViewTestSupport
import com.qualeno.data.table.TopicExtraEntity
import com.qualeno.global.R
import com.qualeno.global.dialog.FontDialogFragment
import com.qualeno.global.router.RouteRegistry
import com.qualeno.global.widget.FontView
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.news.MainActivity
import com.qualeno.rpc.ApiConfig
import com.qualeno.webview.Widget.WSCNWebView
import okhttp3.mockwebserver.*
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class JsFunctionHandlerTest {
    private val server = MockWebServer()
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    /**
     * Built lazily, so the web view is made at its first use in a test, after setUp has run the
     * activity through setup.
     */
    private val view by lazy { WSCNWebView(controller.get()) }

    @Before
    fun setUp() {
        // Routes by path: /fail answers 500 with body "down"; ads paths return one item a1 and a
        // title echoing the path; /files/ paths serve ten bytes typed audio/mpeg for mp3 and
        // text/pdf otherwise, with a HEAD giving only Content-Length 99; anything else echoes the
        // path as data.title.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    path == "/fail" -> MockResponse().setResponseCode(500).setBody("down")
                    path.startsWith("/apiv1/advertising/ads") -> MockResponse().setBody("""{"code":200,"data":{"items":[{"id":"a1"}],"ivankaAdEntity":{"title":"$path"}}}""")
                    path.startsWith("/files/") -> MockResponse().setHeader("Content-Type", if (path.endsWith("mp3")) "audio/mpeg" else "text/pdf")
                            .apply { if (request.method == "HEAD") setHeader("Content-Length", 99) else setBody("0123456789") }
                    else -> MockResponse().setBody("""{"code":200,"data":{"title":"$path"}}""")
                }
            }
        }
        server.start()
        ApiConfig.BASE_URL = server.url("/").toString()
        controller.setup()
    }

    @After
    fun tearDown() = controller.pause().stop().destroy().let { server.shutdown() }

    /**
     * Numbers the callback ids, cb1, cb2 and so on, so each call's answer can be told apart.
     */
    private var calls = 0

    private fun call(function: String, args: String = "{}", waitMs: Long = 5000): JSONObject? {
        val cb = "cb${++calls}"
        // The interface object the web view exposes to pages as WSCNJsBridge.
        val bridge = shadowOf(view).getJavascriptInterface("WSCNJsBridge")
        // invoke takes the handler name, the function and the arguments as JSON text carrying the
        // callback id, as a page passes them.
        bridge.javaClass.getMethod("invoke", String::class.java, String::class.java, String::class.java).apply { isAccessible = true }
                .invoke(bridge, "Load", function, JSONObject(args).put("callbackId", cb).toString())
        return answer(cb, waitMs)
    }

    private fun answer(cb: String, waitMs: Long = 5000): JSONObject? {
        val deadline = System.currentTimeMillis() + waitMs
        // A do-while makes at least one round, so waitMs 0 still idles the looper once; only the
        // last evaluated script is read.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val js = shadowOf(view).lastEvaluatedJavascript ?: ""
            // Matching ("cbN" with its closing quote keeps cb1 from matching cb10; the answer lies
            // between "cbN", and the final parenthesis, as JsCallbackBuilder writes it, e.g.
            // ("cb3", {"success":true,"data":"tok"}) yields {"success":true,"data":"tok"}.
            if (js.contains("(\"$cb\"")) return JSONObject(js.substringAfter("\"$cb\", ").dropLast(1))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < deadline)
        return null
    }

    /**
     * Asserts that an answer came and returns its data as text.
     */
    private fun data(function: String, args: String = "{}") = call(function, args)!!.get("data").toString()

    @Test
    fun pageCallsGetAnswers() {
        // getAttachment is expected to give no answer within 300 ms.
        assertNull(call("getAttachment", """{"title":"t","source-uri":"f","article_id":3}""", 300))
        // A relative url is resolved against the server and the data become query parameters, so
        // the echoed path holds /q?s=1.
        assertTrue(data("loadApi", """{"url":"q","data":{"s":1}}""").contains("/q?s=1"))
        data("loadApi", """{"url":"${server.url("/orders")}","method":"post","data":{"n":2}}""")
        // Skips earlier recorded requests until the POST to /orders, whose body is the data object
        // as JSON.
        assertEquals("""{"n":2}""", generateSequence { server.takeRequest() }.first { it.path == "/orders" }.body.readUtf8())
        // A failed request answers success false, with the response body as data.
        assertEquals("""{"success":false,"data":"down"}""", call("loadApi", """{"url":"fail"}""").toString())
        AccountManager.getInstance().saveAccount("tok", "42")
        assertEquals("tok", data("loadToken"))
        assertEquals("""{"theme":"day"}""", data("loadTheme"))

        // The answer comes only once the font dialog closes, so this call waits one round and the
        // answer is read later under the same id.
        call("changeFont", waitMs = 0)
        val dialog = controller.get().supportFragmentManager.fragments.filterIsInstance<FontDialogFragment>().single().view!!
        dialog.findViewById<FontView>(R.id.font)!!.setFont(17)
        dialog.findViewById<View>(R.id.cancel)!!.performClick()
        // calls has not grown since changeFont, so cb$calls is that call's id; closing the dialog
        // answers with the font set in it, 17.
        assertEquals(17, answer("cb$calls")!!.get("data"))

        // A downloaded image is answered with a file: URI.
        assertTrue(data("loadImage", """{"image":"${server.url("/files/a.png")}"}""").startsWith("file:/"))
        PreferenceUtils.putConfigBoolean("config", "no_image", true)
        // With the no_image config set, loadImage answers success false with "NotLoad".
        assertEquals("""{"success":false,"data":"NotLoad"}""", call("loadImage", """{"image":"${server.url("/files/b.png")}"}""").toString())

        val app = RuntimeEnvironment.getApplication()
        call("letsPay", """{"uri":"https://qualeno.com/livenews/7"}""")
        // nextStartedActivity hands out started intents one at a time; the last path segment of
        // the livenews uri, 7, becomes resource_id.
        assertEquals("7", shadowOf(app).nextStartedActivity.getStringExtra("resource_id"))
        val audio = "app://news.example/premium/audio"
        // Registers the route only when the registry does not already hold it.
        if (RouteRegistry.find(audio) == null) RouteRegistry.register(audio, MainActivity::class.java)
        call("audioPlay", """{"url":"a.mp3"}""")
        assertEquals("a.mp3", shadowOf(app).nextStartedActivity.getStringExtra("audio"))

        val mp3 = server.url("/files/a.mp3")
        // The first call for the mp3 waits up to 1000 ms; asking again for the same src is
        // reported by a toast as already in the download list.
        call("loadDownload", """{"src":"$mp3"}""", 1000)
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast())
        call("loadDownload", """{"src":"$mp3","content_type":"audio/mpeg"}""", 300)
        assertEquals("该文件已在下载列表中", ShadowToast.getTextOfLatestToast())
        // A topic's file without extra data still joins the topic's queue.
        val topicQueue = "app://news.example/add/premium/article/to/queue/action"
        if (RouteRegistry.find(topicQueue) == null) RouteRegistry.register(topicQueue, MainActivity::class.java)
        call("loadDownload", """{"src":"${server.url("/files/c.mp3")}","content_type":"audio/mpeg","topicId":"t9"}""", 300)
        assertEquals("t9", shadowOf(app).nextStartedActivity.getParcelableExtra<TopicExtraEntity>("entity")!!.topicId)
        // Write permission and a connected Wi-Fi network are set before the pdf download, which
        // then shows the start toast.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, true, true))
        val pdf = server.url("/files/b.pdf").toString()
        call("loadDownload", """{"src":"$pdf"}""", 1000)
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast())
        // Waits until the download leaves STATE_DOWNLOADING; a src that is not found gives null,
        // which also ends the wait.
        ViewTestSupport.waitOnMain { DownloadManager.find(pdf)?.state != DownloadModel.STATE_DOWNLOADING }
        // The length is 10, the size of the GET body, not the 99 a HEAD advertises.
        assertEquals("10", data("loadResourceLength", """{"src":"$pdf"}"""))

        // The title echoes a path ending in the listed item's id a1, so the answer comes from a
        // request built from that id.
        assertEquals("/apiv1/advertising/ads/a1", JSONObject(data("loadAd", """{"channel":"home"}""")).get("title"))
        // org.json escapes each / in the echoed path as \/ when it writes the answer.
        assertEquals("""{"title":"\/check\/hash"}""", data("antiFake", """{"api":"check/hash"}"""))
        call("x", waitMs = 0)
        // An unknown function gets no answer and is logged under the JsHandler tag with the
        // handler's name, Load.
        assertEquals("Load does not support x", ShadowLog.getLogsForTag("JsHandler").last().msg)
    }
}
