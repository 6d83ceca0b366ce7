/*
 * Draws one market index's scores as a radar: an outline through the full-score point of every
 * axis, and a half-transparent filled polygon through the actual scores, with each axis name
 * placed beyond the rim. bindData stores the index and requests a redraw.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundWscnEvalEntity
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The market indicator card's radar: one axis per score, the scores' polygon inside the full-score one.
 */
class FundRadarBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var index: FundWscnEvalEntity.MsIndexEntity? = null
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = resources.getColor(R.color.fund_trend_grid_color, null)
    }
    private val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resources.getColor(R.color.day_mode_fund_asset_rate_stock, null); alpha = 128 }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = resources.getDimension(R.dimen.fund_text_size_small)
        textAlign = Paint.Align.CENTER
    }

    fun bindData(index: FundWscnEvalEntity.MsIndexEntity) {
        this.index = index
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Draws nothing until an index with scores is bound.
        val scores = index?.scores ?: return
        val cx = width / 2f
        val cy = height / 2f
        // 70% of half the shorter side, leaving room for labels at 1.2 times it; a 200 by 100 view
        // gives r = 35.
        val r = min(cx, cy) * 0.7f
        val grid = Path()
        val area = Path()
        scores.forEachIndexed { i, score ->
            val angle = 2 * PI * i / scores.size - PI / 2
            val x = cos(angle).toFloat()
            val y = sin(angle).toFloat()
            // A score of 50 ends halfway to the rim; values above 100 reach past it.
            val v = r * score.value / 100
            if (i == 0) grid.moveTo(cx + r * x, cy + r * y) else grid.lineTo(cx + r * x, cy + r * y)
            if (i == 0) area.moveTo(cx + v * x, cy + v * y) else area.lineTo(cx + v * x, cy + v * y)
            canvas.drawText(score.name ?: "", cx + r * 1.2f * x, cy + r * 1.2f * y, textPaint)
        }
        grid.close()
        area.close()
        canvas.drawPath(grid, gridPaint)
        canvas.drawPath(area, areaPaint)
    }
}
