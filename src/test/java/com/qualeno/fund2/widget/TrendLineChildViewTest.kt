/*
 * Checks TrendLineView's grow-in animation by drawing the view into bitmaps and testing for red
 * pixels at chosen x positions. With the choreographer paused, frames run only as the main
 * looper's clock advances in 16 ms steps, so the test controls how far the 2 s animation has got.
 * Binding the same data again must not restart the animation, while a changed trend type must.
 */
package com.qualeno.fund2.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.qualeno.fund2.model.FundResultTrendEntity
import com.qualeno.fund2.model.ResultTrendChildEntity
import com.qualeno.fund2.model.ResultTrendPointEntity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrendLineChildViewTest {

    private val view = TrendLineView(RuntimeEnvironment.getApplication())

    /** Whether the red line is drawn at x; it runs level at y 165 (value 6 of 0..10, 24 px legend row). */
    private fun lineAt(x: Int): Boolean {
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // A band of five rows allows for the stroke width; a pixel counts when it is visible and
        // clearly red, with red more than 60 above green.
        return (163..167).any { val p = bitmap.getPixel(x, it); Color.alpha(p) > 0 && Color.red(p) > Color.green(p) + 60 }
    }

    /** Runs the animation frame by frame: it starts its clock at its first frame. */
    private fun idle(ms: Long) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    @Test
    fun linesGrowFromLeftToRightAndRestartOnlyForNewData() {
        // While paused, frames fire only when the looper clock is advanced, which idle does.
        ShadowChoreographer.setPaused(true)
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 400)
        val entity = FundResultTrendEntity().apply {
            startDate = 0
            endDate = 100
            sevenMaxValue = 10.0
            list = listOf(ResultTrendChildEntity().apply {
                paintColor = Color.RED
                // Point times are in milliseconds while startDate and endDate are in seconds, so
                // the three points span the whole 0 to 100 range; the constant value 6 draws a
                // level line.
                sevenPoints = arrayListOf(ResultTrendPointEntity(6f, 0), ResultTrendPointEntity(6f, 50_000),
                    ResultTrendPointEntity(6f, 100_000))
            })
        }
        view.bindData(entity)
        // Part way through the 2 s animation the line has not reached the right half.
        idle(1100)
        assertTrue(lineAt(100))
        assertFalse(lineAt(300))
        // 93 more frames bring the total to 2576 ms, past the end of the animation.
        idle(1500)
        assertTrue(lineAt(390))

        // The same data again is drawn whole at once; another trend type starts the animation again.
        view.bindData(entity)
        assertTrue(lineAt(390))
        entity.fundTrendType = 2
        // No frames run after this bind, so the restarted line has not yet reached the right edge.
        view.bindData(entity)
        assertFalse(lineAt(390))
    }
}
