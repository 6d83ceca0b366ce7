/*
 * Draws a multi-line chart in two layers: this frame paints the grid, value-bound labels, dates
 * and legend in onDraw, while a child view inset by labelHeight at top and bottom gets the lines'
 * screen points and paths. bindData stores the entity and rebuilds the lines. onSizeChanged
 * rebuilds them again because the mapping depends on the current width and height, so lines asked
 * for before layout are built once the size is known. Both layers use the same plot height, the
 * view height less two label rows, and the same min and max picked by isThousand.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.qualeno.fund2.R
import com.qualeno.fund2.data.TrendData
import com.qualeno.fund2.model.FundResultTrendEntity
import com.qualeno.fund2.model.ResultTrendChildEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The performance trend chart: a legend row with each line's title and end value, maxLines grid
 * cells between the value bounds, the start and end dates, and the lines themselves, drawn by a
 * TrendLineChildView. Monetary funds show the income per ten thousand units (trend type 1) or the
 * seven-day rate; other funds show the cumulative return.
 */
class TrendLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * init places it with top and bottom margins of labelHeight, so its area matches the plot
     * height h used in updateLines.
     */
    private val lineView = TrendLineChildView(context)
    private val labelHeight = resources.getDimensionPixelSize(R.dimen.fund_trend_label_height)
    private val gridPaint = Paint().apply {
        color = resources.getColor(R.color.fund_trend_grid_color, null)
        style = Paint.Style.STROKE
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = resources.getDimension(R.dimen.fund_text_size_small)
    }
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private var trendEntity: FundResultTrendEntity? = null

    init {
        // A FrameLayout skips onDraw by default; clearing this flag lets the grid, labels and
        // legend be painted.
        setWillNotDraw(false)
        addView(lineView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            topMargin = labelHeight
            bottomMargin = labelHeight
        })
    }

    fun bindData(entity: FundResultTrendEntity) {
        trendEntity = entity
        updateLines()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLines()
    }

    /**
     * Every choice between the thousand and seven fields in this class goes through this test.
     */
    private fun isThousand(entity: FundResultTrendEntity) = entity.is_monetary_fund && entity.fundTrendType == 1

    /** Turns each line's points into screen points and a path and hands them to the line view. */
    private fun updateLines() {
        // Returns before bindData or before layout; bindData and onSizeChanged both call again, so
        // whichever comes last builds the lines.
        val entity = trendEntity ?: return
        val w = width.toFloat()
        val h = (height - 2 * labelHeight).toFloat()
        if (w <= 0 || h <= 0) return
        val thousand = isThousand(entity)
        val min = if (thousand) entity.thousandMinValue else entity.sevenMinValue
        val max = if (thousand) entity.thousandMaxValue else entity.sevenMaxValue
        // The points carry milliseconds, the start and end dates seconds.
        val start = entity.startDate * 1000
        val end = entity.endDate * 1000
        val lines = ArrayList<ResultTrendChildEntity>()
        val points = ArrayList<MutableList<PointF>>()
        val paths = ArrayList<Path>()
        entity.list?.forEach { child ->
            val trend = if (thousand) child.thousandPoints else child.sevenPoints
            // Children without points are left out of all three lists, so lines, points and paths
            // stay aligned by index.
            if (trend.isNullOrEmpty()) return@forEach
            val linePoints = trend.map {
                // Time maps linearly across the width: with start 1000 ms, end 3000 ms and w 400,
                // a point at 2000 ms lands at x 200; a zero-length span puts every point at the
                // left edge.
                val x = if (end > start) (it.time - start).toFloat() / (end - start) * w else 0f
                // Inverted so larger values sit higher: min 1, max 3, h 200 and value 2.5 give (3
                // - 2.5) / 2 * 200 = 50; equal bounds draw the line at mid-height.
                val y = if (max > min) ((max - it.value) / (max - min) * h).toFloat() else h / 2
                PointF(x, y)
            }.toMutableList()
            val path = Path()
            // linePoints is never empty here, since empty trends were skipped above.
            path.moveTo(linePoints[0].x, linePoints[0].y)
            for (i in 1 until linePoints.size) {
                path.lineTo(linePoints[i].x, linePoints[i].y)
            }
            lines.add(child)
            points.add(linePoints)
            paths.add(path)
        }
        // Index i in points, paths and lines refers to the same child.
        lineView.setData(TrendData(entity, entity.fundTrendType), points, paths, lines)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val entity = trendEntity ?: return
        val w = width.toFloat()
        val h = (height - 2 * labelHeight).toFloat()
        val thousand = isThousand(entity)
        // A missing maxLines gives one cell; the loop draws cells + 1 lines so both bounds get
        // one, e.g. 4 cells over h 200 put lines at labelHeight plus 0, 50, 100, 150 and 200.
        val cells = entity.maxLines ?: 1
        for (i in 0..cells) {
            val y = labelHeight + h * i / cells
            canvas.drawLine(0f, y, w, y, gridPaint)
        }
        // The legend's baseline is lifted by the descent so its text ends at labelHeight, inside
        // the top label row.
        val textY = labelHeight - textPaint.descent()
        textPaint.color = resources.getColor(R.color.day_mode_text_color_999999, null)
        // Thousand values carry no unit; every other value is shown as a percentage.
        val unit = if (thousand) "" else "%"
        val max = if (thousand) entity.thousandMaxValue else entity.sevenMaxValue
        val min = if (thousand) entity.thousandMinValue else entity.sevenMinValue
        // Shifting the baseline by the ascent hangs the max label just below the top grid line;
        // the min label below ends on the bottom line.
        canvas.drawText(String.format(Locale.CHINA, "%.2f%s", max, unit), 0f, labelHeight - textPaint.ascent(), textPaint)
        canvas.drawText(String.format(Locale.CHINA, "%.2f%s", min, unit), 0f, labelHeight + h - textPaint.descent(), textPaint)
        // Without points the start date stays above the end date and no dates are shown.
        if (entity.startDate <= entity.endDate) {
            // The dates share the bottom label row, the end date right-aligned by its measured
            // width.
            val dateY = height - textPaint.descent()
            canvas.drawText(dateFormat.format(Date(entity.startDate * 1000)), 0f, dateY, textPaint)
            val endText = dateFormat.format(Date(entity.endDate * 1000))
            canvas.drawText(endText, w - textPaint.measureText(endText), dateY, textPaint)
        }
        // The legend: each line's title and end value in its colour.
        var x = 0f
        entity.list?.forEach { child ->
            val value = when {
                // Non-monetary funds always show notMonetryTrendValue whatever the trend type;
                // monetary ones follow the same thousand test as the lines.
                !entity.is_monetary_fund -> child.notMonetryTrendValue
                thousand -> child.thousandTrendValue
                else -> child.sevenTrendValue
            }
            // A missing title or value prints as nothing; the trailing spaces part this entry from
            // the next, whose x moves on by the measured width.
            val text = "${child.title ?: ""} ${value ?: ""}  "
            // textPaint is shared, so its colour is set per entry and set back to grey for the
            // labels on each draw.
            textPaint.color = child.paintColor
            canvas.drawText(text, x, textY, textPaint)
            x += textPaint.measureText(text)
        }
    }
}
