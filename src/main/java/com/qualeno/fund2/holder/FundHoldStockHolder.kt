/*
 * Shows one fund holding as four text columns and opens the stock's market page on tap. bindData
 * stores the item in mData before filling the columns. The click listener, set once in init, reads
 * mData at tap time, so a tap uses the holding bound most recently.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.text.TextUtils
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.fund2.R
import com.qualeno.fund2.entity.FundHoldStockEntity
import com.qualeno.helper.utils.router.RouterUtils

class FundHoldStockHolder(context: Context) : BaseRecycleViewHolder<Any>(context){

    init {
        // Open the stock page unless the holding is unknown
        itemView?.setOnClickListener {
            (mData as? FundHoldStockEntity)?.let {
                // A blank stockCode also blocks the tap, not only the unknow flag.
                if (!TextUtils.isEmpty(it.stockCode) && !it.unknow){
                    // The stock code is appended as the last path segment of the route.
                    RouterUtils.openUrl("app://markets.example/markets/stock/${it.stockCode}",mContext)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_hold_stock_item

    override fun bindData(data: Any?) {
        // Stored even when data is not a FundHoldStockEntity. In that case the listener's cast
        // fails and taps do nothing.
        mData = data
        (data as? FundHoldStockEntity)?.run {
            // Only update a column when its text has changed
            if (!TextUtils.equals(this.firstValue.toString(),itemView?.findViewById<IconView>(R.id.first)?.text?.toString())){
                itemView?.findViewById<IconView>(R.id.first)?.setText(this.firstValue)
            }
            if (!TextUtils.equals(this.secondValue.toString(),itemView?.findViewById<IconView>(R.id.second)?.text?.toString())){
                itemView?.findViewById<IconView>(R.id.second)?.setText(this.secondValue)
            }
            if (!TextUtils.equals(this.thirdValue.toString(),itemView?.findViewById<IconView>(R.id.third)?.text?.toString())) {
                itemView?.findViewById<IconView>(R.id.third)?.setText(this.thirdValue)
            }
            if (!TextUtils.equals(this.fourthValue.toString(),itemView?.findViewById<IconView>(R.id.fourth)?.text?.toString())){
                itemView?.findViewById<IconView>(R.id.fourth)?.setText(this.fourthValue)
            }

        }
    }
}
