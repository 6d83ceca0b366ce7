/*
 * Turns a fetched evaluation response into the list of display items this model publishes, and
 * writes the model's id, refresh flag and bundle to a Parcel and back. combineData copies
 * overall_score onto the shared topEntity. It then adds the response itself when isShowRadar()
 * holds and a new MarketIndicatorEntity when isAddIndicatorEntity() holds, so the list has zero,
 * one or two items in that order. A model rebuilt from a Parcel has no owner and no topEntity, so
 * the score copy is skipped for it.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.LifecycleOwner

import com.qualeno.baseui.custom.CustomModelContract
import com.qualeno.fund2.model.FundDetailTopEntity
import com.qualeno.fund2.model.FundWscnEvalEntity

open class FundWscnEvalCustomModel(owner: LifecycleOwner?, val topEntity: FundDetailTopEntity?) : BaseCustomModel(owner), Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them (string, one byte for the flag, then
     * the bundle), so changing one side alone would misread what follows.
     */
    constructor(parcel: Parcel) : this(null, null) {
        uniqueIdValue = parcel.readString()
        pullToRefresh = parcel.readByte() != 0.toByte()
        bundle = parcel.readBundle(Bundle::class.java.classLoader)
    }

    override fun combineData(deffer: Any?) {
        val models = arrayListOf<Any>()
        if (deffer != null) {
            if (deffer !is CustomModelContract) {
                throw IllegalStateException("接口返回的数据必须要实现ICustomModel接口")
            }
            // A CustomModelContract of any other type passes the check above but yields an empty
            // list here.
            val fundWscnEvalEntity = deffer as? FundWscnEvalEntity
            fundWscnEvalEntity?.let {
                topEntity?.overall_score = it.overall_score
                if (it.isShowRadar()) {
                    models.add(it)
                }
                if (it.isAddIndicatorEntity()) {
                    val indicatorEntity = FundWscnEvalEntity.MarketIndicatorEntity()
                    // Each indicator takes its state and msg from the response's flat _state and
                    // _msg fields before being attached, and the same objects stay on the
                    // response, so the response is changed as well.
                    it.ms_index3y.state = it.ms_index3y_state
                    it.ms_index3y.msg = it.ms_index3y_msg
                    indicatorEntity.ms_index3y = it.ms_index3y

                    it.ms_index5y.state = it.ms_index5y_state
                    it.ms_index5y.msg = it.ms_index5y_msg
                    indicatorEntity.ms_index5y = it.ms_index5y

                    it.ms_index_tenure.state = it.ms_index_tenure_state
                    it.ms_index_tenure.msg = it.ms_index_tenure_msg
                    indicatorEntity.ms_index_tenure = it.ms_index_tenure
                    models.add(indicatorEntity)
                }
            }
        }
        // A null response still publishes an empty list, replacing whatever was set before.
        value = models
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueIdValue)
        parcel.writeByte(if (pullToRefresh) 1.toByte() else 0.toByte())
        parcel.writeBundle(bundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FundWscnEvalCustomModel> {
        override fun createFromParcel(parcel: Parcel): FundWscnEvalCustomModel {
            return FundWscnEvalCustomModel(parcel)
        }

        override fun newArray(size: Int): Array<FundWscnEvalCustomModel?> {
            return arrayOfNulls(size)
        }
    }
}
