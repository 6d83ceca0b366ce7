/*
 * One channel resource with a string title, a string type and any Parcelable body. Readers such as
 * PremiumAdBannerViewHolder cast resource to the class they expect. Parceling writes the title,
 * the type and then the resource, and the reading constructor follows the same order.
 */
package com.qualeno.premium.sub.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One resource of a channel: resource_type names the class of resource ("premium-topic", "theme",
 * "ad").
 */
class PremiumTabSubEntity() : Parcelable {
    var resource_title: String? = null

    var resource_type: String? = null

    /**
     * When the resource is missing or of an unexpected class, the holders' as? casts give null
     * instead of throwing.
     */
    var resource: Parcelable? = null

    constructor(parcel: Parcel) : this() {
        resource_title = parcel.readString()
        resource_type = parcel.readString()
        // The module's own class loader knows every resource class.
        resource = parcel.readParcelable(PremiumTabSubEntity::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resource_title)
        parcel.writeString(resource_type)
        // writeParcelable records the resource's class name before its data, and a null resource
        // is written as null and read back as null.
        parcel.writeParcelable(resource, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumTabSubEntity> = object : Parcelable.Creator<PremiumTabSubEntity> {
            override fun createFromParcel(source: Parcel): PremiumTabSubEntity = PremiumTabSubEntity(source)
            override fun newArray(size: Int): Array<PremiumTabSubEntity?> = arrayOfNulls(size)
        }
    }
}
