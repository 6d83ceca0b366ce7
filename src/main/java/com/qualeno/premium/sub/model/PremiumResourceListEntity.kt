/*
 * Wraps a list of PremiumResourceEntity as a ResultListModel that can travel through a Parcel;
 * getResults and setResults read and replace the same items field.
 */
package com.qualeno.premium.sub.model

import android.os.Parcel
import android.os.Parcelable
import com.qualeno.baseui.model.ResultListModel
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity

class PremiumResourceListEntity(var items: List<PremiumResourceEntity>?=null): ResultListModel<PremiumResourceEntity>(), Parcelable {
    override fun getResults(): List<PremiumResourceEntity>? = items

    override fun setResults(results: List<PremiumResourceEntity>?) {
        this.items = results
    }

    /**
     * Reads with PremiumResourceEntity.CREATOR, mirroring writeTypedList below; both sides must
     * stay in step or unparceling misreads the data.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(PremiumResourceEntity.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(items)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumResourceListEntity> = object : Parcelable.Creator<PremiumResourceListEntity> {
            override fun createFromParcel(source: Parcel): PremiumResourceListEntity = PremiumResourceListEntity(source)
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<PremiumResourceListEntity?> = arrayOfNulls(size)
        }
    }
}
