package com.qualeno.find.Main.model.find

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import com.qualeno.advertisement.api.AdListRequest
import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.find.Main.model.UserMainPageEntity
import com.qualeno.find.R
import com.qualeno.fund2.custom.BaseCustomModel
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.rpc.coroutine.launch
import com.qualeno.rpc.coroutine.request

class UserMainCustomModel(lifecycleOwner: LifecycleOwner?) : BaseCustomModel(lifecycleOwner) {

    constructor(parcel: Parcel) : this(null) {
        uniqueIdValue = parcel.readString()
        pullToRefresh = parcel.readByte() != 0.toByte()
        bundle = parcel.readBundle(Bundle::class.java.classLoader)
    }

    override fun combineData(data: Any?) {
        launch {
            val entity: AdListEntity? = request(AdListRequest()).data()
            // Ads are keyed by position: 0 follows the header, each next index follows the next section
            var index = 0
            val adMap = HashMap<Int, AdEntity>()
            entity?.items?.forEach { adMap[it.position] = it }
            val modelList = ArrayList<Any>()
            modelList.add(UserMainHeaderModel())
            if (adMap.containsKey(index)) {
                val ad = UserMainAdModel()
                ad.adEntity = adMap[index]
                modelList.add(ad)
            }
            index++
            (data as? UserMainPageEntity)?.let { mainPage ->

                if (mainPage.paid_mall != null && mainPage.paid_mall.size > 0) {
                    mainPage.paid_mall.forEach {
                        val mallModel = UserMainMallModel()
                        mallModel.infoEntity = it
                        modelList.add(mallModel)
                        if (adMap.containsKey(index)) {
                            val ad = UserMainAdModel()
                            ad.adEntity = adMap[index]
                            modelList.add(ad)
                        }
                        index++
                    }
                }

                if (mainPage.wallet != null && mainPage.wallet.size > 0) {
                    val wallet = UserMainGridModel()
                    wallet.items = mainPage.wallet
                    wallet.title = ResourceUtils.getString(R.string.find_my_walllet)
                    modelList.add(wallet)
                    if (adMap.containsKey(index)) {
                        val ad = UserMainAdModel()
                        ad.adEntity = adMap[index]
                        modelList.add(ad)
                    }
                    index++
                }

                if (mainPage.function != null && mainPage.function.size > 0) {
                    val func = UserMainGridModel()
                    func.items = mainPage.function
                    func.title = ResourceUtils.getString(R.string.find_function_service)
                    modelList.add(func)
                    if (adMap.containsKey(index)) {
                        val ad = UserMainAdModel()
                        ad.adEntity = adMap[index]
                        modelList.add(ad)
                    }
                }
            }
            modelList.add(UserMainFooterModel())
            setValue(modelList)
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

    companion object CREATOR : Parcelable.Creator<UserMainCustomModel> {
        override fun createFromParcel(parcel: Parcel): UserMainCustomModel {
            return UserMainCustomModel(parcel)
        }

        override fun newArray(size: Int): Array<UserMainCustomModel?> {
            return arrayOfNulls(size)
        }
    }

}
