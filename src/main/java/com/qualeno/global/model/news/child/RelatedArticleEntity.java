package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A related article (or discussion, or an inline ad shown as one): its title, image and uri. A tap runs the listener,
 * else opens the uri.
 */
public class RelatedArticleEntity implements Parcelable {
    public String title;
    public String image_uri;
    public String uri;
    private transient View.OnClickListener listener;

    public RelatedArticleEntity() {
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
        dest.writeString(image_uri);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RelatedArticleEntity> CREATOR = new Creator<RelatedArticleEntity>() {
        @Override
        public RelatedArticleEntity createFromParcel(Parcel in) {
            RelatedArticleEntity entity = new RelatedArticleEntity();
            entity.title = in.readString();
            entity.image_uri = in.readString();
            entity.uri = in.readString();
            return entity;
        }

        @Override
        public RelatedArticleEntity[] newArray(int size) {
            return new RelatedArticleEntity[size];
        }
    };
}
