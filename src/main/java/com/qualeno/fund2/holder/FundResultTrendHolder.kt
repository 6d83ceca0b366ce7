/*
 * Shows a fund performance trend chart with two tab bars. The top bar switches between income per
 * ten thousand and seven-day income, and the bottom bar picks a time range. doBindData stores the
 * entity in data and builds the tabs once per holder instance. It then redraws the trend view only
 * when the model's selected interval matches the selected bottom tab. A top tab selection updates
 * the trend type on the entity and its model and then binds data again. A bottom tab selection
 * only passes the tab position to the model.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.custom.ResultTrendCustomModel
import com.qualeno.fund2.model.FundResultTrendEntity
import com.qualeno.fund2.widget.FundTabLayout
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.display.DensityUtils
import kotlinx.android.synthetic.main.fund_recycler_item_result_trend.view.*

class FundResultTrendHolder constructor(context: Context) : BaseRecycleViewHolder<Any>(context) {
    init {
        itemView?.setBackgroundColor(ResourceUtils.getResColor(R.color.day_mode_background_color_f8f8f8))
        (contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = DensityUtils.dp2px(10f)
            contentView?.layoutParams = this

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_item_result_trend
    }

    private fun loadTopTabs() {
        val topTabs = ArrayList<String>()
        topTabs.add(ResourceUtils.getResString(R.string.fund_trend_thousands_of_income))
        topTabs.add(ResourceUtils.getResString(R.string.fund_trend_seven_days_income))
        itemView?.top_tab?.apply {
            tabSelectListener = object : FundTabLayout.TabSelectListener {
                // Position 0 maps to type 1 and any other position maps to type 2. The type is set
                // on both the entity and its ResultTrendCustomModel, so the two stay in step.
                override fun onTabSelected(tabPosition: Int) {
                        // trend type 1: income per ten thousand, 2: seven-day income
                        if (tabPosition == 0) {
                            (data as? FundResultTrendEntity)?.fundTrendType = 1
                            (data as? FundResultTrendEntity)?.customModel?.apply {
                                (this as? ResultTrendCustomModel)?.updateTrendType(1)
                            }
                        } else {
                            (data as? FundResultTrendEntity)?.fundTrendType = 2
                            (data as? FundResultTrendEntity)?.customModel?.apply {
                                (this as? ResultTrendCustomModel)?.updateTrendType(2)
                            }
                        }
                     // Binding again redraws with the new type. Tabs are not rebuilt, because
                     // initialized is already true.
                     doBindData(data)
                }

                override fun onTabReselected(tabPosition: Int) {

                }
            }
        }
        itemView?.top_tab?.setupWithTitles(topTabs)
    }

    // When isHide is true there are three tabs (1M, 3M, 1Y). Otherwise there are five, adding
    // three years and since start.
    private fun loadBottomTabs(isHide: Boolean) {
        val bottomTabs = ArrayList<String>()
        bottomTabs.add(ResourceUtils.getResString(R.string.fund_trend_tab_one_month))
        bottomTabs.add(ResourceUtils.getResString(R.string.fund_trend_tab_three_month))
        bottomTabs.add(ResourceUtils.getResString(R.string.fund_trend_tab_one_year))
        if (!isHide) {
            bottomTabs.add(ResourceUtils.getResString(R.string.fund_trend_tab_three_year))
            bottomTabs.add(ResourceUtils.getResString(R.string.fund_trend_tab_since_start))
        }
        if (bottomTabs.size > 0) {
            itemView?.bottom_tab?.apply {
                tabSelectListener = object : FundTabLayout.TabSelectListener {
                    // Only the model learns the new interval here; nothing triggers a redraw from
                    // this listener.
                    override fun onTabSelected(tabPosition: Int) {
                            (data as? FundResultTrendEntity)?.customModel?.apply {
                                (this as? ResultTrendCustomModel)?.apply {
                                    Log.i("trendView", "updateSelelctInterval")
                                    updateSelelctInterval(tabPosition)
                                }
                            }
                    }

                    override fun onTabReselected(tabPosition: Int) {

                    }
                }
            }
        }
        itemView?.bottom_tab?.setupWithTitles(bottomTabs)
    }


    override fun doBindData(bean: Any?) {
        if (bean is FundResultTrendEntity) {
            data = bean
            // is_monetary_fund is passed as isHide. So a monetary fund gets the short three-tab
            // range bar and a visible top bar.
            initTabs(bean.is_monetary_fund)
            if (bean.is_monetary_fund) {
                itemView?.top_tab?.visibility = View.VISIBLE
            } else {
                itemView?.top_tab?.visibility = View.GONE
            }
            (data as? FundResultTrendEntity)?.customModel?.apply {
                (this as? ResultTrendCustomModel)?.apply {
                    // The trend view is bound only when this check accepts the entity and the
                    // bottom tab's current index.
                    if (checkSelectIntervalEqual(data as FundResultTrendEntity, itemView!!.bottom_tab.selectTabIndex)) {
                        itemView?.trend_view?.apply {
                            bindData(data as FundResultTrendEntity)
                        }
                    }
                }
            }
        }
    }

    // This flag belongs to the holder, not to the item. If the holder is reused, it keeps the tabs
    // built for the first entity it bound, even if a later entity differs in is_monetary_fund.
    private var initialized = false
    private fun initTabs(isHide: Boolean) {
        if (initialized)
            return
        initialized = true
        loadTopTabs()
        loadBottomTabs(isHide)
    }
}
