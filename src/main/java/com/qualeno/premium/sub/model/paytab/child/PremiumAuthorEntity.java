/*
 * Carries a paid topic author's display name and short intro across a Parcel as two strings.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Author of a paid topic.
 */
public class PremiumAuthorEntity implements Parcelable {
    public String display_name;
    public String author_short_intro;

    public PremiumAuthorEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads display_name and then author_short_intro, so these two
        // writes must keep this order. Swapping them would swap the two fields in the rebuilt
        // copy.
        dest.writeString(this.display_name);
        dest.writeString(this.author_short_intro);
    }

    protected PremiumAuthorEntity(Parcel in) {
        this.display_name = in.readString();
        this.author_short_intro = in.readString();
    }

    public static final Creator<PremiumAuthorEntity> CREATOR = new Creator<PremiumAuthorEntity>() {
        @Override
        public PremiumAuthorEntity createFromParcel(Parcel source) {
            return new PremiumAuthorEntity(source);
        }

        @Override
        public PremiumAuthorEntity[] newArray(int size) {
            return new PremiumAuthorEntity[size];
        }
    };
}
