/*
 * Turns one loaded response object into the list assigned to value, and writes its unique id,
 * refresh flag and bundle to a Parcel so CREATOR can rebuild it. combineData keeps the entity only
 * when it is a FundAssetRateEntity whose checkIsAdd() is true, so any other contract type yields
 * an empty list.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.LifecycleOwner

import com.qualeno.baseui.custom.CustomModelContract
import com.qualeno.fund2.model.FundAssetRateEntity

open class FundAssetCustomModel : BaseCustomModel, Parcelable {
    constructor(owner: LifecycleOwner?) : super(owner)

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing only one of the
     * two orders misreads the parcel.
     */
    constructor(parcel: Parcel) : this(null) {
        uniqueIdValue = parcel.readString()!!
        pullToRefresh = parcel.readByte() != 0.toByte()
        bundle = parcel.readBundle(Bundle::class.java.classLoader)
    }

    /**
     * Null input gives an empty list, and input that does not implement CustomModelContract
     * throws.
     */
    override fun combineData(deffer: Any?) {
        if (deffer == null) {
            value = ArrayList<Any>()
        } else if (deffer is CustomModelContract) {
            val data: FundAssetRateEntity? = if (deffer is FundAssetRateEntity) deffer else null
            val list: ArrayList<Any> = ArrayList<Any>()
            if (data?.checkIsAdd() == true) {
                list.add(data)
            }

            value = list
        } else {
            throw IllegalStateException("接口返回的数据必须要实现ICustomModel接口")
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueIdValue)
        parcel.writeByte(if (pullToRefresh) 1 else 0)
        parcel.writeBundle(bundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FundAssetCustomModel> {
        override fun createFromParcel(parcel: Parcel): FundAssetCustomModel {
            return FundAssetCustomModel(parcel)
        }

        override fun newArray(size: Int): Array<FundAssetCustomModel?> {
            return arrayOfNulls(size)
        }
    }
}
