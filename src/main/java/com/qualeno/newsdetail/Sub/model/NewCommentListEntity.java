/*
 * A Parcelable row model built through createEntity, which takes a title and a type (0, the
 * section-title case, when the type is left out). Only title and type cross a parcel, written and
 * read in that order. A row rebuilt from a parcel therefore has a null listener until setListener
 * is called again.
 */
package com.qualeno.newsdetail.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A non-comment row of the article's comment list: a section title (type 0), a spacer (4), the "more" row (6)
 * or the empty notice (3000). The click listener stays in memory and is not parcelled.
 */
public class NewCommentListEntity implements Parcelable {

    public static final Creator<NewCommentListEntity> CREATOR = new Creator<NewCommentListEntity>() {
        @Override
        public NewCommentListEntity createFromParcel(Parcel in) {
            return new NewCommentListEntity(in);
        }

        @Override
        public NewCommentListEntity[] newArray(int size) {
            return new NewCommentListEntity[size];
        }
    };

    private String title;
    private int type;
    private View.OnClickListener listener;

    public NewCommentListEntity() {
    }

    /**
     * Reads in writeToParcel's order, and listener stays null.
     */
    protected NewCommentListEntity(Parcel in) {
        title = in.readString();
        type = in.readInt();
    }

    /**
     * RelatedFragment uses this form for its headings and for the empty-comments row.
     */
    public static NewCommentListEntity createEntity(String title) {
        return createEntity(title, 0);
    }

    /**
     * Goes through the no-argument constructor, so listener starts out null.
     */
    public static NewCommentListEntity createEntity(String title, int type) {
        NewCommentListEntity entity = new NewCommentListEntity();
        entity.title = title;
        entity.type = type;
        return entity;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
