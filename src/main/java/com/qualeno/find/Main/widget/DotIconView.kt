/*
 * Draws an optional filled dot near the top-right corner of an icon, on top of whatever the parent
 * IconView draws. setIsNeedDot stores the dot's color and margins, updates the paint and calls
 * invalidate so onDraw repaints. The radius is fixed at 3dp when the view is built.
 */
package com.qualeno.find.Main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.qualeno.baseui.customView.IconView
import com.qualeno.helper.utils.display.DensityUtils

class DotIconView @JvmOverloads constructor(context:Context, attrs: AttributeSet?=null, defStyleAttr:Int = 0 ) :IconView(context,attrs,defStyleAttr){

    var isNeedDot = false
    var dotColor = Color.RED
    var dotMarginTop :Int = 0
    var dotMarginRight :Int = 0
    var dotPaint: Paint? = Paint()
    var dotRadius=0

    init {
        dotPaint?.color = dotColor
        dotPaint?.style = Paint.Style.FILL
        dotRadius = DensityUtils.dp2px(3.0f)
    }

    fun setIsNeedDot(isNeedDot:Boolean = false, dotColor:Int = Color.RED, dotMarginTop:Int = 0, dotMarginRight:Int = 0){
        this.isNeedDot = isNeedDot
        this.dotMarginTop = dotMarginTop
        this.dotMarginRight = dotMarginRight
        this.dotColor = dotColor
        dotPaint?.color = dotColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if(isNeedDot && canvas != null) {
            // The center is inset by the margin plus one radius from the right and top edges, so
            // the dot's edge touches the margins; with width 100px, right margin 4 and a 9px
            // radius, the center x is 100 - 4 - 9 = 87.
            canvas.drawCircle(measuredWidth - dotMarginRight - dotRadius.toFloat(), dotMarginTop + dotRadius.toFloat(), dotRadius.toFloat(), dotPaint)
        }
    }
}
