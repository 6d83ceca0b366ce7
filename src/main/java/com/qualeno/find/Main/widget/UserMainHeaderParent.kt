/*
 * A LinearLayout that paints a decorative picture in onDraw, so the children, drawn later in
 * dispatchDraw, cover it. The picture is scaled to a fixed height, aligned to the right edge, and
 * placed relative to the child user_middle, or to the measured height when that child is absent.
 */
package com.qualeno.find.Main.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.qualeno.find.R
import com.qualeno.helper.utils.display.DensityUtils

class UserMainHeaderParent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var paint: Paint? = null

    init {
        paint?.isAntiAlias = true
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val bitmap = zoomImg(R.drawable.find_bg_profiles)
        // For example, if user_middle has bottom 300 and bottomMargin 20, and dp(162) is 324 and
        // dp(50) is 100, the picture's top is 320 - 324 + 100 = 96.
        var bottom = measuredHeight
        findViewById<View>(R.id.user_middle)?.let {
            bottom = it.bottom
            val params = it.layoutParams as? ViewGroup.MarginLayoutParams
            params?.let {
                bottom += it.bottomMargin
            }
        }
        if (bitmap != null && canvas != null) {
            canvas.drawBitmap(
                bitmap,
                measuredWidth.toFloat() - bitmap.width.toFloat(),
                bottom.toFloat() - bitmap.height.toFloat() + DensityUtils.dp(50f),
                paint
            )
        }
    }


    /**
     * One factor, the target height over the source height, scales both axes to keep the aspect
     * ratio; for example, 200x100 with a target of 324 becomes 648x324.
     */
    private fun zoomImg(resId: Int): Bitmap? {
        val newHeight = DensityUtils.dp(162f)
        val bm = BitmapFactory.decodeResource(context.resources, resId)

        //计算缩放比例
        val scaleHeight = newHeight / bm.height.toFloat()
        //取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleHeight, scaleHeight)
        //得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
    }
}
