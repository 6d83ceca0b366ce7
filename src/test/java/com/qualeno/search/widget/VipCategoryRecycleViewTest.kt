/*
 * Robolectric test of VipCategoryRecycleView: three titles served by a MockWebServer are spread
 * over two columns, a click recolours one row, and clearClickIndex puts the colour back. The
 * view's first child holds one RecyclerView per column, and row reads the TextView of one item in
 * one column.
 */
package com.qualeno.search.widget

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.rpc.ApiConfig
import com.qualeno.search.R
import okhttp3.mockwebserver.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipCategoryRecycleViewTest {

    @Test
    fun columnsLoadAndClear() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"code":200,"data":[{"title":"宏观"},{"title":"债券"},{"title":"黄金"}]}"""))
        // The base URL is set before the view is built so that the view's request reaches the mock
        // server and gets the enqueued body.
        ApiConfig.BASE_URL = server.url("/").toString()
        val activity = Robolectric.setupActivity(Activity::class.java)
        // With rankCount 2 the three titles split as two in column 0 (宏观, 债券) and one in column 1
        // (黄金), as the next assertion checks.
        val view = VipCategoryRecycleView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.rankCount, "2").build())
        // Built without attributes, the view makes a single column.
        assertEquals(1, (VipCategoryRecycleView(activity).getChildAt(0) as ViewGroup).childCount)
        activity.setContentView(view)
        view.visibility = View.VISIBLE
        // Gives null while the item at position i has no bound view holder, so the loop below can
        // poll it.
        fun row(column: Int, i: Int) = (((view.getChildAt(0) as ViewGroup).getChildAt(column) as RecyclerView)
                .findViewHolderForAdapterPosition(i)?.itemView as? ViewGroup)?.getChildAt(0) as? TextView
        // The response arrives asynchronously, so the main looper is drained until the last title
        // is bound.
        while (row(1, 0) == null) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("宏观", "债券", "黄金"), listOf(row(0, 0), row(0, 1), row(1, 0)).map { it!!.text.toString() })

        (row(0, 1)!!.parent as View).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
        // 0xFF1482F0 is past Int.MAX_VALUE, so Kotlin types it as Long, and toInt turns it into
        // the signed ARGB int that currentTextColor returns.
        assertEquals(0xFF1482F0.toInt(), row(0, 1)!!.currentTextColor)
        view.clearClickIndex().also { shadowOf(Looper.getMainLooper()).idle() }
        // Once cleared, the clicked row matches the unclicked row's colour again.
        assertEquals(row(0, 0)!!.currentTextColor, row(0, 1)!!.currentTextColor)
        server.shutdown()
    }
}
