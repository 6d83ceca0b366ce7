/*
 * Shared base for the screen tests. Before each test a MockWebServer starts, and its dispatcher
 * records every request and answers with `{"code":200,"data":...}` built from replies. After each
 * test the server shuts down. Tests fill replies before a screen loads, then use sent to check
 * what went out and use list and find to reach views.
 */
package com.qualeno.find.Main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView
import com.qualeno.rpc.ApiConfig
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before

/** A MockWebServer that answers each path (or "path#cursor") with the data in replies; waits and view lookups on the main looper. */
open class FindTestBase {
    val server = MockWebServer()
    val replies = HashMap<String, String>()
    /**
     * Synchronized because dispatch runs on the server's own threads while tests read the list on
     * the test thread.
     */
    val requests: MutableList<RecordedRequest> = java.util.Collections.synchronizedList(ArrayList())

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = requests.add(request).let {
                // Key lookup: for /apiv1/x?cursor=n2 it tries "apiv1/x#n2", then "apiv1/x". With
                // no cursor the first key ends in "#null" and misses. If neither key exists, the
                // Kotlin template writes null, so data is null.
                MockResponse().setBody("""{"code":200,"data":${request.requestUrl!!.let { u -> u.encodedPath.substring(1).let { replies[it + "#" + u.queryParameter("cursor")] ?: replies[it] } }}}""") }
        }
        server.start()
        // Set after start so the URL carries the bound port; the tests rely on requests built from
        // BASE_URL reaching this dispatcher.
        ApiConfig.BASE_URL = server.url("/").toString()
    }

    @After
    fun stopServer() = server.shutdown()

    fun sent(path: String) = requests.filter { it.requestUrl!!.encodedPath == "/$path" }

    /** The list of a list page. */
    fun list(page: View): RecyclerView =
        page.findViewById<PullToRefreshSwipeRecyclerView>(com.qualeno.baseui.R.id.ptrRecyclerView)!!.customRecycleView

    /** The visible view under root that shows the text. */
    fun find(root: View, text: String): View? {
        // A view that is not VISIBLE hides its whole subtree, so text under a GONE parent is never
        // found.
        if (root.visibility != View.VISIBLE) return null
        // Only exact text matches; the search is depth-first and the first match wins.
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }
}
