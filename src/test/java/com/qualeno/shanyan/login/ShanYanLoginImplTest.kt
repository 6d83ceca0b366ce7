/*
 * Robolectric tests of ShanYanLoginImpl against a MockWebServer that serves the
 * /kvconfig/items/alipns_keys config. Until the key arrives, login reports -1 with "初始化失败". Once
 * isEnvAvailable is set, later results and a token come back through the same callback. The second
 * test serves config without keys and expects login to stay in the init failure.
 */
package com.qualeno.shanyan.login

import android.os.Looper
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.qualeno.news.MainActivity
import com.qualeno.rpc.ApiConfig
import okhttp3.mockwebserver.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShanYanLoginImplTest {

    @Test
    fun loginWaitsForTheKey() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Only the keys path gets a body with the key, and every other path gets "{}".
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(if (request.path == "/kvconfig/items/alipns_keys")
                """{"code":200,"data":{"android":{"qualeno":"key-1"}}}""" else "{}")
        }
        ApiConfig.BASE_URL = server.url("/").toString()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val got = mutableListOf<String>()
        val login = ShanYanLoginImpl()
        login.initSdk(controller.get(), "", "")
        repeat(2) {
            // msg.take(12) keeps only 12 characters; for example {"code":"600 is the start of the
            // token message.
            login.login(controller.get(), 0, { code, msg -> got.add("$code ${msg.take(12)}") }) { _, _ -> }
            // In the second round the key is already there, so this loop exits at once.
            while (!login.isEnvAvailable) shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // A token result with code 600000 is reported to the callback as 1000.
        login.onTokenSuccess("""{"code":"600000","token":"t"}""")
        assertEquals(listOf("-1 初始化失败", "-1 {\"code\":\"-1\"", "1000 {\"code\":\"600"), got)
        controller.pause().stop().destroy()
        server.shutdown()
    }

    @Test
    fun configWithoutTheKeysLeavesLoginUnavailable() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":200,"data":{}}""")
        }
        ApiConfig.BASE_URL = server.url("/").toString()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The auth helper is given an empty SDK key before initSdk, as the login would otherwise
        // be given one from the served config.
        PhoneNumberAuthHelper.getInstance(controller.get(), null).setAuthSDKInfo("")
        val login = ShanYanLoginImpl()
        login.initSdk(controller.get(), "", "")
        // takeRequest blocks until a request arrives, so this waits until the keys request has
        // been sent.
        while (server.takeRequest().path != "/kvconfig/items/alipns_keys") continue
        // About 500 ms of looper drains let the empty config response be handled before login is
        // tried.
        repeat(50) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        val got = mutableListOf<String>()
        login.login(controller.get(), 0, { code, msg -> got.add("$code $msg") }) { _, _ -> }
        assertEquals(listOf("-1 初始化失败"), got)
        controller.pause().stop().destroy()
        server.shutdown()
    }
}
