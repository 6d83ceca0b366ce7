/*
 * Holds a related item's title, image and uri, plus an optional click listener kept in memory
 * only. Parcelling carries just the three strings in a single array, so an unparcelled instance
 * always has a null listener.
 */
package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A related article, discussion or inline ad: title, image and uri; a tap runs the listener, else opens the uri.
 */
public class RelatedArticleEntity implements Parcelable {
    public String title;
    public String image_uri;
    public String uri;
    /**
     * Transient and left out of writeToParcel, so it never crosses a Parcel. It must be set again
     * on a rebuilt instance.
     */
    private transient View.OnClickListener listener;

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{title, image_uri, uri});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RelatedArticleEntity> CREATOR = new Creator<RelatedArticleEntity>() {
        @Override
        public RelatedArticleEntity createFromParcel(Parcel in) {
            // Indexes 0 to 2 follow the order of the array written in writeToParcel: title,
            // image_uri, uri.
            String[] values = in.createStringArray();
            RelatedArticleEntity entity = new RelatedArticleEntity();
            entity.title = values[0];
            entity.image_uri = values[1];
            entity.uri = values[2];
            return entity;
        }

        @Override
        public RelatedArticleEntity[] newArray(int size) {
            return new RelatedArticleEntity[size];
        }
    };
}
