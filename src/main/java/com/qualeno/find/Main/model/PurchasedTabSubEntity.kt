/*
 * Holds one purchased item as a type tag plus a parcelable resource whose class depends on that
 * tag. The tag is written to the parcel first, so that reading can resolve the class loader from
 * it before unpacking the resource. The item's identity comes from the resource when it is an
 * IDifference, and from the tag otherwise.
 */
package com.qualeno.find.Main.model

import android.os.Parcel
import android.os.Parcelable
import com.qualeno.baseui.adapter.IDifference
import com.qualeno.find.Main.util.ResourceTypeResolver

class PurchasedTabSubEntity():Parcelable, IDifference{
    constructor(parcel: Parcel?) : this() {
        resource_type = parcel?.readString()
        // This must run after resource_type is read; an unknown tag resolves to no class and so
        // passes a null class loader.
        resource = parcel?.let { parcel.readParcelable(ResourceTypeResolver.resolveClass(resource_type)?.classLoader) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resource_type)
        parcel.writeParcelable(resource,flags)
    }

    override fun describeContents(): Int = 0

    var resource_type:String? = null

    var resource:Parcelable? = null

    override val uniqueId: String?
        get() =  if(resource is IDifference) (resource as? IDifference)?.uniqueId else resource_type

    companion object CREATOR : Parcelable.Creator<PurchasedTabSubEntity> {
        override fun createFromParcel(parcel: Parcel): PurchasedTabSubEntity {
            return PurchasedTabSubEntity(parcel)
        }

        override fun newArray(size: Int): Array<PurchasedTabSubEntity?> {
            return arrayOfNulls(size)
        }
    }

}
