/*
 * Pairs a list row's view type with a Parcelable payload and a few strings, and copies the whole
 * row across a Parcel. The Parcel constructor passes the first three values to the primary
 * constructor and reads the rest afterwards. Its read order must therefore match writeToParcel
 * field for field.
 */
package com.qualeno.premium.sub.model.paytab

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of the premium lists. type is the row's view type; entity is the row's data, whose class
 * depends on the type. A title row (type 18) carries stickyTitle and, when it links to more,
 * rightText and url.
 */
class PremiumResourceEntity(
    var type: Int? = null,
    var entity: Parcelable? = null,
    var style: String? = null
) : Parcelable {
    var channel: String? = null
    var id: String? = null
    var rightText: String? = null
    var url: String? = null
    var stickyTitle: String? = null

    /**
     * A section title row.
     */
    constructor(title: String?) : this(18) {
        stickyTitle = title
    }

    /**
     * readValue keeps a null type null, because writeValue records the null. readParcelable
     * rebuilds entity from the class name that writeParcelable stored, loading it with this
     * class's class loader.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readParcelable<Parcelable>(PremiumResourceEntity::class.java.classLoader),
        source.readString()
    ) {
        channel = source.readString()
        id = source.readString()
        rightText = source.readString()
        url = source.readString()
        stickyTitle = source.readString()
    }

    /**
     * Writes type, entity, style, channel, id, rightText, url and stickyTitle, in the order the
     * Parcel constructor reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(type)
        writeParcelable(entity, flags)
        writeString(style)
        writeString(channel)
        writeString(id)
        writeString(rightText)
        writeString(url)
        writeString(stickyTitle)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumResourceEntity> = object : Parcelable.Creator<PremiumResourceEntity> {
            override fun createFromParcel(source: Parcel): PremiumResourceEntity = PremiumResourceEntity(source)
            override fun newArray(size: Int): Array<PremiumResourceEntity?> = arrayOfNulls(size)
        }
    }
}
