/*
 * Carries one entry tile's type, title, image and link across a Parcel as four strings.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry tile of the premium home page's entry row (hori_entry_v2).
 */
public class TabEntity implements Parcelable {
    /**
     * A string here, unlike the integer view type of PremiumResourceEntity; it passes through the
     * Parcel as is.
     */
    public String type;
    public String title;
    public String image_uri;
    public String uri;

    public TabEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order type, title, image_uri, uri matches the reads in the Parcel constructor.
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
    }

    protected TabEntity(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        this.image_uri = in.readString();
        this.uri = in.readString();
    }

    public static final Creator<TabEntity> CREATOR = new Creator<TabEntity>() {
        @Override
        public TabEntity createFromParcel(Parcel source) {
            return new TabEntity(source);
        }

        @Override
        public TabEntity[] newArray(int size) {
            return new TabEntity[size];
        }
    };
}
