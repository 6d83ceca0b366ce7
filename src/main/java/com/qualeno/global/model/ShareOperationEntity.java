/*
 * Describes one article action offered in the share sheet as an int type code plus the title shown
 * for it. Instances come only from the static factories, which pair a type constant with a string
 * resource and resolve it to text through ResourceUtils at creation. Both fields are final.
 * Parcelling writes the type and the already resolved title, so a rebuilt instance keeps that text
 * without looking the resource up again.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.R;
import com.qualeno.helper.utils.ResourceUtils;

/**
 * An article operation of the share sheet: NOTE, FAV, FONT, LATER_READ or REPORT, with its title.
 */
public class ShareOperationEntity implements Parcelable {
    /**
     * Type codes that tell the actions apart; they travel through Parcels as plain ints.
     */
    public static final int NOTE = 1, FAV = 2, FONT = 3, LATER_READ = 4, REPORT = 5;

    public final int type;
    public final String title;

    /**
     * Takes a string resource id and resolves it immediately, so title always holds text, never
     * the id.
     */
    private ShareOperationEntity(int type, int title) {
        this(type, ResourceUtils.getString(title));
    }

    private ShareOperationEntity(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public static ShareOperationEntity getTextFontEntity() {
        return new ShareOperationEntity(FONT, R.string.news_detail_font_text);
    }

    public static ShareOperationEntity getNoteOpera() {
        return new ShareOperationEntity(NOTE, R.string.news_detail_op_note);
    }

    public static ShareOperationEntity getLaterReadEntity() {
        return new ShareOperationEntity(LATER_READ, R.string.news_detail_op_later);
    }

    /**
     * The favourite title follows the current state: the faved label when isFav is true, otherwise
     * the plain favourite label.
     */
    public static ShareOperationEntity getFavOperationEntity(boolean isFav) {
        return new ShareOperationEntity(FAV, isFav ? R.string.news_detail_op_faved : R.string.news_detail_fav_text);
    }

    public static ShareOperationEntity getReport() {
        return new ShareOperationEntity(REPORT, R.string.news_detail_op_report);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareOperationEntity> CREATOR = new Creator<ShareOperationEntity>() {
        @Override
        public ShareOperationEntity createFromParcel(Parcel in) {
            // Reads type then title, in the order writeToParcel wrote them, and uses the String
            // constructor, so no resource lookup happens on unparcel.
            return new ShareOperationEntity(in.readInt(), in.readString());
        }

        @Override
        public ShareOperationEntity[] newArray(int size) {
            return new ShareOperationEntity[size];
        }
    };
}
