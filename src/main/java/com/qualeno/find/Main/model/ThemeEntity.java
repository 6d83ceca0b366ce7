/*
 * Parcelable subscribed theme that can also sit in lists as a ListItem, with its id as identity.
 * ThemeListRequest reads its list of these from the answer's items array.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.ListItem;

/**
 * A subscribed theme: url is its page, is_push whether its update push is switched on.
 */
public class ThemeEntity implements Parcelable, ListItem {
    public String id;
    public String url;
    public String title;
    public boolean is_push;

    public ThemeEntity() {
    }

    /**
     * The item's identity for list use is the theme id.
     */
    @Override
    public String getUniqueId() {
        return id;
    }

    protected ThemeEntity(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        this.is_push = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeByte(this.is_push ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThemeEntity> CREATOR = new Creator<ThemeEntity>() {
        @Override
        public ThemeEntity createFromParcel(Parcel source) {
            return new ThemeEntity(source);
        }

        @Override
        public ThemeEntity[] newArray(int size) {
            return new ThemeEntity[size];
        }
    };
}
