package com.qualeno.global.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The images of a purchasable product.
 */
public class ImageEntity implements Parcelable {
    public String vertical_image_uri;

    public ImageEntity() {
    }

    protected ImageEntity(Parcel in) {
        this.vertical_image_uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vertical_image_uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
