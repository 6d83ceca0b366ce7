package com.qualeno.liveroom.livetext.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity
import com.qualeno.rpc.ApiConfig
import com.richzjc.observer.EventCenter
import com.richzjc.observer.Observer
import com.umeng.socialize.ShareAction
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class LiveTextActivityTest {
    private val ping = """{"command":"ping"}"""
    private val server = MockWebServer()
    private val sockets = LinkedBlockingQueue<WebSocket>()
    private val fromApp = LinkedBlockingQueue<String>()
    private val sent = LinkedBlockingQueue<RecordedRequest>()
    @Volatile private var room = """{"title":"央行发布会","audience_num":50,"end_time":4102444800,"jump_uri":"https://qualeno.com/livenews/7"}"""
    private var controller: ActivityController<LiveTextActivity>? = null
    private lateinit var activity: LiveTextActivity

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                if (!path.startsWith("/livenews/7")) sent.add(request)
                if (path.startsWith("/livenews/socket")) return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) { sockets.add(webSocket) }
                    override fun onMessage(webSocket: WebSocket, text: String) { fromApp.add(text) }
                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        fromApp.add("$code $reason")
                        webSocket.close(code, null)
                    }
                })
                return MockResponse().setBody("""{"code":200,"data":${if (path == "/livenews/messages") """{"id":99}""" else room}}""")
            }
        }
        server.start()
        ApiConfig.BASE_URL = server.url("/").toString()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        server.shutdown()
    }

    private fun openRoom(): WebSocket {
        val app = RuntimeEnvironment.getApplication()
        RouterUtils.open("https://qualeno.com/livenews/7", app)
        controller = Robolectric.buildActivity(LiveTextActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        activity = controller!!.get()
        val socket = sockets.poll(5, SECONDS)
        idleUntil { text(R.id.title).isNotEmpty() }
        return socket
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    private fun v(id: Int): View = activity.findViewById<View>(id)!!

    private fun text(id: Int) = (v(id) as TextView).text.toString()

    private fun list() = (v(R.id.recycleView) as RecyclerView)

    private fun row(position: Int) =
            list().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(android.R.id.text1)!!.text.toString()

    private fun tap(id: Int) {
        v(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun sendInput(input: String): JSONObject {
        (v(R.id.editText) as TextView).text = input
        tap(R.id.send)
        return JSONObject(sent.poll(5, SECONDS).body.readUtf8())
    }

    private fun message(id: Long, userId: Long, createdAt: Long, extra: String = "") =
            """{"command":"normal","data":{"id":$id,"content":"消息$id","created_at":$createdAt,"content_type":"interactive","user":{"id":$userId,"display_name":"小王"}$extra}}"""

    private fun command(name: String, content: String) = """{"command":"$name","content":${JSONObject.quote(content)}}"""

    @Test
    fun socketPingsTakesPongReconnectsAfterThreeMissedPingsAndClosesWith1001() {
        AccountManager.getInstance().saveAccount("tok", "42")
        val socket = openRoom()
        val upgrade = sent.poll(5, SECONDS)
        assertEquals("7", upgrade.requestUrl!!.queryParameter("resource_id"))
        assertEquals("android", upgrade.getHeader("X-Client-Type"))
        assertEquals("tok", upgrade.getHeader(ApiConfig.TOKEN_HEADER))
        assertEquals(ping, fromApp.poll(5, SECONDS))

        socket.send("pong")
        Thread.sleep(300)
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertEquals(ping, fromApp.poll(5, SECONDS))
        }
        assertNull(sockets.poll(300, java.util.concurrent.TimeUnit.MILLISECONDS))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNotNull(sockets.poll(5, SECONDS))

        controller!!.pause().stop().destroy()
        controller = null
        var last: String?
        do last = fromApp.poll(5, SECONDS) while (last == ping)
        assertEquals("1001 pager exit", last)
    }

    @Test
    fun serverCommandsArePostedAsEventsAndOtherRoomsCountsIgnored() {
        AccountManager.getInstance().saveAccount("tok", "42")
        val events = mutableListOf<String>()
        val observer = Observer { id, args -> events.add("$id:" + args.joinToString { (it as? StreamerStreamEntity)?.id?.toString() ?: "$it" }) }
        EventCenter.getInstance().register(observer, EventKeys.NEW_MESSAGE, EventKeys.OWN_MESSAGE, EventKeys.DELETE_MESSAGE,
                EventKeys.ROOM_STATUS, EventKeys.HOVER_PRODUCT_STATUS, EventKeys.LIVE_TEXT_AUDIENCE_CHANGED)
        val socket = openRoom()

        socket.send(message(1, 8, 1000))
        socket.send(message(2, 42, 1001))
        socket.send(message(1, 8, 1000, ""","operation":"delete""""))
        socket.send(command("UPDATE_ROOM_STATUS", """{"resource_id":"7"}"""))
        socket.send(command("UPDATE_HOVER_PRODUCT_STATUS", """{"resource_id":"7"}"""))
        socket.send(command("UPDATE_ONLINE_USER_NUM", """{"online_num":300,"resource_id":"9"}"""))
        socket.send(command("UPDATE_ONLINE_USER_NUM", """{"online_num":120,"resource_id":"7"}"""))
        idleUntil { events.size >= 6 }
        EventCenter.getInstance().unregister(observer)

        assertEquals(listOf("${EventKeys.NEW_MESSAGE}:1", "${EventKeys.OWN_MESSAGE}:interactive, 2", "${EventKeys.DELETE_MESSAGE}:1",
                "${EventKeys.ROOM_STATUS}:7", "${EventKeys.HOVER_PRODUCT_STATUS}:7", "${EventKeys.LIVE_TEXT_AUDIENCE_CHANGED}:120"), events)
    }

    @Test
    fun newMessagesGetTheDividerAndAreCountedWithRepliesToTheUser() {
        AccountManager.getInstance().saveAccount("tok", "42")
        val socket = openRoom()

        socket.send(message(1, 8, 1000))
        idleUntil { activity.adapter.dataCount == 1 }
        socket.send(message(2, 8, 1100))
        socket.send(message(3, 8, 1200, ""","reply_content":{"id":2,"user":{"id":42}}"""))
        idleUntil { activity.scrollHelper.newMessageCount == 2 }

        with(activity.scrollHelper) { assertEquals(listOf(1, 1, 2), listOf(dividerPosition, ownMessageCount, firstOwnMessagePosition)) }
        assertEquals(listOf("小王: 消息1", "以下为最新消息\n小王: 消息2", "小王: 消息3"), listOf(row(0), row(1), row(2)))
    }

    @Test
    fun titleBarShowsTheRoomFollowsAudienceAndEndSharesAndGoesBack() {
        val socket = openRoom()
        assertEquals("央行发布会", text(R.id.title))
        assertEquals("50人在线", text(R.id.onlineNum))

        socket.send(command("UPDATE_ONLINE_USER_NUM", """{"online_num":120,"resource_id":"7"}"""))
        idleUntil { text(R.id.onlineNum) == "120人在线" }
        assertEquals("120人在线", text(R.id.onlineNum))
        room = room.replace("4102444800", "1000")
        socket.send(command("UPDATE_ROOM_STATUS", """{"resource_id":"7"}"""))
        idleUntil { text(R.id.onlineNum) == "直播已结束" }
        assertEquals("直播已结束", text(R.id.onlineNum))

        tap(R.id.icon_share)
        assertEquals("央行发布会", ShareAction.getLastShare().title)
        assertEquals("https://qualeno.com/livenews/7", ShareAction.getLastShare().url)
        tap(R.id.icon_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inputBarSendsCommentsRepliesAndQuestionsWhenSignedInAndKeepsTheBarrageChoice() {
        val socket = openRoom()
        sent.poll(5, SECONDS)
        (v(R.id.editText) as TextView).text = "你好"
        tap(R.id.send)
        AccountManager.getInstance().saveAccount("tok", "42")
        (v(R.id.editText) as TextView).text = "  "
        tap(R.id.send)
        val sentEvents = mutableListOf<Any>()
        val observer = Observer { _, args -> sentEvents.addAll(args) }
        EventCenter.getInstance().register(observer, EventKeys.LIVE_TEXT_MSG_SENT)

        assertEquals("""{"content":"你好","resource_type":"streamer","content_type":"interactive","platform":"wscn","resource_id":7}""",
                sendInput("你好").toString())
        idleUntil { sentEvents.isNotEmpty() }
        EventCenter.getInstance().unregister(observer)
        assertEquals("", text(R.id.editText))
        assertEquals(listOf<Any>("你好", 99L), listOf(sentEvents[0], (sentEvents[1] as StreamerStreamEntity).id))

        socket.send(message(5, 8, 1000))
        idleUntil { list().findViewHolderForAdapterPosition(0) != null }
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(View.VISIBLE, v(R.id.replyContent).visibility)
        assertEquals("小王: 消息5", text(R.id.replyContent))
        assertEquals("回复@小王", (v(R.id.editText) as TextView).hint.toString())
        assertEquals(5, sendInput("同意").getLong("reply_id"))

        activity.replyTo(null)
        tap(R.id.ask_parent_1)
        assertEquals("""{"tags":["question"]}""", sendInput("何时降息？").get("extension").toString())

        tap(R.id.iv_danmu_parent)
        assertFalse(PreferenceUtils.get("danmuIsOpen", true))
        assertEquals(View.GONE, v(R.id.listBarrageView).visibility)
    }
}
