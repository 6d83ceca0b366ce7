/*
 * Animates one or more trend lines drawing from left to right. setData takes full target paths and
 * a point list per line, and starts one visible path per line at its first point. It then either
 * runs a two-second 0→1 animation or jumps straight to the end. On each step, drawTrendLine
 * advances every visible path along its target and requests a redraw. onDraw then strokes the
 * visible paths in colors taken from the entity list. The point lists are consumed in place, so
 * callers must pass lists this view is free to mutate.
 */
package com.qualeno.fund2.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.qualeno.fund2.data.TrendData
import com.qualeno.fund2.model.ResultTrendChildEntity
import com.qualeno.helper.utils.display.DensityUtils

class TrendLineChildView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var trendData: TrendData? = null
    private var animator: ValueAnimator? = null
    private var list: List<ResultTrendChildEntity>? = null
    private var tempPaths: ArrayList<Path>? = null
    /**
     * Reused output buffers for PathMeasure.getPosTan, so animation frames do not allocate new
     * arrays; only pos is read afterwards.
     */
    private val pos = FloatArray(2)
    private val tan = FloatArray(2)
    /**
     * While true, the next setData animates instead of drawing the finished lines at once.
     */
    private var isFirstInit = true

    private var paint: Paint? = Paint().apply {
        strokeWidth = DensityUtils.dp2px(1f).toFloat()
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    fun setData(
        trendData: TrendData?,
        points: ArrayList<MutableList<PointF>>,
        paths: ArrayList<Path>,
        list: List<ResultTrendChildEntity>?
    ) {
        this.list = list
        //切换数据，刷新动画
        if (this.trendData != trendData) {
            this.trendData = trendData
            isFirstInit = true
        }
        try {
            if (animator?.isRunning == true)
                animator?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each visible path starts at its line's first point, and that point is removed so
        // drawTrendLine only walks the rest. Every point list must be non-empty, and there must be
        // one for each path.
        tempPaths = ArrayList(points.size)
        for (i in paths.indices) {
            val path = Path()
            tempPaths?.add(path)
            val point = points[i]
            path.moveTo(point[0].x, point[0].y)
            point.removeAt(0)
        }
        if (isFirstInit) {
            isFirstInit = false
            animator = ValueAnimator.ofFloat(0f, 1f)
            animator?.duration = 2000
            animator?.interpolator = AccelerateDecelerateInterpolator()
            animator?.addUpdateListener {

                val value = it.animatedValue as Float

                drawTrendLine(value, paths, points)

            }
            animator?.start()
        } else {
            drawTrendLine(1f, paths, points)
        }

    }


    private fun drawTrendLine(
        rate: Float,
        paths: ArrayList<Path>?,
        points: ArrayList<MutableList<PointF>>
    ) {
        if (paths != null) {
            paths.forEachIndexed { index, path ->
                val drawnPath = tempPaths!![index]
                val pathMeasure = PathMeasure(path, false)
                // Target position for this frame; for example, length 300 at rate 0.5 gives the
                // point 150 units along the path.
                val distance = pathMeasure.length * rate
                pathMeasure.getPosTan(distance, pos, tan)
                // Points already passed by the animated position are consumed and appended to the visible path
                val point = points[index]
                // The count is fixed at the starting size, so the list is never over-read. A point
                // whose x lies beyond pos[0] is just checked again until the repeats run out, so
                // points must ascend in x to be consumed in order.
                repeat(point.size) {
                    if (point[0].x <= pos[0]) {
                        drawnPath.lineTo(point[0].x, point[0].y)
                        point.removeAt(0)
                    }
                }
                // Ends the visible path at the exact animated position, so the line grows smoothly
                // between stored points; at rate 1 this is the end of the target path.
                drawnPath.lineTo(pos[0], pos[1])
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            tempPaths?.forEachIndexed { index, path ->

                paint?.apply {
                    // Colors pair with paths by index, falling back to black when there is no
                    // list. Exceptions, such as an index beyond the list, are caught and printed
                    // so drawing does not crash.
                    color = list?.get(index)?.paintColor ?: Color.BLACK
                }
                canvas?.drawPath(path, paint!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
