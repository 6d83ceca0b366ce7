/*
 * Checks that ShareDialog shares a bitmap of its content view, together with its URL, on the
 * tapped platform and then closes. It also checks that showing the dialog again places the same
 * content view back in its container. The content's size comes from its layout params, so the
 * shared picture is expected at 200 by 120.
 */
package com.qualeno.global.dialog

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.qualeno.global.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShareDialogTest {

    @Test
    fun sharesAPictureOfItsContentWithItsUrl() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chart = TextView(activity)
        chart.text = "图表"
        chart.layoutParams = LinearLayout.LayoutParams(200, 120)
        val dialog = ShareDialog<TextView>("https://qualeno.com/share/1")
        dialog.contentView = chart
        dialog.show(activity.supportFragmentManager, "share")
        // Lets the dialog attach and lay out its content before the platform row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val platforms = dialog.requireView().findViewById<LinearLayout>(R.id.shareItems)
        // The share buttons are expected in SHARE_MEDIA order, so the ordinal picks the
        // WEIXIN_CIRCLE button.
        platforms!!.getChildAt(SHARE_MEDIA.WEIXIN_CIRCLE.ordinal).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val shared = ShareAction.getLastShare()
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.platform)
        assertEquals("https://qualeno.com/share/1", shared.url)
        assertEquals(200, shared.bitmap.width)
        assertEquals(120, shared.bitmap.height)
        // Sharing dismisses the dialog.
        assertFalse(dialog.isAdded)

        // Shown again, the dialog places the same content once more.
        dialog.show(activity.supportFragmentManager, "share")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(dialog.requireView().findViewById<LinearLayout>(R.id.viewParent), chart.parent)
    }
}
