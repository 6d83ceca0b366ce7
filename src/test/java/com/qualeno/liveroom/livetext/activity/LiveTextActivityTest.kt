/*
 * Drives LiveTextActivity against a MockWebServer that answers the room JSON over HTTP and
 * upgrades /livenews/socket requests to a WebSocket. Server-side sockets, frames the client sends
 * and recorded requests go into blocking queues that the tests poll with timeouts. The await and
 * idle helpers advance the Robolectric main looper until the UI matches. The activity is built
 * lazily from the intent the router starts for the room URL, so setUp must point
 * ApiConfig.BASE_URL at the server before any test touches it.
 */
package com.qualeno.liveroom.livetext.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.event.EventKeys.*
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity
import com.qualeno.rpc.ApiConfig
import com.richzjc.observer.*
import com.umeng.socialize.ShareAction
import okhttp3.*
import okhttp3.mockwebserver.*
import okhttp3.mockwebserver.Dispatcher
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.*

@RunWith(RobolectricTestRunner::class)
class LiveTextActivityTest {
    // The keep-alive frame the client sends; frames received in got are compared with it.
    private val ping = """{"command":"ping"}"""
    private val server = MockWebServer()
    // Each client connection that completes the upgrade adds its server-side socket here, so a
    // second entry means the client reconnected.
    private val sockets = LinkedBlockingQueue<WebSocket>()
    // Text frames from the client, plus "code reason" when the client closes the socket.
    private val got = LinkedBlockingQueue<String>()
    // Every request except the room fetch under /livenews/7, including the socket upgrade, in
    // arrival order.
    private val sent = LinkedBlockingQueue<RecordedRequest>()
    // Volatile because the dispatcher reads it on the server's thread while a test rewrites it on
    // its own thread.
    @Volatile private var room = """{"title":"发布会","audience_num":50,"end_time":4102444800,"jump_uri":"u7"}"""
    // Lazy so that the router call and the intent lookup happen only after setUp has pointed
    // ApiConfig at the server; the activity is built here but is not created until openRoom calls
    // setup.
    private val controller by lazy {
        RouterUtils.open("https://qualeno.com/livenews/7", RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(LiveTextActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
    private val activity by lazy { controller.get() }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                if (!path.startsWith("/livenews/7")) sent.add(request)
                if (path.startsWith("/livenews/socket")) return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) { sockets.add(webSocket) }
                    override fun onMessage(webSocket: WebSocket, text: String) { got.add(text) }
                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        got.add("$code $reason")
                        // Answering the close completes the close handshake, so the client's side
                        // finishes closing as well.
                        webSocket.close(code, null)
                    }
                })
                // A message post is answered with id 99; every other path gets the current room
                // JSON.
                return MockResponse().setBody("""{"code":200,"data":${if (path == "/livenews/messages") """{"id":99}""" else room}}""")
            }
        }
        server.start()
        ApiConfig.BASE_URL = server.url("/").toString()
    }

    @After
    fun tearDown() {
        // The guard is needed because socketPingsReconnectsAndClosesWith1001 destroys the activity
        // itself.
        if (!activity.isDestroyed) controller.pause().stop().destroy()
        server.shutdown()
    }

    // Signs in as uid unless it is empty, creates and resumes the activity, waits for the room
    // title, then returns the first server-side socket, or null after five seconds.
    private fun openRoom(uid: String = "42"): WebSocket {
        if (uid.isNotEmpty()) AccountManager.getInstance().saveAccount("tok", uid)
        controller.setup()
        await("发布会") { text(R.id.title) }
        return sockets.poll(5, SECONDS)
    }

    // Advances the looper in 200 ms steps for up to five real seconds, then asserts once, so a
    // timeout fails showing the last value seen.
    private fun <T> await(expected: T, actual: () -> T) {
        val deadline = System.currentTimeMillis() + 5000
        while (actual() != expected && System.currentTimeMillis() < deadline) idle(200)
        assertEquals(expected, actual())
    }

    // Advances the main looper's clock by ms, running delayed posts, then sleeps briefly so socket
    // and HTTP threads can post their results.
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)).also { Thread.sleep(10) }

    private fun view(id: Int): View = activity.findViewById<View>(id)!!
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    // Null until the RecyclerView has bound a holder for position i; row turns a missing row into
    // the text "null".
    private fun item(i: Int) = (view(R.id.recycleView) as RecyclerView).findViewHolderForAdapterPosition(i)?.itemView as? android.view.ViewGroup
    private fun row(i: Int) = (item(i)?.getChildAt(0) as? TextView)?.text.toString()

    private fun tap(id: Int) = view(id).performClick().also { idle(0) }
    private fun type(input: String) = (view(R.id.editText) as TextView).setText(input).also { tap(R.id.send) }

    // Fails with a null-pointer error if no request arrives within five seconds of tapping send.
    private fun sendInput(input: String) = type(input).let { JSONObject(sent.poll(5, SECONDS).body.readUtf8()) }

    // Builds a pushed normal frame; extra is appended inside data, so it can add operation or
    // reply_content, or repeat content to override it.
    private fun message(id: Long, userId: Long, at: Long, extra: String = "") =
            """{"command":"normal","data":{"id":$id,"content":"消息$id","created_at":$at,"content_type":"interactive","user":{"id":$userId,"display_name":"小王"}$extra}}"""

    private fun command(name: String, room: String = "7", num: Int = 0) =
            """{"command":"$name","content":{"online_num":$num,"resource_id":"$room"}}"""

    @Test
    fun socketPingsReconnectsAndClosesWith1001() {
        val socket = openRoom()
        val upgrade = sent.poll(5, SECONDS)
        // The upgrade request carries the room id as resource_id and the saved token in the
        // ApiConfig.TOKEN_HEADER header.
        assertEquals(listOf("7", "tok"), listOf(upgrade.requestUrl!!.queryParameter("resource_id"), upgrade.getHeader(ApiConfig.TOKEN_HEADER)))
        assertEquals(ping, got.poll(5, SECONDS))
        socket.send("pong")
        Thread.sleep(300)
        // Only the first ping gets a pong; after that, the client pings once per three seconds of
        // looper time, and three more pings arrive unanswered.
        repeat(3) { assertEquals(ping, idle(3000).let { got.poll(5, SECONDS) }) }
        assertNull(sockets.poll(300, MILLISECONDS))
        idle(3000)
        // Three more seconds without a pong make the client open a second connection.
        assertNotNull(sockets.poll(5, SECONDS))
        controller.pause().stop().destroy()
        // Pings may still be queued before the close, so frames are skipped until the first one
        // that is not a ping, which must be code 1001 with reason pager exit.
        assertEquals("1001 pager exit", generateSequence { got.poll(5, SECONDS) }.first { it != ping })
    }

    @Test
    fun serverCommandsBecomeEvents() {
        val events = mutableListOf<String>()
        // Records each event as id:args, with each StreamerStreamEntity argument reduced to its
        // id.
        EventCenter.getInstance().register({ id, args -> events.add("$id:" + args.joinToString { "${(it as? StreamerStreamEntity)?.id ?: it}" }) }, NEW_MESSAGE, OWN_MESSAGE, DELETE_MESSAGE, ROOM_STATUS, HOVER_PRODUCT_STATUS, LIVE_TEXT_AUDIENCE_CHANGED)
        val socket = openRoom()
        // Frames in order: a message from user 8, one from the signed-in user 42, a delete of
        // message 1, room and hover-product updates for room 7, an audience update for room 9,
        // then one for room 7 with 120.
        for (text in listOf(message(1, 8, 1000), message(2, 42, 1001), message(1, 8, 1000, ""","operation":"delete""""),
                command("UPDATE_ROOM_STATUS"), command("UPDATE_HOVER_PRODUCT_STATUS"),
                command("UPDATE_ONLINE_USER_NUM", "9", 300),
                command("UPDATE_ONLINE_USER_NUM", num = 120))) socket.send(text)
        // The room-9 audience update gives no event, so the only count is 120; the signed-in
        // user's own message posts its content type before the entity.
        await(listOf("$NEW_MESSAGE:1", "$OWN_MESSAGE:interactive, 2", "$DELETE_MESSAGE:1", "$ROOM_STATUS:7",
                "$HOVER_PRODUCT_STATUS:7", "$LIVE_TEXT_AUDIENCE_CHANGED:120")) { events.toList() }
    }

    @Test
    fun newMessagesGetTheDividerAndCounts() {
        val socket = openRoom()
        socket.send(message(1, 8, 1000))
        await(1) { activity.adapter.dataCount }
        socket.send(message(2, 8, 1100))
        socket.send(message(3, 8, 1200, ""","reply_content":{"id":2,"user":{"id":42}}"""))
        // Messages 2 and 3 arrive after the first was shown, so both count as new and the divider
        // sits at position 1; message 3, replying to a message by user 42, is counted as the one
        // own message, at position 2.
        await(listOf(2, 1, 1, 2)) { with(activity.scrollHelper) { listOf(newMessageCount, dividerPosition, ownMessageCount, firstOwnMessagePosition) } }
        assertEquals("以下为最新消息\n小王: 消息2", row(1))
        // Deleting all three messages empties the list.
        for (id in 1L..3) socket.send(message(id, 8, 1000, ""","operation":"delete""""))
        await(0) { activity.adapter.dataCount }
        socket.send(message(4, 8, 1300, ""","content":"${"长<br>".repeat(80)}""""))
        // A single message after the deletes brings newMessageCount to 3, so deleting did not
        // reset it from 2.
        await(3) { activity.scrollHelper.newMessageCount }
    }

    @Test
    fun titleBarShowsAudienceOrEnd() {
        val socket = openRoom("")
        socket.send(command("UPDATE_ONLINE_USER_NUM", num = 120))
        await("120人在线") { text(R.id.onlineNum) }
        // The header is detached so the next event can be posted while it is off screen.
        val header = view(R.id.header)
        val parent = header.parent as android.view.ViewGroup
        parent.removeView(header)
        EventCenter.getInstance().post(LIVE_TEXT_AUDIENCE_CHANGED, 5L)
        // While detached, a posted count of 5 leaves the header's text unchanged.
        assertEquals("120人在线", header.findViewById<TextView>(R.id.onlineNum)!!.text.toString())
        parent.addView(header, 0)
        socket.send(command("UPDATE_ONLINE_USER_NUM", num = 121))
        await("121人在线") { text(R.id.onlineNum) }
        // With end_time set to 1000, the room fetch that follows the status command reports the
        // live as ended.
        room = room.replace("4102444800", "1000")
        socket.send(command("UPDATE_ROOM_STATUS"))
        await("直播已结束") { text(R.id.onlineNum) }
        tap(R.id.icon_share)
        // The share link is the room's jump_uri.
        assertEquals("u7", ShareAction.getLastShare().url)
        tap(R.id.icon_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inputBarSendsWhenSignedIn() {
        val socket = openRoom("")
        // Drains the upgrade request, so that sent afterwards holds only send requests.
        sent.poll(5, SECONDS)
        // Signed out, this send records no request; signed in, a blank input records none either,
        // so the next request is the one sendInput reads.
        type("你好")
        AccountManager.getInstance().saveAccount("tok", "42")
        type("  ")
        val sentEvents = mutableListOf<Any>()
        EventCenter.getInstance().register({ _, args -> sentEvents.addAll(args) }, LIVE_TEXT_MSG_SENT)
        assertEquals("""{"content":"你好","resource_type":"streamer","content_type":"interactive","platform":"wscn","resource_id":7}""",
                sendInput("你好").toString())
        // LIVE_TEXT_MSG_SENT carries the sent text and the entity the server returned with id 99;
        // the input is then cleared.
        await(listOf<Any>("你好", 99L)) { sentEvents.map { (it as? StreamerStreamEntity)?.id ?: it } }
        assertEquals("", text(R.id.editText))

        socket.send(message(5, 8, 1000))
        await("小王: 消息5") { row(0) }
        // Clicking a row makes its message the reply target, shown in replyContent, so the next
        // send carries reply_id 5.
        item(0)!!.performClick()
        assertEquals("小王: 消息5", text(R.id.replyContent))
        assertEquals(5, sendInput("同意").getLong("reply_id"))
        // Clears the reply target before ask_parent_1 sets the question tag that the next body's
        // extension carries.
        activity.replyTo(null)
        tap(R.id.ask_parent_1)
        assertEquals("""{"tags":["question"]}""", sendInput("何时降息？").get("extension").toString())
        tap(R.id.iv_danmu_parent)
        // Tapping the barrage toggle stores danmuIsOpen as false and hides listBarrageView.
        assertEquals(listOf(false, View.GONE), listOf(PreferenceUtils.get("danmuIsOpen", true), view(R.id.listBarrageView).visibility))
    }
}
