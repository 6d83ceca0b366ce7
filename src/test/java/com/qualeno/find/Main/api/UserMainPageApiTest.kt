/*
 * Calls UserMainPageApi directly against a MockWebServer that replays enqueued responses in order.
 * It checks the request sent and the ApiResult returned for a good page, an HTTP failure, an error
 * code in the envelope and data of the wrong shape. executeOnMain launches through
 * CoroutineLauncher and blocks on the main looper until the result is set.
 */
package com.qualeno.find.Main.api

import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.ViewTestSupport.waitOnMain
import com.qualeno.rpc.ApiConfig
import com.qualeno.rpc.ApiResult
import com.qualeno.rpc.BaseApi
import com.qualeno.rpc.coroutine.CoroutineLauncher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserMainPageApiTest {
    private val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        // The tests rely on requests built from BASE_URL reaching this server.
        ApiConfig.BASE_URL = server.url("/").toString()
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    /** Launches the request as the app does and waits on the main looper for its result. */
    private fun <T> executeOnMain(api: BaseApi<T>): ApiResult<T> {
        var result: ApiResult<T>? = null
        CoroutineLauncher.launch { result = CoroutineLauncher.execute(api) }
        waitOnMain { result != null }
        return result!!
    }

    @Test
    fun mainPageIsFetchedWithTheUsersTokenAndParsed() {
        AccountManager.getInstance().saveAccount("token-1", "42")
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"OK","data":{
            "function":[{"title":"我的评论","type":"comment","uri":"wscn://qualeno.com/comments","require_login":true}],
            "wallet":[{"title":"钱包","type":"balance","is_open":true}]}}"""))

        // The saved account's token must appear on the outgoing request, as checked below.
        val page = executeOnMain(UserMainPageApi(null)).data()

        assertEquals("我的评论", page.function[0].title)
        assertTrue(page.function[0].require_login)
        assertEquals("balance", page.wallet[0].type)
        // paid_mall is absent from the reply, so it stays null.
        assertNull(page.paid_mall)
        val sent = server.takeRequest()
        assertEquals("/apiv1/userv2/mainpage", sent.requestUrl!!.encodedPath)
        assertEquals("token-1", sent.getHeader(ApiConfig.TOKEN_HEADER))
        // Only the leading entry of the accept list is fixed here; the rest may vary.
        assertTrue(sent.requestUrl!!.queryParameter("accept")!!.startsWith("a-stock-open,"))
    }

    @Test
    fun serverErrorsGiveNoPage() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("down"))
        server.enqueue(MockResponse().setBody("""{"code":40101,"message":"登录已过期"}"""))
        // Responses are taken in enqueue order, so each of the three calls below meets one of
        // these.
        server.enqueue(MockResponse().setBody("""{"code":200,"data":{"function":"none"}}"""))

        val httpError = executeOnMain(UserMainPageApi(null))
        val envelopeError = executeOnMain(UserMainPageApi(null))
        val unreadable = executeOnMain(UserMainPageApi(null))

        assertNull(httpError.data())
        // An HTTP 500 gives code 500 and no data.
        assertEquals(500, httpError.code())
        assertNull(envelopeError.data())
        // A non-200 code inside an HTTP 200 envelope becomes the result code.
        assertEquals(40101, envelopeError.code())
        assertNull(unreadable.data())
        // function given as a string instead of a list fails parsing and yields PARSE_ERROR.
        assertEquals(ApiConfig.PARSE_ERROR, unreadable.code())
    }
}
