/*
 * Holds one OkHttp WebSocket for a live text room and turns its text messages into EventCenter
 * events. The constructor starts a coroutine that sends a ping every 3 seconds. A "pong" reply
 * resets pingCount, and three pings without one make retry cancel the socket and connect again.
 * Every other message is decoded by dispatchCommand on the main thread. disconnect sets closed,
 * which ends the loop and blocks reconnects, and unregisters from EventRegistry.
 */
package com.qualeno.liveroom.livetext.websocket

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.richzjc.network.EventRegistry
import com.richzjc.observer.EventCenter
import com.qualeno.account.main.Manager.WSCNAccountManager
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.rx.ObservableHelper
import com.qualeno.liveroom.livetext.api.LiveTextApi
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity
import com.qualeno.rpc.VolleyQueue
import com.qualeno.rpc.coroutine.CoroutineLauncher
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

class LiveTextWebSocket constructor(val resourceId: String, context: Context) {

    /**
     * Every socket this instance opens, including those from retry, shares this one client.
     */
    val httpClient: OkHttpClient by lazy { OkHttpClient() }
    private var webSocket: WebSocket? = null
    private var connected: Boolean = false
    /**
     * Set only by disconnect and never cleared; once true, retry no longer reconnects.
     */
    private var closed: Boolean = false
    // Counted by the ping loop and reset by a pong on the socket's thread.
    private val pingCount = AtomicInteger()


    init {
        EventRegistry.register(this)
        CoroutineLauncher.launch {
            // closed is read only between pings, so the loop ends within one 3-second delay of
            // disconnect.
            while (!closed) {
                pingCount.incrementAndGet()
                try {
                    val json = JSONObject()
                    json.put("command", "ping")
                    webSocket!!.send(json.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                delay(3000)
                // Example: with no pong, the count reads 1, 2 and then 3 after the third wait,
                // about 9 seconds, and the socket is replaced.
                if (pingCount.get() == 3) {
                    //连续3次没有收到pong，关闭连接并重连
                    retry()
                    // The reset gives the new socket three fresh pings before it too is replaced.
                    pingCount.set(0)
                }
            }
        }

    }

    fun connect() {
        // retry clears webSocket first so this call opens a new socket.
        if (webSocket != null) return

        val request = Request.Builder().let {
            it.url(buildUrl())

            // Any shared VolleyQueue headers are copied onto the handshake request.
            val headers = VolleyQueue.getInstance().headers
            if (headers != null) {
                for (entry in headers.entries) {
                    it.header(entry.key, entry.value)
                }
            }
            it.build()
        }


        // onFailure only clears connected; reconnection is left to the ping loop's retry.
        webSocket = httpClient.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                android.util.Log.i("liveTextWebSocket", "liveTextWebSocket, onOpen")
                connected = true
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                android.util.Log.i("socket", "text = $text")
                handleMessage(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                connected = false
            }
        })

    }

    private fun handleMessage(text: String?) {
        // The bare "pong" text, which is not JSON, is the only message handled directly on the
        // socket's callback thread.
        if (TextUtils.equals(text, "pong")) {
            pingCount.set(0)
            return
        }

        if (text != null) {
            // dispatchCommand runs on Android's main thread, inside the chain built on
            // ObservableHelper.messages().
            ObservableHelper.messages().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                dispatchCommand(text)
            }.subscribe()
        }
    }

    private fun dispatchCommand(text: String) {

        // Expects a JSON object with a command field; commands other than the four below fall
        // through with no event.
        val json = JSONObject(text)
        val command = json.optString("command")

        when (command) {
            "UPDATE_ROOM_STATUS" -> {
                val content = json.optString("content", "")
                // content is itself a JSON string, parsed a second time for resource_id.
                val roomId = JSONObject(content).optString("resource_id", "")
                EventCenter.getInstance().post(EventKeys.ROOM_STATUS, roomId)
            }
            "normal" -> {
                val data = json.optString("data", "")
                try {
                    // A parse failure is caught and only printed, so that message is dropped.
                    val item = JSON.parseObject(data, StreamerStreamEntity::class.java)
                    // delete is checked first. Other messages whose sender id equals the logged-in
                    // uid go to OWN_MESSAGE with their contentType, and the rest go to
                    // NEW_MESSAGE.
                    if (TextUtils.equals(item.operation, "delete")) {
                        //删除消息
                        EventCenter.getInstance().post(EventKeys.DELETE_MESSAGE, item)
                    } else {
                        if (item?.user?.id != null
                                && TextUtils.equals(item.user?.id.toString(), WSCNAccountManager.sharedInstance().uid)) {
                            //用户发送的消息
                            EventCenter.getInstance().post(EventKeys.OWN_MESSAGE, item.contentType, item)
                        } else {
                            //客服发送的消息
                            EventCenter.getInstance().post(EventKeys.NEW_MESSAGE, item)
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "UPDATE_HOVER_PRODUCT_STATUS" -> {
                val content = json.optString("content", "")
                val roomId = JSONObject(content).optString("resource_id", "")
                EventCenter.getInstance().post(EventKeys.HOVER_PRODUCT_STATUS, roomId)
            }
            "UPDATE_ONLINE_USER_NUM" -> {
                val content = json.optString("content", "")
                val jsonContent = JSONObject(content)
                val onlineNum = jsonContent.optLong("online_num", 0)

                val resourceId = jsonContent.optString("resource_id", "")
                // Only this event is filtered by room; the two status events post whatever
                // resource_id arrives.
                if (TextUtils.equals(resourceId, this.resourceId)) {
                    EventCenter.getInstance().post(EventKeys.LIVE_TEXT_AUDIENCE_CHANGED, onlineNum)
                }
            }
        }
    }


    private fun buildUrl(): String {
        // The value is joined with "&", so WEB_SOCKET_URL must already carry a query string.
        return LiveTextApi.WEB_SOCKET_URL + "&resource_id=" + resourceId
    }


    /**
     * cancel drops the socket at once without a close handshake.
     */
    fun retry() {
        try {
            webSocket?.cancel()
            webSocket = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!closed) connect()
    }

    fun disconnect() {
        closed = true
        if (webSocket != null) {
            // 1001 is the WebSocket "going away" close status.
            webSocket!!.close(1001, "pager exit")
            webSocket = null
            connected = false
        }
        EventRegistry.unregister(this)
    }


}
