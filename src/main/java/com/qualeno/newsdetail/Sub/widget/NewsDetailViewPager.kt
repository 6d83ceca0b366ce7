/*
 * A ViewPager that handles swipes only while swipeEnabled is true and pageChangeDisabled is false.
 */
package com.qualeno.newsdetail.Sub.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** The article page's pager (article, comments); no swiping while page changes are disabled or swipes are off. */
class NewsDetailViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var pageChangeDisabled = false
    private var swipeEnabled = true

    fun disablePageChange(disable: Boolean) {
        pageChangeDisabled = disable
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    /**
     * Both flags are checked before super, so while blocked the pager never starts a drag and the
     * touch stays with its children; setCurrentItem from code still changes pages.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = swipeEnabled && !pageChangeDisabled && super.onInterceptTouchEvent(ev)

    /**
     * Returning false here also tells the parent that the pager did not consume the touch.
     */
    override fun onTouchEvent(ev: MotionEvent) = swipeEnabled && !pageChangeDisabled && super.onTouchEvent(ev)
}
