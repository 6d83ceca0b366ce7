/*
 * Holds one channel's fields as a list row, and lets it be passed between Android components by
 * writing the fields into a Parcel and reading them back through the protected Parcel constructor,
 * which CREATOR calls. The read order must match the write order exactly. Both follow an order
 * that differs from the declarations, with version before uri and precedence before introduction.
 */
package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.ListItem;

public class ChannelEntity implements Parcelable,ListItem {
    public String id;
    public String title;
    public String type;
    public String status;
    public String introduction;
    public String uri;
    public String version;
    public boolean is_deleted;
    public int precedence;
    public boolean show_less;
    public String style;

    public ChannelEntity() {
    }

    @Override
    public String getUniqueId() {
        // The "channelEntity" prefix keeps this key apart from a row of another type that has the
        // same id, such as a topic keyed as "topic"+id; a null id gives "channelEntitynull".
        return "channelEntity" + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.version);
        dest.writeString(this.uri);
        dest.writeString(this.style);
        dest.writeInt(this.precedence);
        dest.writeString(this.introduction);
        // Each boolean takes one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.is_deleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show_less ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow writeToParcel step for step; a new field has to go at the same position in
     * both methods.
     */
    protected ChannelEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.status = in.readString();
        this.version = in.readString();
        this.uri = in.readString();
        this.style = in.readString();
        this.precedence = in.readInt();
        this.introduction = in.readString();
        this.is_deleted = in.readByte() != 0;
        this.show_less = in.readByte() != 0;
    }

    public static final Creator<ChannelEntity> CREATOR = new Creator<ChannelEntity>() {
        @Override
        public ChannelEntity createFromParcel(Parcel source) {
            return new ChannelEntity(source);
        }

        @Override
        public ChannelEntity[] newArray(int size) {
            return new ChannelEntity[size];
        }
    };
}
