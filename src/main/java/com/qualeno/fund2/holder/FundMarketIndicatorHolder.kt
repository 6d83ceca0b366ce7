/*
 * Shows a market-indicator card with a tab bar and, below it, either a radar view or an
 * empty-state panel for the selected tab. bindData stores the entity in mData, sets up the tabs
 * with the last title selected, and shows the matching msIndexItems entry. The tab listener from
 * init later reads mData to switch entries. Titles and entries are matched by index, so
 * msIndexItems needs at least as many entries as titles.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundWscnEvalEntity
import com.qualeno.fund2.widget.FundRadarBottomView
import com.qualeno.fund2.widget.FundTabLayout
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.display.DensityUtils

class FundMarketIndicatorHolder(context: Context): BaseRecycleViewHolder<FundWscnEvalEntity.MarketIndicatorEntity>(context){

    init {
        itemView?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8))
        (containerView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = DensityUtils.dp2px(10f)
            containerView?.layoutParams = it
        }

        itemView?.findViewById<FundTabLayout>(R.id.bottom_tab)?.setTabSelectListener(object : FundTabLayout.TabSelectListener{
            override fun onTabSelected(position: Int) {
                // Taps before the first bind do nothing, because mData is still null.
                mData?.let{
                    if (it.msIndexItems!=null){
                        // position indexes msIndexItems directly, so it must fall within that
                        // list's range.
                        it.msIndexItems[position].let {bean ->
                            // Show the empty view instead of the radar when the item has no data
                            if (bean.isShowEmpty){
                                itemView.findViewById<View>(R.id.load_empty)?.visibility = View.VISIBLE
                                itemView?.findViewById<View>(R.id.load_empty)?.findViewById<TextView>(R.id.tv_empty)?.text=bean.msg
                                // INVISIBLE keeps the radar's space in the layout, while the other
                                // branch removes the empty panel with GONE.
                                itemView?.findViewById<FundRadarBottomView>(R.id.radar_bottom_view)?.visibility = View.INVISIBLE
                            }else{
                                itemView.findViewById<View>(R.id.load_empty)?.visibility = View.GONE
                                itemView?.findViewById<FundRadarBottomView>(R.id.radar_bottom_view)?.visibility = View.VISIBLE
                                itemView?.findViewById<FundRadarBottomView>(R.id.radar_bottom_view)?.bindData(bean)
                            }
                        }
                    }
                }
            }

            // Reselecting the current tab changes nothing.
            override fun onTabReselected(position: Int) {

            }

        })

        // run is called on the possibly null params. The safe cast skips params that are null or
        // are not margin params.
        itemView?.findViewById<TextView>(R.id.tv_empty)?.layoutParams.run {
            (this as? ViewGroup.MarginLayoutParams)?.topMargin = DensityUtils.dp2px(10f)
        }

        // The empty panel is restyled once here with no padding, the day background and its own
        // image, rather than on every bind.
        itemView?.findViewById<View>(R.id.load_empty)?.setPadding(0,0,0,0)
        itemView?.findViewById<View>(R.id.load_empty)?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color))
        itemView?.findViewById<View>(R.id.load_empty)?.findViewById<ImageView>(R.id.img_empty)?.setImageResource(R.drawable.radar_indicator_emtpy_bg)
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_item_market_indicator

    override fun bindData(data: FundWscnEvalEntity.MarketIndicatorEntity?) {
        mData = data
        data?.run {
            // With no titles nothing is refreshed, so a recycled row keeps the previous item's
            // tabs and panels.
            if (data.titles.size>0){
                // The last tab is preselected. For example, with three titles index 2 is selected
                // and msIndexItems[2] is shown below.
                itemView?.findViewById<FundTabLayout>(R.id.bottom_tab)?.setupWithTitles(data.titles,data.titles.size-1)
                // The entry is shown here directly, using the same two branches as the tab
                // listener.
                data.msIndexItems[data.titles.size-1].let {
                    if (it.isShowEmpty){
                        itemView.findViewById<View>(R.id.load_empty)?.visibility = View.VISIBLE
                        itemView?.findViewById<View>(R.id.load_empty)?.findViewById<TextView>(R.id.tv_empty)?.text=it.msg
                        itemView?.findViewById<FundRadarBottomView>(R.id.radar_bottom_view)?.visibility = View.INVISIBLE
                    }else{
                        // In this branch the radar is bound before it is made visible, the reverse
                        // of the listener's order.
                        itemView?.findViewById<FundRadarBottomView>(R.id.radar_bottom_view)?.bindData(it)
                        itemView.findViewById<View>(R.id.load_empty)?.visibility = View.GONE
                        itemView?.findViewById<FundRadarBottomView>(R.id.radar_bottom_view)?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
