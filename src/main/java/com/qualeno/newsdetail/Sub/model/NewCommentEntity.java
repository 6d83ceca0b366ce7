/*
 * A Parcelable comment row. writeToParcel and the parcel constructor both handle commentType,
 * user_name and content in that order. The order has to stay the same in both, or the values land
 * in the wrong fields.
 */
package com.qualeno.newsdetail.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comment under an article: its writer's name and text. commentType is the kind of resource it belongs to
 * ("article" by default).
 */
public class NewCommentEntity implements Parcelable {

    /**
     * Required by Parcelable; createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<NewCommentEntity> CREATOR = new Creator<NewCommentEntity>() {
        @Override
        public NewCommentEntity createFromParcel(Parcel in) {
            return new NewCommentEntity(in);
        }

        @Override
        public NewCommentEntity[] newArray(int size) {
            return new NewCommentEntity[size];
        }
    };

    /**
     * Private with accessors, unlike the public name and content fields.
     */
    private String commentType;
    public String user_name;
    public String content;

    public NewCommentEntity() {
    }

    protected NewCommentEntity(Parcel in) {
        commentType = in.readString();
        user_name = in.readString();
        content = in.readString();
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentType);
        dest.writeString(user_name);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }
}
