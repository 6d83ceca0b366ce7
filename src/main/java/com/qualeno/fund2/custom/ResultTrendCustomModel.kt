/*
 * Loads result-trend data for one selectable interval and keeps fetched responses in a
 * TrendCacheEntity, so switching back to an interval reuses the stored response instead of
 * requesting it again. The request bundle carries the cache's current interval and need_cut flag.
 * combineData stores each FundResultTrendEntity in the cache and stamps it with the cache's trend
 * type before publishing it as the single list item. Only the id, refresh flag and bundle are
 * parceled, so a restored model starts with no cache.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.LifecycleOwner

import com.qualeno.baseui.custom.CustomModelContract
import com.qualeno.fund2.model.FundResultTrendEntity
import com.qualeno.fund2.model.TrendCacheEntity

class ResultTrendCustomModel(owner: LifecycleOwner?) : BaseCustomModel(owner) {

    override fun getApiBundle(): Bundle {
        val bundle = super.getApiBundle()
        // Without a cache the bundle is returned as the base class built it, with no interval or
        // need_cut keys.
        cacheEntity?.let {
            bundle.putInt("interval", it.getInterval())
            bundle.putBoolean("need_cut", it.isNeedCut())
        }
        return bundle
    }

    override fun combineData(deffer: Any?) {
        val models = arrayListOf<Any>()
        if (deffer != null) {
            if (deffer !is CustomModelContract) {
                throw IllegalStateException("接口返回的数据必须要实现ICustomModel接口")
            }
            (deffer as? FundResultTrendEntity)?.let {
                cacheEntity?.putCache((it))
                // Falls back to trend type 1 when no cache is set.
                it.fundTrendType = cacheEntity?.getTrendType() ?: 1
            }
            // Any non-null contract response is published, whether or not the cast above matched.
            models.add(deffer)
        }
        value = models
    }

    var cacheEntity: TrendCacheEntity? = null

    /**
     * Selects the interval by tab position, so index 2 sets getIntervals()[2]; a cached response
     * for it is re-published through combineData, otherwise realRequestData is called. Nothing
     * happens without a cache, and an index outside the interval list throws.
     */
    fun updateSelelctInterval(index: Int) {
        cacheEntity?.let {
            it.setInterval(it.getIntervals()[index])
            if (it.getCache(it.getInterval()) != null) {
                combineData(it.getCache(it.getInterval()))
            } else {
                realRequestData()
            }
        }
    }

    fun checkSelectIntervalEqual(entity: FundResultTrendEntity, tabIndex: Int): Boolean {
        // Throws when cacheEntity is null, unlike the other methods, which silently do nothing in
        // that case.
        return entity.selectIndex == cacheEntity!!.getIntervals()[tabIndex]
    }

    constructor(parcel: Parcel) : this(null) {
        uniqueIdValue = parcel.readString()
        pullToRefresh = parcel.readByte() != 0.toByte()
        bundle = parcel.readBundle(Bundle::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueIdValue)
        parcel.writeByte(if (pullToRefresh) 1.toByte() else 0.toByte())
        parcel.writeBundle(bundle)
    }

    fun updateTrendType(trendType: Int) {
        cacheEntity?.setTrendType(trendType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultTrendCustomModel> {
        override fun createFromParcel(parcel: Parcel): ResultTrendCustomModel {
            return ResultTrendCustomModel(parcel)
        }

        override fun newArray(size: Int): Array<ResultTrendCustomModel?> {
            return arrayOfNulls(size)
        }
    }
}
