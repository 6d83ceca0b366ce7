/*
 * The fields are package-private, so ShareBuilder fills them and ShareUtils reads them. The entity
 * can also pass through a Parcel, for example inside an Intent.
 */
package com.qualeno.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What to share: a link with its title, text and thumbnail, or (in image mode) a picture with its link.
 */
public class ShareEntity implements Parcelable {
    String title;
    String content;
    String description;
    String url;
    String image;
    Bitmap bitmap;
    boolean imageMode;

    ShareEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel() writes them. Changing one order
     * without the other mixes up the values.
     */
    protected ShareEntity(Parcel in) {
        title = in.readString();
        content = in.readString();
        description = in.readString();
        url = in.readString();
        image = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        imageMode = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeParcelable(bitmap, flags);
        // The flag travels as a byte: 1 for true, 0 for false.
        dest.writeByte(imageMode ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // 0 means there are no file descriptors among the contents.
        return 0;
    }

    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel in) {
            return new ShareEntity(in);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };
}
