/*
 * Holds a theme card's strings and its product, names the card in lists by a "theme" prefix, and
 * carries it across a Parcel. The Parcel constructor reads back in the order writeToParcel writes,
 * with the product last as a nested Parcelable.
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.global.model.news.child.PremiumProductEntity;

/**
 * Theme card. The image is image_uri, else image_url; the link is uri, else url.
 */
public class PremiumThemeEntity implements Parcelable, ListItem {
    public String id;
    public String title;
    public String description;
    public String image_uri;
    public String image_url;
    public String uri;
    public String url;
    public String vip_discount;
    public PremiumProductEntity product;

    public PremiumThemeEntity() {
    }

    @Override
    public String getUniqueId() {
        // Id "7" gives "theme7", which can never equal an ad's "ad…" id; a null id gives
        // "themenull".
        return "theme" + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.image_uri);
        dest.writeString(this.image_url);
        dest.writeString(this.uri);
        dest.writeString(this.url);
        dest.writeString(this.vip_discount);
        // writeParcelable stores the product's class name along with its fields, and a null
        // product is written and read back as null.
        dest.writeParcelable(this.product, flags);
    }

    protected PremiumThemeEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.image_uri = in.readString();
        this.image_url = in.readString();
        this.uri = in.readString();
        this.url = in.readString();
        this.vip_discount = in.readString();
        // The product's class loader is passed so that readParcelable can find the class whose
        // name was stored.
        this.product = in.readParcelable(PremiumProductEntity.class.getClassLoader());
    }

    public static final Creator<PremiumThemeEntity> CREATOR = new Creator<PremiumThemeEntity>() {
        @Override
        public PremiumThemeEntity createFromParcel(Parcel source) {
            return new PremiumThemeEntity(source);
        }

        @Override
        public PremiumThemeEntity[] newArray(int size) {
            return new PremiumThemeEntity[size];
        }
    };
}
