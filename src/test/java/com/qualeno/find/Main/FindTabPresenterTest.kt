/*
 * Checks that FindTabPresenter fetches the unread message count at once and skips a 300 s tick
 * while its owner is paused. It also checks that the presenter fetches again on resume and keeps
 * polling while resumed. replies and sent come from FindTestBase; the test uses them to set the
 * body served for an API path and to list the requests made to it. Each fetched count reaches the
 * observer as the first argument of MSG_COUNT_CHANGED.
 */
package com.qualeno.find.Main

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.qualeno.baseui.ViewTestSupport.waitOnMain
import com.qualeno.find.Main.presenter.FindTabPresenter
import com.qualeno.global.message.MessageCountFetcher
import com.qualeno.helper.utils.event.EventKeys
import com.richzjc.observer.EventCenter
import com.richzjc.observer.Observer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FindTabPresenterTest : FindTestBase() {

    @Test
    fun countIsFetchedAtOnceThenEvery300sWhileTheOwnerIsResumed() {
        MessageCountFetcher.clearCache()
        val posted = ArrayList<Any?>()
        val observer = object : Observer {
            override fun update(key: Int, vararg args: Any?) {
                posted.add(args[0])
            }
        }
        EventCenter.getInstance().register(observer, EventKeys.MSG_COUNT_CHANGED)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        replies["apiv1/message/unread_count"] = """{"total_count":3}"""

        FindTabPresenter.startPolling(host.get())
        waitOnMain { posted.size == 1 }
        assertEquals(3, FindTabPresenter.getCachedMsgCount())

        // paused when the tick comes: skipped, then fetched on resume
        host.pause()
        replies["apiv1/message/unread_count"] = """{"total_count":5}"""
        // Advances looper time by one 300 s interval while paused; the real 200 ms sleep gives any
        // request that was started time to reach the server before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300))
        Thread.sleep(200)
        // Only the first fetch was sent, so the paused tick made no request.
        assertEquals(1, sent("apiv1/message/unread_count").size)
        host.resume()
        waitOnMain { posted.size == 2 }
        // Resuming fetches at once and posts the new count, 5.
        assertEquals(listOf<Any?>(3, 5), posted)

        replies["apiv1/message/unread_count"] = """{"total_count":0}"""
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300))
        waitOnMain { posted.size == 3 }
        assertEquals(0, FindTabPresenter.getCachedMsgCount())
        EventCenter.getInstance().unregister(observer)
        host.pause().stop().destroy()
    }
}
