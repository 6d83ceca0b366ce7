/*
 * A banner row whose payload is a Parcelable of the kind named by resource_type. When parceled,
 * the type string goes first, so the reading constructor can ask ResourceTypeResolver for the
 * payload's class and use its class loader. getUniqueId builds the row key from the type plus the
 * payload's own key.
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.premium.sub.request.ResourceTypeResolver;

public class PremiumBannerEntity implements Parcelable,ListItem {

    public String resource_type;
    public Parcelable resource;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resource_type);
        // writeParcelable also records the payload's class name, so reading it back needs a class
        // loader that can find that class.
        dest.writeParcelable(this.resource, flags);
    }

    public PremiumBannerEntity() {
    }

    protected PremiumBannerEntity(Parcel in) {
        this.resource_type = in.readString();
        // resource_type has to be read first, because the class loader for the payload is chosen
        // from it.
        this.resource = in.readParcelable(ResourceTypeResolver.resolveClass(resource_type).getClassLoader());
    }

    public static final Creator<PremiumBannerEntity> CREATOR = new Creator<PremiumBannerEntity>() {
        @Override
        public PremiumBannerEntity createFromParcel(Parcel source) {
            return new PremiumBannerEntity(source);
        }

        @Override
        public PremiumBannerEntity[] newArray(int size) {
            return new PremiumBannerEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        if (this.resource  instanceof  ListItem){
            return this.resource_type+((ListItem) resource).getUniqueId();
        }
        // When the payload is not a ListItem, the key is the current time in milliseconds, so it
        // changes between calls instead of staying tied to this banner.
        return ""+System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
