/*
 * Parcelable holder for an article's extra part, written to and read from a Parcel in the order
 * type, title, uri.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An extra part of a premium article, such as its audio (type 2): a title and the uri of the part.
 */
public class ContentArgEntity implements Parcelable {
    public int type;
    public String title;
    public String uri;

    public ContentArgEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes. Reordering either side without the other would
     * shift every field into the wrong slot.
     */
    protected ContentArgEntity(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel to rebuild entries, for example through createTypedArrayList when a
     * VipUpdateStreamArticleEntity is rebuilt.
     */
    public static final Creator<ContentArgEntity> CREATOR = new Creator<ContentArgEntity>() {
        @Override
        public ContentArgEntity createFromParcel(Parcel source) {
            return new ContentArgEntity(source);
        }

        @Override
        public ContentArgEntity[] newArray(int size) {
            return new ContentArgEntity[size];
        }
    };
}
