/*
 * Parcelable premium article, read from the updates feed when resource_type is "article". Besides
 * carrying its fields, it picks the feed view type from content_type and offers lookups into its
 * extra parts and topics.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.ListItem;

import java.util.List;

/**
 * A premium article in the updates feed. content_type says what it carries (CONTENT_AUDIO, CONTENT_VIDEO or
 * text); args holds its extra parts by the same type codes, e.g. the audio under type 2.
 */
public class VipUpdateStreamArticleEntity implements Parcelable, ListItem {
    /**
     * Type codes shared by content_type and ContentArgEntity.type, so getArgByType(CONTENT_AUDIO)
     * finds the audio part.
     */
    public static final int CONTENT_AUDIO = 2;
    public static final int CONTENT_VIDEO = 3;

    public String id;
    public String title;
    public String uri;
    public String image_uri;
    /**
     * These are boxed, so they can be null, and callers must check before unboxing.
     */
    public Boolean is_priced;
    public Boolean is_paid;
    public int content_type;
    public List<ContentArgEntity> args;
    public List<RelatedTopicEntity> related_topics;

    public VipUpdateStreamArticleEntity() {
    }

    /**
     * The first extra part of the given type, or null.
     */
    public ContentArgEntity getArgByType(int type) {
        // A null list gives null. With args of types [1, 2, 2] and type 2, the first of the two
        // type-2 entries is returned.
        if (args != null) {
            for (ContentArgEntity arg : args) {
                if (arg.type == type) {
                    return arg;
                }
            }
        }
        return null;
    }

    public int getViewType() {
        // Codes other than 2 and 3, such as 0 or 1, fall back to the plain article view.
        if (content_type == CONTENT_AUDIO) {
            return PremiumContentEntity.NEWS_AUDIO;
        } else if (content_type == CONTENT_VIDEO) {
            return PremiumContentEntity.NEWS_VIDEO;
        }
        return PremiumContentEntity.NEWS_ARTICLE;
    }

    /**
     * The first topic the article belongs to, or null.
     */
    public RelatedTopicEntity getTopicEntity() {
        // Both a null list and an empty list give null, so callers need only one check.
        return related_topics == null || related_topics.isEmpty() ? null : related_topics.get(0);
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the uri field, although the getter's name differs from the field's.
     */
    public String getUrl() {
        return uri;
    }

    public String getImage_uri() {
        return image_uri;
    }

    public Boolean is_priced() {
        return is_priced;
    }

    public Boolean is_paid() {
        return is_paid;
    }

    public int getContentType() {
        return content_type;
    }

    public List<RelatedTopicEntity> getRelated_topics() {
        return related_topics;
    }

    protected VipUpdateStreamArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.image_uri = in.readString();
        // readValue restores a null written by writeValue, so all three states of each Boolean
        // survive the Parcel.
        this.is_priced = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.is_paid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.content_type = in.readInt();
        // createTypedArrayList turns the -1 that writeTypedList writes for a null list back into
        // null, so null and empty lists stay distinct.
        this.args = in.createTypedArrayList(ContentArgEntity.CREATOR);
        this.related_topics = in.createTypedArrayList(RelatedTopicEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the protected constructor's read order field by field.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.image_uri);
        dest.writeValue(this.is_priced);
        dest.writeValue(this.is_paid);
        dest.writeInt(this.content_type);
        dest.writeTypedList(this.args);
        dest.writeTypedList(this.related_topics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipUpdateStreamArticleEntity> CREATOR = new Creator<VipUpdateStreamArticleEntity>() {
        @Override
        public VipUpdateStreamArticleEntity createFromParcel(Parcel source) {
            return new VipUpdateStreamArticleEntity(source);
        }

        @Override
        public VipUpdateStreamArticleEntity[] newArray(int size) {
            return new VipUpdateStreamArticleEntity[size];
        }
    };
}
