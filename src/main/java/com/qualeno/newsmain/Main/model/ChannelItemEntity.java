/*
 * A public-field channel record that can travel in a Parcel. writeToParcel and the Parcel
 * constructor handle key, display_name, uri and selected in that same order, and Android rebuilds
 * instances through CREATOR.
 */
package com.qualeno.newsmain.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news channel: its key ("recommend" is the latest-news channel), the name shown on its tab, the route of its
 * page and whether the reader shows it.
 */
public class ChannelItemEntity implements Parcelable {

    public static final Creator<ChannelItemEntity> CREATOR = new Creator<ChannelItemEntity>() {
        @Override
        public ChannelItemEntity createFromParcel(Parcel in) {
            return new ChannelItemEntity(in);
        }

        @Override
        public ChannelItemEntity[] newArray(int size) {
            return new ChannelItemEntity[size];
        }
    };

    public String key;
    public String display_name;
    public String uri;
    public boolean selected;

    /**
     * The no-argument constructor leaves the strings null and selected false, so JSON parsing can
     * create the object and set its public fields.
     */
    public ChannelItemEntity() {
    }

    protected ChannelItemEntity(Parcel in) {
        key = in.readString();
        display_name = in.readString();
        uri = in.readString();
        // selected travels as a single byte, 1 or 0. Any nonzero byte reads back as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reading constructor exactly, or the strings land in the wrong
        // fields.
        dest.writeString(key);
        dest.writeString(display_name);
        dest.writeString(uri);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
