/*
 * Keeps a live text list's new-message bookkeeping. scrollToMessage finds an arrived message in
 * the adapter wrapped by the HeaderFooterAdapter. It skips the message when its index is at or
 * above the first fully visible row and before the divider. Otherwise insertMessage assigns its
 * headerId group and newMsgFlag. dividerPosition marks the first unseen message, which carries
 * newMsgFlag 1; later items that join its group inherit the flag. The counters accumulate until
 * reset, and ScrollListener.onLocated fires after each handled insert and on reset.
 */
package com.qualeno.liveroom.livetext.model

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualeno.account.main.Manager.WSCNAccountManager
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.widget.headerfooter.HeaderFooterAdapter

class LiveTextScrollHelper(val recycleView: CustomRecycleView?) {
    //持新消息次数
    var newMessageCount: Int = 0
    //自己发送消息次数
    var ownMessageCount: Int = 0
    //自己最先发的消息位置
    var firstOwnMessagePosition: Int = -1
    //新消息分隔线位置（未滚动到该位置之后显示新消息个数，显示位置过了该位置不显示）
    var dividerPosition: Int = -1
    var listener: ScrollListener? = null


    /**
     * The lookup runs 100 ms after the call through the view's postDelayed. It returns quietly for
     * a null message, a missing wrapped adapter or an empty list.
     */
    fun scrollToMessage(message: StreamerStreamEntity?) {
        if (message == null) return
        recycleView?.postDelayed({
            (recycleView?.adapter as? HeaderFooterAdapter)?.apply {

                val adapter = wrappedAdapter ?: return@postDelayed

                if (adapter.dataCount <= 0) return@postDelayed

                //当前显示的第一个消息的位置。
                val firstVisiblePosition = findFirstCompletelyVisiblePosition()

                //从末尾开始为了出现刷新的消息在列表内
                for (i in adapter.dataCount - 1 downTo 0) {
                    // The cast requires every item of the wrapped adapter to be a
                    // StreamerStreamEntity.
                    val item = adapter.getItem(i) as StreamerStreamEntity

                    // Every index whose id matches is handled, from the last index down, so
                    // duplicate ids are each inserted and counted.
                    if (item.id == message.id) {
                        //当最后一个可见位置达到了以上的数据位置之一，则说明滚动到新消息或者本地消息的位置

                        if (firstVisiblePosition >= i && (dividerPosition < 0 || i < dividerPosition)) continue

                        insertMessage(item, i)

                        listener?.onLocated()
                        // Called after insertMessage has changed headerId and newMsgFlag on one or
                        // more items.
                        adapter.refresh()
                    }
                }
            }
        }, 100)
    }

    /**
     * 插入消息
     */
    private fun insertMessage(item: StreamerStreamEntity, position: Int) {
        // This is the adapter position of the top row, including partly visible rows. It is -1
        // without a LinearLayoutManager, and -1 minus 1 is below any divider, so the first branch
        // is taken.
        val firstVisiblePosition = findFirstVisiblePosition()

        recycleView?.apply {
            val adapter = (recycleView?.adapter as? HeaderFooterAdapter)?.wrappedAdapter ?: return

            //减去header的位置
            if (dividerPosition < 0 || firstVisiblePosition - 1 < dividerPosition) {
                //滚动到分割线之前，

                val currentItem = adapter.getItem(position) as StreamerStreamEntity
                // Lazy, so getItem(position - 1) is read only when position is not 0; the position
                // == 0 test below short-circuits first.
                val preItem by lazy { adapter.getItem(position - 1) as StreamerStreamEntity }

                // The first unseen message starts its own header group and becomes the divider; the
                // list's first item has no previous item, so it starts its own group.
                if (dividerPosition < 0) {
                    //没有新消息的情况下
                    currentItem.headerId = currentItem.createdAt
                    //中消息需要显示“以下为最新消息”这个标签
                    currentItem.newMsgFlag = 1
                    //设置新消息的分隔位置
                    dividerPosition = position
                } else if (position == 0 || (currentItem.createdAt - preItem.headerId) >= 300) {
                    // Example: previous headerId 1000 and createdAt 1300 give a gap of 300, so a
                    // new group starts with flag 0; createdAt 1250 would join group 1000 below.
                    currentItem.headerId = currentItem.createdAt
                    currentItem.newMsgFlag = 0

                } else {
                    // Copying the previous flag makes messages that fall inside the divider's
                    // group show as new as well.
                    currentItem.headerId = preItem.headerId
                    currentItem.newMsgFlag = preItem.newMsgFlag
                }

                // Both counters grow once per insert, even when the item is an old one matched
                // again.
                countOwnMessage(item, position)
                newMessageCount += 1

                return@apply
            } else {
                //滚动位置已经到了分隔位置之后，有新消息突然进来，需要最新这部分消息重新添加分隔标签


                //消除上次的新消息标签
                for (i in dividerPosition until adapter.dataCount) {
                    (adapter.getItem(i) as? StreamerStreamEntity)?.newMsgFlag = 0
                }

                //重新标记新消息的标签
                val positionItem = adapter.getItem(position) as? StreamerStreamEntity
                // After the clear loop above, this item starts the only flagged group.
                positionItem?.newMsgFlag = 1
                if (positionItem != null) positionItem.headerId = positionItem.createdAt


                //后面没有新消息的添加新分隔线，有新消息跟着新消息分隔线走
                for (i in position + 1 until adapter.dataCount) {
                    // Each later item is regrouped against its predecessor, so the flag now
                    // spreads only from the new position.
                    val currentItem = (adapter.getItem(i) as StreamerStreamEntity)
                    val preItem = adapter.getItem(i - 1) as StreamerStreamEntity

                    if ((currentItem.createdAt - preItem.headerId) >= 300) {
                        currentItem.headerId = currentItem.createdAt
                        currentItem.newMsgFlag = 0
                    } else {
                        currentItem.headerId = preItem.headerId
                        currentItem.newMsgFlag = preItem.newMsgFlag
                    }
                }

                countOwnMessage(item, position)
                dividerPosition = position
                newMessageCount += 1
                return@apply
            }
        }
    }

    /**
     * Clears only the two counters; dividerPosition and firstOwnMessagePosition keep their values.
     */
    fun reset() {
        newMessageCount = 0
        ownMessageCount = 0
        listener?.onLocated()
    }


    /**
     * 自己发的消息记录下位置
     */
    private fun countOwnMessage(item: StreamerStreamEntity?, position: Int) {
        // Matches the user of replyContent, not the message's own user, and only while logged in.
        // firstOwnMessagePosition records the first match since the last reset.
        if (item?.replyContent != null && WSCNAccountManager.sharedInstance().isLogin) {
            if (TextUtils.equals(item.replyContent?.user?.id?.toString(), WSCNAccountManager.sharedInstance().uid)) {
                if (ownMessageCount == 0) {
                    firstOwnMessagePosition = position
                }
                ownMessageCount += 1
            }
        }
    }

    /**
     * Returns -1 when the layout manager is missing or is not a LinearLayoutManager.
     */
    private fun findFirstCompletelyVisiblePosition(): Int {
        val layoutManager: LinearLayoutManager? = recycleView?.layoutManager as? LinearLayoutManager

        return layoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
    }

    private fun findFirstVisiblePosition(): Int {
        val layoutManager: LinearLayoutManager? = recycleView?.layoutManager as? LinearLayoutManager

        return layoutManager?.findFirstVisibleItemPosition() ?: -1
    }

    interface ScrollListener {
        fun onLocated()
    }
}
