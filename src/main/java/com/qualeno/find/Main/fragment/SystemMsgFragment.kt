/*
 * Shows system notification messages in a paged list and marks the unread ones. Every load goes
 * through the presenter with the fixed notifyType, passing true for the first load, a refresh and
 * an empty-view tap, and false for load-more. doInitData reads an unread count from the arguments
 * and gives it to the adapter, and when the count is positive it adds a header TextView showing
 * that count. onEmptyClick removes the header, sets the count to zero and redraws the rows that
 * were unread. Tapping a message opens its uri with sharing turned off, clears the unread state
 * and forwards a click to the hosting activity.
 */
package com.qualeno.find.Main.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.baseui.base.BasePresenterListFragment
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.find.Main.contract.SystemMsgContract
import com.qualeno.find.Main.adapter.SystemMsgsAdapter
import com.qualeno.find.Main.model.SystemMsgsEntity
import com.qualeno.find.Main.presenter.SystemMsgPresenter
import com.qualeno.find.R
import com.qualeno.global.message.MsgCountEntity
import com.qualeno.helper.utils.analytics.Analytics
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.router.RouterUtils

class SystemMsgFragment : BasePresenterListFragment<SystemMsgPresenter, SystemMsgsEntity>(), SystemMsgContract {
    /**
     * This same type is passed to every loadMessages call in this fragment.
     */
    private val notifyType: String? = "wscn_notify"
    /**
     * The header is non-null only while unread state is shown, and onEmptyClick uses that as its
     * signal to clear the state.
     */
    private var unreadTipView: TextView? = null
    override fun doGetPresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    override fun doInitAdapter(): BaseRecycleAdapter<*, *>? {
        return createAdapter()
    }

    override fun onLoadMore(page: Int) {
        mPresenter.loadMessages(false, notifyType)
    }

    override fun onRefresh() {
        mPresenter.loadMessages(true, notifyType)
    }

    fun createAdapter(): SystemMsgsAdapter {
        return SystemMsgsAdapter()
    }

    protected fun createPresenter(): SystemMsgPresenter? {
        return SystemMsgPresenter()
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        ptrRecyclerView.setBackgroundResource(R.color.day_mode_background_color)
        recycleView.setBackgroundResource(R.color.day_mode_background_color)
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.find_empty_message))
        viewManager.setEmptyClickListener { v: View? -> mPresenter.loadMessages(true, notifyType) }
    }

    override fun doInitData() {
        super.doInitData()
        val bundle = arguments
        if (bundle != null) {
            // The value under count_entity must be a MsgCountEntity, or the cast below throws, and
            // a missing key leaves the adapter's unread count untouched.
            val countEntity = bundle["count_entity"]
            if (countEntity != null) {
                val syspush = (countEntity as MsgCountEntity).syspush
                (adapter as SystemMsgsAdapter).unreadCount = syspush
                // The null check stops a second header if this runs again, and a count of zero or
                // less adds no header.
                if (unreadTipView == null && syspush > 0) {
                    unreadTipView = TextView(context)
                    unreadTipView!!.text = "最新  $syspush"
                    // 15 dp is converted to pixels and used on all four sides.
                    val padding: Int = DensityUtils.dpToPx(15f)
                    unreadTipView!!.setPadding(padding, padding, padding, padding)
                    unreadTipView!!.textSize = 12f
                    unreadTipView!!.setTextColor(ContextCompat.getColor(context!!, R.color.day_mode_text_color_666666))
                    adapter!!.addHeaderView(unreadTipView)
                }
            }
        }
        // The listener is typed Any?, so the item is cast to SystemMsgsEntity before its uri is
        // read.
        adapter!!.setOnItemClickListener(object : BaseRecycleAdapter.ItemClickListener<Any?> {
            override fun onViewClick(view: View?, item: Any?, position: Int) {
                if (item != null) {
                    val b = Bundle()
                    // The opened page gets isShowShare set to false.
                    b.putBoolean("isShowShare", false)
                    RouterUtils.openWithBundle((item as SystemMsgsEntity).uri, activity, b)
                    // Tapping a message reuses onEmptyClick to clear the unread marking, and later
                    // taps skip that block because the header is then null.
                    onEmptyClick()
                    dispatchActivityClick()
                }
            }
        })
        // Loading starts only after the adapter has its unread count and header, so the first rows
        // are drawn with the count in place.
        mPresenter.loadMessages(true, notifyType)
        Analytics.trackEvent(activity, "me_news_notification")
    }

    override fun onEmptyClick() {
        super.onEmptyClick()
        if (unreadTipView != null) {
            // This is the index of the last unread row. For example, unreadCount 3 gives 2, so
            // rows 0 to 2 are refreshed.
            val position = (adapter as SystemMsgsAdapter).unreadCount - 1
            (adapter as SystemMsgsAdapter).unreadCount = 0
            adapter!!.removeHeaderView(unreadTipView)
            // The header is gone, so a later click finds no unread state to clear.
            unreadTipView = null
            adapter!!.notifyItemRangeChanged(0, position + 1)
        }
    }

    /**
     * Builds a throwaway View tagged with this fragment and hands it to the activity's onClick,
     * and the cast throws if the host activity is not a BaseActivity.
     */
    private fun dispatchActivityClick() {
        val view = View(activity)
        view.tag = this
        (activity as BaseActivity).onClick(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
