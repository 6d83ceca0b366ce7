/*
 * Carries one channel block: its identity and display strings, a total count, a cursor, and its
 * items held as a generic Parcelable. Parceling writes the strings, then the count, then the
 * items. The protected constructor called by CREATOR reads them back in that same order.
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;

public class PremiumNewChannelEntity implements Parcelable {

    public String channel_type;
    public String id;
    public String detail_uri;
    public String style;
    public String title;

    public int total_count;
    public String cursor;

    /**
     * Typed only as Parcelable, so whatever class is stored here must be loadable by this class's
     * class loader when read back.
     */
    public Parcelable items;

    public PremiumNewChannelEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declarations, with title right after channel_type and
        // id after detail_uri; the constructor follows this order, not the field order.
        dest.writeString(this.channel_type);
        dest.writeString(this.title);
        dest.writeString(this.detail_uri);
        dest.writeString(this.id);
        dest.writeString(this.cursor);
        dest.writeString(this.style);
        dest.writeInt(this.total_count);
        // A null items value is written as a null marker and read back as null.
        dest.writeParcelable(this.items, flags);
    }

    protected PremiumNewChannelEntity(Parcel in) {
        this.channel_type = in.readString();
        this.title = in.readString();
        this.detail_uri = in.readString();
        this.id = in.readString();
        this.cursor = in.readString();
        this.style = in.readString();
        this.total_count = in.readInt();
        // The loader comes from PremiumNewChannelEntity, not from the items' own class, so the
        // stored class must be visible to it.
        this.items = in.readParcelable(PremiumNewChannelEntity.class.getClassLoader());
    }

    public static final Creator<PremiumNewChannelEntity> CREATOR = new Creator<PremiumNewChannelEntity>() {
        @Override
        public PremiumNewChannelEntity createFromParcel(Parcel source) {
            return new PremiumNewChannelEntity(source);
        }

        @Override
        public PremiumNewChannelEntity[] newArray(int size) {
            return new PremiumNewChannelEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
