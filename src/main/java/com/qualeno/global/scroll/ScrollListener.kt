/*
 * Tracks a RecyclerView's accumulated vertical scroll and, when scrolling settles, posts that
 * offset under EventKeys.SCROLL_OFFSET through EventCenter. resetScrollState and notifyScrollTop
 * post 0 instead.
 */
package com.qualeno.global.scroll

import androidx.recyclerview.widget.RecyclerView
import com.richzjc.observer.EventCenter
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.helper.utils.event.EventKeys

class ScrollListener : RecyclerView.OnScrollListener(){

    /**
     * Running sum of every dy seen, used as the distance from the top in pixels.
     */
    private var scrollOffset = 0
    private var lastDy = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        lastDy = dy
        scrollOffset += dy
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only settled scrolls of a visible list that actually moved are reported.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastDy!=0 && recyclerView.isShown) {
            notifyIfScrolled()
        }
    }

    fun notifyIfScrolled(){
        // Posts when moving down past one screen height or moving up while within it. With a 2000
        // px screen, offset 2500 with lastDy 30 posts, but offset 2500 with lastDy -30 does not.
        if( (lastDy>0 && scrollOffset > DensityUtils.getScreenHeight() ) || ( lastDy<0 && scrollOffset<DensityUtils.getScreenHeight())){
            EventCenter.getInstance().post(EventKeys.SCROLL_OFFSET, scrollOffset)
        }
    }

    /**
     * 复位
     */
    fun resetScrollState(){
        scrollOffset = 0
        lastDy = 0
        EventCenter.getInstance().post(EventKeys.SCROLL_OFFSET, scrollOffset)
    }

    companion object {
        /**
         * 复位
         */
        @JvmStatic fun notifyScrollTop(){
            // Posts 0 without changing any listener's stored offset.
            EventCenter.getInstance().post(EventKeys.SCROLL_OFFSET,0)
        }
    }

}
