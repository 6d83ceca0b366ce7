/*
 * Drives the account singleton through sign-in, a profile fetch, a failing fetch and logout
 * against a MockWebServer, and records the ACCOUNT_CHANGED events posted along the way. waitOnMain
 * idles the main looper until each callback has run, so the assertions after it see the updated
 * account.
 */
package com.qualeno.account.main.Manager

import com.qualeno.account.main.entity.AccountInfoEntity
import com.qualeno.baseui.ViewTestSupport.waitOnMain
import com.qualeno.rpc.AccountCallback
import com.qualeno.rpc.ApiConfig
import com.richzjc.observer.EventCenter
import com.richzjc.observer.Observer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountManagerTest {
    private val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        ApiConfig.BASE_URL = server.url("/").toString()
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    @Test
    fun signInRecordAndProfileFollowTheServer() {
        val manager = WSCNAccountManager.sharedInstance()
        val events = ArrayList<Int>()
        val observer = object : Observer {
            override fun update(key: Int, vararg args: Any?) {
                events.add(key)
            }
        }
        EventCenter.getInstance().register(observer, Events.ACCOUNT_CHANGED)
        server.enqueue(MockResponse().setBody("""{"code":200,"data":{"display_name":"Tom","is_vip":true,"save_count":3}}"""))
        // MockWebServer serves queued responses first in, first out, so the first
        // requestAccountInfo gets the VIP profile and the second gets the 500.
        server.enqueue(MockResponse().setResponseCode(500))

        assertFalse(AccountManager.getInstance().checkLogin(null, false, null))
        manager.saveAccount("token-7", "7")
        assertTrue(AccountManager.getInstance().isLogin)
        assertEquals("7", manager.uid)
        // Saving a token signs in, but isVip stays false until the profile arrives.
        assertFalse(manager.isVip)

        var info: AccountInfoEntity? = null
        manager.requestAccountInfo(object : AccountCallback<AccountInfoEntity> {
            override fun onSuccess(t: AccountInfoEntity?, isFromCache: Boolean) {
                info = t
            }
        })
        // The callback sets info, so the wait ends once onSuccess has run.
        waitOnMain { info != null }
        assertTrue(manager.isVip)
        assertEquals("Tom", manager.accountInfo.display_name)
        // The first recorded request carries the saved token in the token header.
        assertEquals("token-7", server.takeRequest().getHeader(ApiConfig.TOKEN_HEADER))

        // a failure reaches a callback that only overrides onFailure
        var failure = 0
        manager.requestAccountInfo(object : AccountCallback<AccountInfoEntity> {
            override fun onSuccess(t: AccountInfoEntity?, isFromCache: Boolean) {}

            override fun onFailure(code: Int, message: String?) {
                failure = code
            }
        })
        waitOnMain { failure != 0 }
        // The 500 status reaches onFailure as its code; 0 serves as the not-yet value, since no
        // HTTP status is 0.
        assertEquals(500, failure)

        manager.logout()
        assertFalse(manager.isLoggedIn())
        assertFalse(manager.isVip)
        assertNull(manager.accountInfo)
        // Exactly two ACCOUNT_CHANGED posts happen over the whole sequence.
        assertEquals(listOf(Events.ACCOUNT_CHANGED, Events.ACCOUNT_CHANGED), events)
        // The event center is a shared instance that outlives the test, so the observer is
        // removed.
        EventCenter.getInstance().unregister(observer)
    }
}
