/*
 * Publishes the top-category response as a single-item list only when it has at least one item,
 * and parcels just the model's id, refresh flag and bundle. Any other response leaves the
 * published list empty, including one of another CustomModelContract type or one whose items list
 * is null or empty.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.LifecycleOwner

import com.qualeno.baseui.custom.CustomModelContract
import com.qualeno.fund2.model.FundTopCategoryEntity

class TopCategoryCustomModel(owner: LifecycleOwner?) : BaseCustomModel(owner) {
    override fun combineData(deffer: Any?) {
        val models = arrayListOf<Any>()
        if (deffer != null) {
            // A non-null response that does not implement CustomModelContract throws instead of
            // producing an empty list.
            if (deffer !is CustomModelContract) {
                throw IllegalStateException("接口返回的数据必须要实现ICustomModel接口")
            }
            val categoryEntity = deffer as? FundTopCategoryEntity
            // items is checked for null before size is read, so a response with no items list is
            // skipped rather than throwing.
            if (categoryEntity != null && categoryEntity.items != null && categoryEntity.items.size > 0) {
                models.add(deffer)
            }
        }
        value = models
    }

    /**
     * Must read in the same order writeToParcel writes: string, flag byte, bundle.
     */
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

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopCategoryCustomModel> {
        override fun createFromParcel(parcel: Parcel): TopCategoryCustomModel {
            return TopCategoryCustomModel(parcel)
        }

        override fun newArray(size: Int): Array<TopCategoryCustomModel?> {
            return arrayOfNulls(size)
        }
    }
}
