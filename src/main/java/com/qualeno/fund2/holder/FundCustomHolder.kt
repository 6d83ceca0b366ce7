/*
 * Shows a nested vertical list inside the row. init styles the row and sets up the container as a
 * CustomRecycleView with a linear layout and the holder's adapter. bindData only hands the
 * entity's listData to that adapter. Assigning a new adapter through the setter attaches it to the
 * list at once.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.fund2.R
import com.qualeno.fund2.adapter.FundCustomAdapter
import com.qualeno.fund2.entity.FundCustomEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.display.DensityUtils

class FundCustomHolder(context: Context):BaseRecycleViewHolder<Any>(context){

    var adapter: FundCustomAdapter? = FundCustomAdapter()
    set(value) {
        field = value
        (containerView as? CustomRecycleView)?.setAdapter(value)
    }

    init {
        itemView?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8))
        (containerView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = DensityUtils.dp2px(10f)
            containerView?.layoutParams = it
        }

        (containerView as? CustomRecycleView)?.run {
            setIsEndless(false)
            layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
            // The qualified name picks the holder's adapter property rather than any adapter
            // member of the list receiver inside run.
            setAdapter(this@FundCustomHolder.adapter)
        }
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_custom

    override fun bindData(data: Any?) {
        (data as? FundCustomEntity)?.let{
            // If adapter has been set to null, the list data is dropped.
            adapter?.setData(it.listData)
        }
    }
}
