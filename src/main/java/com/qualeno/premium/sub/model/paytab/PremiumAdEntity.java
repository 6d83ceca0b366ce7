/*
 * Holds an ad resource's id, title, image and link, names it in lists by an "ad" prefix, and
 * carries the four strings across a Parcel. writeToParcel and the Parcel constructor must keep the
 * same order, because a Parcel is read back by position.
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.advertisement.model.ad.AdDataSource;
import com.qualeno.baseui.adapter.ListItem;

/**
 * An ad among the premium resources; its title, image and link arrive with it or later from the ad
 * server (IvankaAdFetcher), which then tells the observers.
 */
public class PremiumAdEntity extends AdDataSource implements Parcelable, ListItem {
    public String id;
    public String title;
    public String image_uri;
    public String uri;

    public PremiumAdEntity() {
    }

    @Override
    public String getUniqueId() {
        // Java string concatenation: id "42" gives "ad42" and a null id gives "adnull". The prefix
        // keeps an ad apart from a theme with the same id ("theme42").
        return "ad" + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
    }

    protected PremiumAdEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.image_uri = in.readString();
        this.uri = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds an ad from a Parcel.
     */
    public static final Creator<PremiumAdEntity> CREATOR = new Creator<PremiumAdEntity>() {
        @Override
        public PremiumAdEntity createFromParcel(Parcel source) {
            return new PremiumAdEntity(source);
        }

        @Override
        public PremiumAdEntity[] newArray(int size) {
            return new PremiumAdEntity[size];
        }
    };
}
