/*
 * Carries a single count, syspush, through a Parcel so it can travel in a Bundle.
 */
package com.qualeno.global.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unread message counts by kind; passed to the message list in its arguments.
 */
public class MsgCountEntity implements Parcelable {
    public int syspush;

    public MsgCountEntity() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; a new field needs a matching change in
     * both.
     */
    protected MsgCountEntity(Parcel in) {
        this.syspush = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.syspush);
    }

    @Override
    public int describeContents() {
        // 0 because the entity holds no file descriptors.
        return 0;
    }

    public static final Creator<MsgCountEntity> CREATOR = new Creator<MsgCountEntity>() {
        @Override
        public MsgCountEntity createFromParcel(Parcel source) {
            return new MsgCountEntity(source);
        }

        @Override
        public MsgCountEntity[] newArray(int size) {
            return new MsgCountEntity[size];
        }
    };
}
