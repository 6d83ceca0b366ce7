/*
 * Drives the history screen from Realm data alone. Twelve entries are stored and the screen is
 * opened through the router. The test then checks paging, day headers, swipe-menu deletion,
 * opening an entry and clearing everything. close wipes Realm so entries do not leak into later
 * tests.
 */
package com.qualeno.find.Main

import android.app.Activity
import android.view.View
import com.qualeno.baseui.ViewTestSupport
import com.qualeno.baseui.ViewTestSupport.waitOnMain
import com.qualeno.data.table.ArticleHistoryRealmEntity
import com.qualeno.find.R
import com.qualeno.global.router.RouteRegistry
import com.qualeno.helper.utils.router.RouterUtils
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class NewsHistoryActivityTest : FindTestBase() {
    private lateinit var host: ActivityController<*>

    @After
    fun close() {
        // The activity is torn down before Realm is wiped.
        host.pause().stop().destroy()
        Realm.getDefaultInstance().deleteAll()
    }

    @Test
    fun historyPagesNewestFirstUnderDayHeadersAndDeletesOpensAndClears() {
        val hour = 3_600_000L
        val start = java.util.Calendar.getInstance().apply { set(2023, 10, 1, 1, 0) }.timeInMillis
        Realm.getDefaultInstance().executeTransaction { realm ->
            for (i in 1..12) realm.copyToRealm(ArticleHistoryRealmEntity().apply {
                id = "a$i"
                // Entries are 6 h apart from a 01:00 start. Entry 12 lands at 01:00 three days on,
                // alone on its day, while entries 11 (19:00) and 10 (13:00) share the day before.
                timestamp = start + i * 6 * hour
                json = """{"id":"a$i","title":"文章$i","uri":"wscn://qualeno.com/articles/$i"}"""
            })
        }
        // Registered so that opening an entry's URI resolves to an activity whose intent the
        // shadow records.
        RouteRegistry.register("wscn://qualeno.com/articles/{id}", Activity::class.java)
        val app = RuntimeEnvironment.getApplication()
        RouterUtils.open("wscn://qualeno.com/history", app)
        // The router call only queues an intent; the activity is built from that recorded intent.
        host = Robolectric.buildActivity(NewsHistoryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = host.get() as NewsHistoryActivity
        val root = activity.window.decorView
        val list = activity.historyList
        // The first page holds ten of the twelve entries.
        waitOnMain { activity.adapter.itemCount == 10 }
        ViewTestSupport.layout(root)
        assertEquals("文章12", ViewTestSupport.texts(list)[0])
        val headers = list.getItemDecorationAt(0) as StickyRecyclerHeadersDecoration
        // From the spacing above: row 0 (entry 12) and row 1 (entry 11) each start a day group,
        // and row 2 (entry 10) continues entry 11's day.
        assertTrue(headers.startsGroup(0) && headers.startsGroup(1) && !headers.startsGroup(2))

        // Loading more adds the remaining two entries, bringing the count to 12.
        activity.onLoadMore(2)
        waitOnMain { activity.adapter.itemCount == 12 }

        ViewTestSupport.layout(root)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The right swipe-menu button of the newest row deletes entry 12 from Realm and from the
        // list.
        row(0).findViewById<View>(R.id.smMenuViewRight)!!.performClick()
        ViewTestSupport.layout(root)
        assertEquals(11, Realm.getDefaultInstance().where(ArticleHistoryRealmEntity::class.java).findAll().size)
        assertEquals("文章11", ViewTestSupport.texts(list)[0])

        row(0).performClick()
        // The entry's stored uri reaches the started intent as its url extra.
        assertEquals("wscn://qualeno.com/articles/11", shadowOf(app).nextStartedActivity.getStringExtra("url"))

        find(root, "清空")!!.performClick()
        ViewTestSupport.layout(root)
        assertEquals(0, Realm.getDefaultInstance().where(ArticleHistoryRealmEntity::class.java).findAll().size)
        // With nothing left, the list shows the shared empty-state text.
        assertTrue(ViewTestSupport.texts(list).contains(app.getString(com.qualeno.baseui.R.string.base_empty_default)))
    }
}
