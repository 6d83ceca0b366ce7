/*
 * Tests the system-message screen against the mock server. Two pages of messages are joined by a
 * cursor, and unread dots come from the count passed in the route bundle. A tap opens a message
 * and clears the marks, and the cached unread count is invalidated only by a refresh. fetchCount
 * runs the shared count fetcher once and blocks until its callback fires, so its calls are
 * strictly sequential.
 */
package com.qualeno.find.Main

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.qualeno.baseui.ViewTestSupport
import com.qualeno.baseui.ViewTestSupport.waitOnMain
import com.qualeno.find.Main.fragment.SystemMsgFragment
import com.qualeno.find.R
import com.qualeno.global.message.MessageCountFetcher
import com.qualeno.global.message.MsgCountEntity
import com.qualeno.global.message.MsgCountListEntity
import com.qualeno.global.router.RouteRegistry
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.rpc.AccountCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SystemMsgFragmentTest : FindTestBase() {

    private fun fetchCount() {
        var done = false
        MessageCountFetcher(AccountCallback<MsgCountListEntity> { _, _ -> done = true }).execute()
        waitOnMain { done }
    }

    @Test
    fun unreadRowsAreMarkedUntilATapOpensOneAndRefreshClearsTheCachedCount() {
        // Drops any count cached by an earlier test so the request counts below start from zero.
        MessageCountFetcher.clearCache()
        RouteRegistry.register("wscn://qualeno.com/msg/{id}", Activity::class.java)
        replies["apiv1/message/system"] = """{"next_cursor":"n2","items":[{"title":"消息1","uri":"wscn://qualeno.com/msg/1"},
            {"title":"消息2","uri":"wscn://qualeno.com/msg/2"},{"title":"消息3","uri":"wscn://qualeno.com/msg/3"}]}"""
        // The second page is keyed by the cursor that the first page returned.
        replies["apiv1/message/system#n2"] = """{"next_cursor":"","items":[{"title":"消息4","uri":"wscn://qualeno.com/msg/4"}]}"""
        replies["apiv1/message/unread_count"] = """{"total_count":2}"""
        val app = RuntimeEnvironment.getApplication()
        RouterUtils.open("app://router.example/user/messages", app, Bundle().apply {
            // syspush = 2 marks the first two messages as unread.
            putParcelable("count_entity", MsgCountEntity().apply { syspush = 2 })
        })
        val host = Robolectric.buildActivity(SystemMsgActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val root = host.get().window.decorView
        waitOnMain { find(root, "消息3") != null }
        ViewTestSupport.layout(root) // the list's footer shows: it asks for the next page
        waitOnMain { find(root, "消息4") != null }
        // The second request carries the first page's next_cursor.
        assertEquals("n2", sent("apiv1/message/system")[1].requestUrl!!.queryParameter("cursor"))
        ViewTestSupport.layout(root)
        val list = list(root)
        // Positions start at 1 because position 0 holds the header row.
        fun dots() = (1..3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.dot)!!.visibility == View.VISIBLE }
        // The header text shows the unread count given in the bundle.
        assertEquals("最新  2", ViewTestSupport.texts(list)[0])
        // Two unread out of three: dots on 消息1 and 消息2 only.
        assertEquals(listOf(true, true, false), dots())

        // Position 2 is 消息2.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("wscn://qualeno.com/msg/2", opened.getStringExtra("url"))
        assertFalse(opened.getBooleanExtra("isShowShare", true))
        ViewTestSupport.layout(root)
        // After the tap the header row is gone, so the first message moves to position 0 and no
        // row keeps a dot.
        assertEquals("消息1", ViewTestSupport.texts(list)[0])
        assertEquals(listOf(false, false, false), (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.dot)!!.visibility == View.VISIBLE })

        val fragment = host.get().supportFragmentManager.fragments[0] as SystemMsgFragment
        fetchCount()
        fetchCount()
        // Two fetches but one request: the second is served from the cached count.
        assertEquals(1, sent("apiv1/message/unread_count").size)
        // Refresh reloads the list from its first page and drops the cached count, so the next
        // fetch goes to the server again.
        fragment.onRefresh()
        fetchCount()
        waitOnMain { sent("apiv1/message/system").size == 3 }
        // The refreshed list is requested without a cursor.
        assertEquals(null, sent("apiv1/message/system").last().requestUrl!!.queryParameter("cursor"))
        assertEquals(2, sent("apiv1/message/unread_count").size)
        host.pause().stop().destroy()
    }
}
