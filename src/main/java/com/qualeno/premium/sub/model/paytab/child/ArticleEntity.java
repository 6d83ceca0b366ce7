/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a copy passed through a Parcel is a new empty instance. Any field added must be
 * written and read in the same order in both places.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The latest article of a paid topic.
 */
public class ArticleEntity implements Parcelable {

    public ArticleEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ArticleEntity(Parcel in) {
    }

    public static final Creator<ArticleEntity> CREATOR = new Creator<ArticleEntity>() {
        @Override
        public ArticleEntity createFromParcel(Parcel source) {
            return new ArticleEntity(source);
        }

        @Override
        public ArticleEntity[] newArray(int size) {
            return new ArticleEntity[size];
        }
    };
}
