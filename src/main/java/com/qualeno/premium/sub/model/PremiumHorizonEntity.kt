/*
 * Holds the entry tabs that PremiumChildTabViewHolder turns into tiles, and moves them through a
 * Parcel as a typed list rebuilt with TabEntity.CREATOR.
 */
package com.qualeno.premium.sub.model

import android.os.Parcel
import android.os.Parcelable
import com.qualeno.premium.sub.model.paytab.child.TabEntity

/**
 * The entry tiles of the hori_entry_v2 channel.
 */
class PremiumHorizonEntity(var hori_entry: List<TabEntity>? = null) : Parcelable {

    /**
     * A null list travels as null, and the view holder treats that as a row with no tiles.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(TabEntity.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(hori_entry)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumHorizonEntity> = object : Parcelable.Creator<PremiumHorizonEntity> {
            override fun createFromParcel(source: Parcel): PremiumHorizonEntity = PremiumHorizonEntity(source)
            override fun newArray(size: Int): Array<PremiumHorizonEntity?> = arrayOfNulls(size)
        }
    }
}
