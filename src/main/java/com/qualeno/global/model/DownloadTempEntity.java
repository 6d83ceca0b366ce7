/*
 * Holds one queued audio or video download together with the article it came from, and carries it
 * across Android Parcels. Fields are public and are set either directly or through the nested
 * Builder. The Parcel constructor reads back exactly what writeToParcel writes: status, then nine
 * strings packed in one array, then createTime. CREATOR is the entry point the platform uses to
 * rebuild an instance, and it delegates to that constructor.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio or video file waiting in the download queue, with the article it came from.
 */
public class DownloadTempEntity implements Parcelable {
    public int status;
    public String downloadUrl, imageUrl, title, articleId, topicId, extra, source, routerUrl, contentType;
    public long createTime;

    public DownloadTempEntity() {
    }

    /**
     * Reads in the same order writeToParcel wrote: the int, then the string array, then the long.
     * Reordering either side shifts every value that follows it.
     */
    protected DownloadTempEntity(Parcel in) {
        status = in.readInt();
        // The array carries all nine string fields, nulls included, so indexes 0 to 8 match the
        // order of the array built in writeToParcel. A new string field must be added to both
        // sides at the same index.
        String[] texts = in.createStringArray();
        downloadUrl = texts[0];
        imageUrl = texts[1];
        title = texts[2];
        articleId = texts[3];
        topicId = texts[4];
        extra = texts[5];
        source = texts[6];
        routerUrl = texts[7];
        contentType = texts[8];
        createTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        // Packing the strings in one array keeps their order in a single place. That order must
        // match the indexes read in the Parcel constructor.
        dest.writeStringArray(new String[]{downloadUrl, imageUrl, title, articleId, topicId, extra, source, routerUrl, contentType});
        dest.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadTempEntity> CREATOR = new Creator<DownloadTempEntity>() {
        @Override
        public DownloadTempEntity createFromParcel(Parcel source) {
            return new DownloadTempEntity(source);
        }

        @Override
        public DownloadTempEntity[] newArray(int size) {
            return new DownloadTempEntity[size];
        }
    };

    /**
     * Fills a single instance in place, and build returns that same instance rather than a copy.
     * Setters called after build therefore change the entity already handed out, so each Builder
     * should make one entity only. Fields never set stay null or 0.
     */
    public static class Builder {
        private final DownloadTempEntity entity = new DownloadTempEntity();

        public Builder status(int status) {
            entity.status = status;
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            entity.downloadUrl = downloadUrl;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            entity.imageUrl = imageUrl;
            return this;
        }

        public Builder title(String title) {
            entity.title = title;
            return this;
        }

        public Builder articleId(String articleId) {
            entity.articleId = articleId;
            return this;
        }

        public Builder topicId(String topicId) {
            entity.topicId = topicId;
            return this;
        }

        public Builder extra(String extra) {
            entity.extra = extra;
            return this;
        }

        public Builder source(String source) {
            entity.source = source;
            return this;
        }

        public Builder routerUrl(String routerUrl) {
            entity.routerUrl = routerUrl;
            return this;
        }

        public Builder contentType(String contentType) {
            entity.contentType = contentType;
            return this;
        }

        public Builder createTime(long createTime) {
            entity.createTime = createTime;
            return this;
        }

        public DownloadTempEntity build() {
            return entity;
        }
    }
}
