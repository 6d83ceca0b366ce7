/*
 * Builds request parameters for a ranked fund list from a sort order and three filter sets held by
 * a FundFilterViewModel, and merges each response into the list already held in value.
 * isInterceptApi blocks the call while no account is logged in, and combineData checks the
 * response before handing it to onSuccess. The id, refresh flag, sort settings and bundle survive
 * parceling, but the view model does not.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner

import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.custom.CustomModelContract
import com.qualeno.baseui.model.ResultListModel
import com.qualeno.fund2.viewmodel.FundFilterViewModel
import com.qualeno.fund2.model.FundRankListEntity

class FundMySelectCustomModel : BaseCustomListModel<FundRankListEntity>, Parcelable {
    /**
     * Null after restoring from a Parcel, in which case all three filter strings are sent empty.
     */
    val viewModel: FundFilterViewModel?

    constructor(owner: LifecycleOwner?, viewModel: FundFilterViewModel?) : super(owner) {
        this.viewModel = viewModel
    }

    /**
     * Reads the fields in the order writeToParcel writes them; order uses !! because it is written
     * from a non-null property, while orderField may be null.
     */
    constructor(parcel: Parcel) : this(null, null) {
        uniqueIdValue = parcel.readString()!!
        pullToRefresh = parcel.readByte() != 0.toByte()
        this.order = parcel.readString()!!
        this.orderField = parcel.readString()
        bundle = parcel.readBundle(Bundle::class.java.classLoader)
    }

    var order: String = ""
    var orderField: String? = ""
    override fun getApiBundle(): Bundle {
        val bundle = super.getApiBundle()
        // order_field is sent only alongside a non-empty order, so an empty order drops both keys.
        if (!TextUtils.isEmpty(this.order)) {
            bundle.putString("order", this.order)
            bundle.putString("order_field", this.orderField)
        }
        // Each filter is sent as its keys, each followed by a comma: keys A and B give "A,B," with
        // a trailing comma, and no selection gives an empty string.
        val marketStyles = StringBuilder()
        this.viewModel?.marketStyles()?.forEach {
            marketStyles.append(it.key)
            marketStyles.append(",")
        }
        bundle.putString("market_styles", marketStyles.toString())

        val managementDates = StringBuilder()
        this.viewModel?.managementDates()?.forEach {
            managementDates.append(it.key)
            managementDates.append(",")
        }
        bundle.putString("management_dates", managementDates.toString())

        val foundedSizes = StringBuilder()
        this.viewModel?.foundedSizes()?.forEach {
            foundedSizes.append(it.key)
            foundedSizes.append(",")
        }
        bundle.putString("founded_sizes", foundedSizes.toString())

        return bundle
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueIdValue)
        parcel.writeByte(if (pullToRefresh) 1 else 0)
        parcel.writeString(order)
        parcel.writeString(orderField)
        parcel.writeBundle(bundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FundMySelectCustomModel> {
        override fun createFromParcel(parcel: Parcel): FundMySelectCustomModel {
            return FundMySelectCustomModel(parcel)
        }

        override fun newArray(size: Int): Array<FundMySelectCustomModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun isInterceptApi(): Boolean {
        return !AccountManager.sharedInstance().isLogin()
    }

    /**
     * Starts from a copy of the current value so onSuccess can append to it, while null input
     * clears the list instead.
     */
    override fun combineData(deffer: Any?) {
        val newData: ArrayList<Any?> = ArrayList()
        value?.let {
            it.forEach {
                newData.add(it)
            }
        }
        if (deffer == null) {
            newData.clear()
        } else {
            val dataModel: ResultListModel<*>? =
                deffer as? ResultListModel<*>
            if (dataModel == null) {
                throw IllegalStateException("接口返回的实体类必须继承BaseListModel")
            } else {
                dataModel.getResults()?.let {
                    // Only the first result is checked for CustomModelContract, so an empty result
                    // list passes.
                    if (it.size > 0 && it[0] !is CustomModelContract) {
                        throw IllegalStateException("getResult里面返回的数据结构必须要实现ICustomModel接口")
                    }
                }

                // The safe cast passes null when the response is a ResultListModel other than
                // FundRankListEntity.
                onSuccess(deffer as? FundRankListEntity, newData)
            }
        }
        value = newData
    }
}
