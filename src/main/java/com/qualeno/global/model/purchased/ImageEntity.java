/*
 * Carries a paid topic's vertical cover image URI across Parcels as a single string. writeToParcel
 * and the Parcel constructor used by CREATOR each handle only that one value.
 */
package com.qualeno.global.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cover image of a paid topic.
 */
public class ImageEntity implements Parcelable {
    public String vertical_image_uri;

    /**
     * Leaves vertical_image_uri null until it is set directly.
     */
    public ImageEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vertical_image_uri);
    }

    protected ImageEntity(Parcel in) {
        this.vertical_image_uri = in.readString();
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
