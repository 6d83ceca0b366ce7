/*
 * Binds fastjson-parsed LiveFinanceEntity objects to a CalendarView and reads back its texts,
 * title style, colour and detail visibility. It then checks the cell texts that a CalendarFDEntity
 * derives from its own JSON. In each case every expectation goes into one list, so a single
 * assertEquals shows all mismatches at once.
 */
package com.qualeno.live.subview.widget

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.qualeno.live.R
import com.qualeno.live.subview.model.LiveFinanceEntity
import com.qualeno.news.finance.model.CalendarFDEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class CalendarViewTest {

    @Test
    fun rowAndCellTexts() {
        val view = CalendarView(RuntimeEnvironment.getApplication())
        // Looks a TextView up by id in the bound view and fails with a null-pointer error if it is
        // missing.
        fun t(id: Int) = view.findViewById<TextView>(id)!!
        view.bindFinanceEntity(JSON.parseObject("""{"country":"美国","title":"CPI","unit":"%","importance":3,"actual":"3.5",
            "previous":"1234.5","forecast":"","revised":"3.3","assets_probs":[{"prod_name":"黄金","probText":"看涨"}]}""", LiveFinanceEntity::class.java))
        val asset = view.findViewById<ViewGroup>(R.id.assetContainer)!!.getChildAt(0)
        // Worked values for this entity: actual 3.5 shows as 3.50%, previous 1234.5 as 1235%
        // followed by 修正 3.3%, and the empty forecast as --; the title is bold in the expected
        // colour and detailTv is visible.
        assertEquals(listOf("美国", "CPI", "今值\n3.50% ", "前值\n1235% 修正 3.3%", "预期\n-- ", "黄金", "看涨", Typeface.BOLD, 0xFFE62E2E.toInt(), View.VISIBLE),
                listOf(R.id.country, R.id.content, R.id.left_value, R.id.right_value, R.id.center_value).map { t(it).text.toString() } +
                        listOf(R.id.assetTv, R.id.numberDesc).map { asset.findViewById<TextView>(it)!!.text.toString() } +
                        listOf(t(R.id.content).typeface.style, t(R.id.content).currentTextColor, t(R.id.detailTv).visibility))

        // Rebinding the same view with all three values empty gives the title GDP(亿) and hides
        // detailTv, so a second bind has to reset what the first one showed.
        view.bindFinanceEntity(JSON.parseObject("""{"title":"GDP","unit":"亿","actual":"","previous":"","forecast":""}""", LiveFinanceEntity::class.java))
        assertEquals(listOf("GDP(亿)", View.GONE), listOf(t(R.id.content).text.toString(), t(R.id.detailTv).visibility))

        val cell = JSON.parseObject("""{"actual":"2.5","forecast":"2.5","previous":"2","revised":"1","unit":"%"}""", CalendarFDEntity::class.java)
        // With no time given the cell shows 待定, and leftBottom is a Spanned whose first character
        // carries a ForegroundColorSpan; here actual and forecast are both 2.5.
        assertEquals(listOf("待定", "今值", "2.5%", "前值", "2% 修正 1%", "2.5%", 0xFF1482F0.toInt()), listOf(cell.time, cell.leftTop, cell.leftBottom,
                cell.centerTop, cell.centerBottom, cell.rightBottom).map { it.toString() } + (cell.leftBottom as Spanned).getSpans(0, 1, ForegroundColorSpan::class.java)[0].foregroundColor)
    }
}
