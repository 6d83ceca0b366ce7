/*
 * Holds one interval's trend lines plus the value ranges for both trend types; TrendCacheEntity
 * files each instance under selectIndex.
 */
package com.qualeno.fund2.model

import com.qualeno.fund2.custom.BaseCustomModel
import com.qualeno.fund2.holder.FundResultTrendHolder
import com.qualeno.fund2.interfaces.FundItem

/**
 * The performance trend of a fund over one interval, as PerformanceTrendParser builds it.
 * fundTrendType 1 shows the income per ten thousand units, 2 the seven-day (or, for non-monetary
 * funds, the cumulative) rate. selectIndex holds the interval the data was requested for.
 * startDate and endDate are in seconds, the points' times in milliseconds. maxLines is the number
 * of grid cells the value axis is split into.
 */
class FundResultTrendEntity : FundItem {
    var fundTrendType: Int = 1
    var is_monetary_fund: Boolean = false
    /**
     * bindCustomModel stores a BaseCustomModel here, although the field itself is typed Any.
     */
    var customModel: Any? = null
    /**
     * Used as the key in TrendCacheEntity.putCache, so it must equal one of that cache's intervals
     * for getCache to find this result again.
     */
    var selectIndex: Int = 0
    var list: List<ResultTrendChildEntity>? = null
    var startDate: Long = 0
    var endDate: Long = 0
    var sevenMinValue: Double = 0.0
    var sevenMaxValue: Double = 0.0
    var thousandMinValue: Double = 0.0
    var thousandMaxValue: Double = 0.0
    /**
     * Nullable with a default of 4, so readers have to handle a null grid count.
     */
    var maxLines: Int? = 4

    override fun getHolderClass() = FundResultTrendHolder::class.java

    /** The trend model that published this result; the holder's tabs go through it. */
    override fun bindCustomModel(customModel: BaseCustomModel?) {
        this.customModel = customModel
    }
}
