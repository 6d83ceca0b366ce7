/*
 * Wraps a single record response in a one-item list assigned to value, tagging a FundRecordEntity
 * with the fund code stored under "code" in the bundle. The unique id, refresh flag and bundle are
 * written to and read from a Parcel in the same order through CREATOR.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.LifecycleOwner

import com.qualeno.baseui.custom.CustomModelContract
import com.qualeno.fund2.model.FundRecordEntity

class FundRecordCustomModel : BaseCustomModel {
    constructor(owner: LifecycleOwner?) : super(owner)

    override fun combineData(deffer: Any?) {
        val newData: ArrayList<Any?> = ArrayList()
        // Null input leaves the list empty, and input that does not implement CustomModelContract
        // throws.
        if (deffer == null) {

        } else if (deffer is CustomModelContract) {
            val data: FundRecordEntity? = if (deffer is FundRecordEntity) deffer else null
            // fundKey becomes null when bundle is null and "" when bundle lacks "code"; other
            // contract types are added without tagging.
            data?.fundKey = bundle?.getString("code", "")
            newData.add(deffer)
        } else {
            throw IllegalStateException("接口返回的数据必须要实现ICustomModel接口")
        }
        value = newData
    }

    constructor(parcel: Parcel) : this(null) {
        uniqueIdValue = parcel.readString()!!
        pullToRefresh = parcel.readByte() != 0.toByte()
        bundle = parcel.readBundle(Bundle::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueIdValue)
        parcel.writeByte(if (pullToRefresh) 1 else 0)
        parcel.writeBundle(bundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FundRecordCustomModel> {
        override fun createFromParcel(parcel: Parcel): FundRecordCustomModel {
            return FundRecordCustomModel(parcel)
        }

        override fun newArray(size: Int): Array<FundRecordCustomModel?> {
            return arrayOfNulls(size)
        }
    }
}
