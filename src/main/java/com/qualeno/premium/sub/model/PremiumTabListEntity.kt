/*
 * A Parcelable wrapper for a channel's resources. The list is written as a typed list and rebuilt
 * with PremiumTabSubEntity.CREATOR.
 */
package com.qualeno.premium.sub.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The resources of a tab-style channel.
 */
class PremiumTabListEntity(var items: List<PremiumTabSubEntity>? = null) : Parcelable {

    constructor(source: Parcel) : this(
        source.createTypedArrayList(PremiumTabSubEntity.CREATOR)
    )

    /**
     * Each item writes its own resource with writeParcelable, so every nested resource class must
     * be Parcelable and have a CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(items)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumTabListEntity> = object : Parcelable.Creator<PremiumTabListEntity> {
            override fun createFromParcel(source: Parcel): PremiumTabListEntity = PremiumTabListEntity(source)
            override fun newArray(size: Int): Array<PremiumTabListEntity?> = arrayOfNulls(size)
        }
    }
}
