/*
 * Fixture for the news detail tests. It provides a MockWebServer whose dispatcher answers from the
 * replies map, records each request in sent and can hold one path back. It also provides helpers
 * to open an activity through the router and to run the main looper until a condition holds.
 * Constructing it starts the server and repoints ApiConfig.BASE_URL at once, so it must exist
 * before the activity's first request. close tears down the opened activity before stopping the
 * server.
 */
package com.qualeno.newsdetail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.rpc.ApiConfig
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The API: each path ("?hot": hot comments) answers its data JSON; sent keeps "METHOD path body"; gate holds a path back. */
class ArticleServer {
    private val server = MockWebServer()
    /**
     * Keyed by encoded path; a request with an is_hot query parameter looks up the path with ?hot
     * appended instead.
     */
    val replies = HashMap<String, String>()
    /**
     * Written on the server's thread and read on the test thread, hence a copy-on-write list.
     */
    val sent = CopyOnWriteArrayList<String>()
    /**
     * Setting gate back to null releases a request that is held in the dispatcher's sleep loop.
     */
    var gate: String? = null
    private var controller: ActivityController<*>? = null

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                while (path == gate) Thread.sleep(5)
                sent.add("${request.method} $path ${request.body.readUtf8()}")
                // Example: GET /apiv1/comment/list?is_hot=1 reads
                // replies["/apiv1/comment/list?hot"].
                val data = replies[if (request.requestUrl!!.queryParameter("is_hot") != null) "$path?hot" else path]
                // A missing key answers 404; found data is wrapped in the {"code":200,"data":...}
                // envelope.
                return if (data == null) MockResponse().setResponseCode(404) else MockResponse().setBody("""{"code":200,"data":$data}""")
            }
        }
        server.start()
        ApiConfig.BASE_URL = server.url("/").toString()
    }

    /**
     * Opens url through the router, asserts that the started intent targets type, then runs that
     * activity to resumed with setup, keeping its controller for close.
     */
    fun <A : Activity> open(url: String, type: Class<A>): A {
        RouterUtils.open(url, RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().also { controller = it }.get()
    }

    fun close() {
        // The safe calls cover a test that never opened an activity.
        controller?.pause()?.stop()?.destroy()
        server.shutdown()
    }
}

/** Runs the main looper and its clock until the condition holds. */
fun until(condition: () -> Boolean) {
    // Gives up after ten real seconds, and the final assertTrue then fails the test.
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        // Each round advances the looper clock by 20 ms, so delayed posts run, then sleeps 2 ms so
        // server and network threads can post back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(2)
    }
    assertTrue(condition())
}

/**
 * Fails with a null-pointer error if the id is not found under this view.
 */
fun View.tap(id: Int) = findViewById<View>(id)!!.performClick()

fun View.textOf(id: Int) = findViewById<TextView>(id)!!.text.toString()
