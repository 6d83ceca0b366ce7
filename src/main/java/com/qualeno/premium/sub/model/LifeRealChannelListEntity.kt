/*
 * Wraps the goods list so it can travel in a Parcel. writeToParcel writes it as a typed list, and
 * the Parcel constructor reads it back through LifeRealEntity.CREATOR.
 */
package com.qualeno.premium.sub.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The goods of the lifemall channel.
 */
class LifeRealChannelListEntity(var physicals: List<LifeRealEntity>? = null) : Parcelable {

    /**
     * A null physicals list is written as null and read back as null, not as an empty list.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(LifeRealEntity.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(physicals)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LifeRealChannelListEntity> = object : Parcelable.Creator<LifeRealChannelListEntity> {
            override fun createFromParcel(source: Parcel): LifeRealChannelListEntity = LifeRealChannelListEntity(source)
            override fun newArray(size: Int): Array<LifeRealChannelListEntity?> = arrayOfNulls(size)
        }
    }
}
