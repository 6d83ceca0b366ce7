/*
 * Parcelable holder for the single match_type string, which is exposed through a getter as well as
 * the public field.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a premium feed item matched the user's purchases: match_type is "theme" or "premium-topic".
 */
public class MatchPaidEntity implements Parcelable {
    public String match_type;

    public MatchPaidEntity() {
    }

    public String getMatch_type() {
        return match_type;
    }

    /**
     * The Parcel layout is one string, read here in the same order writeToParcel writes it.
     */
    protected MatchPaidEntity(Parcel in) {
        this.match_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.match_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls this Creator to rebuild the entity from a Parcel and to size arrays of
     * it.
     */
    public static final Creator<MatchPaidEntity> CREATOR = new Creator<MatchPaidEntity>() {
        @Override
        public MatchPaidEntity createFromParcel(Parcel source) {
            return new MatchPaidEntity(source);
        }

        @Override
        public MatchPaidEntity[] newArray(int size) {
            return new MatchPaidEntity[size];
        }
    };
}
