/*
 * Represents a topic row built from nested Parcelables (author, image, latest article, product)
 * plus counts, times, media-kind flags and text fields. getAudioVideoTag turns the audio and video
 * flags into a localized label from string resources, and getUniqueId gives the row key. All
 * fields are parceled in one fixed order and read back in that same order by the protected
 * constructor that CREATOR calls. product is written last, although it is declared before the time
 * and count fields.
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.global.model.news.child.PremiumProductEntity;
import com.qualeno.global.model.purchased.ImageEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.model.paytab.child.ArticleEntity;
import com.qualeno.premium.sub.model.paytab.child.PremiumAuthorEntity;

public class PremiumTopicEntity implements Parcelable,ListItem {
    public PremiumAuthorEntity author;
    public int content_count;
    public long display_time;

    public String id;
    public ImageEntity image;

    public boolean is_audio;
    public boolean is_text;
    public boolean is_video;
    public boolean is_internal;

    public String sub_title;
    public String summary;
    public String title;
    public String uri;

    public String summary_rich_text;

    public boolean is_priced;

    public ArticleEntity latest_article;
    public PremiumProductEntity product;
    public long most_recent_content_time;
    public long pageviews;
    public int precedence;
    public String vip_discount;

    /**
     * The combined case is checked first, or the audio-only branch would catch a topic that has
     * both. For example, is_audio and is_video both true give premium_audio_video, and both false
     * give the empty string whatever is_text holds.
     */
    public String getAudioVideoTag(){
       if(is_audio && is_video){
           return ResourceUtils.getString(R.string.premium_audio_video);
       }else if(is_audio){
           return ResourceUtils.getString(R.string.premium_audio);
       }else if(is_video){
           return ResourceUtils.getString(R.string.premium_video);
       }else {
           return "";
       }
    }

    public PremiumTopicEntity() {
    }

    @Override
    public String getUniqueId() {
        // The "topic" prefix keeps a topic's key apart from a channel row keyed as
        // "channelEntity"+id with the same id.
        return "topic"+id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects go through writeParcelable, which stores their class name and writes a
        // null marker for null, so each of them may be null here.
        dest.writeParcelable(this.author, flags);
        dest.writeInt(this.content_count);
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeParcelable(this.image, flags);
        dest.writeByte(this.is_audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_text ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_internal ? (byte) 1 : (byte) 0);
        dest.writeString(this.sub_title);
        dest.writeString(this.summary);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.summary_rich_text);
        // is_priced comes after summary_rich_text rather than with the other flags; the
        // constructor reads it at the same spot.
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.latest_article, flags);
        dest.writeLong(this.most_recent_content_time);
        dest.writeLong(this.pageviews);
        dest.writeInt(this.precedence);
        dest.writeString(this.vip_discount);
        // product is written last, after vip_discount, so any field added after it must be read
        // after product as well.
        dest.writeParcelable(this.product, flags);
    }

    protected PremiumTopicEntity(Parcel in) {
        // Each nested read uses the class loader of the class expected at that position, which
        // must match the object written there.
        this.author = in.readParcelable(PremiumAuthorEntity.class.getClassLoader());
        this.content_count = in.readInt();
        this.display_time = in.readLong();
        this.id = in.readString();
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.is_audio = in.readByte() != 0;
        this.is_text = in.readByte() != 0;
        this.is_video = in.readByte() != 0;
        this.is_internal = in.readByte() != 0;
        this.sub_title = in.readString();
        this.summary = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.summary_rich_text = in.readString();
        this.is_priced = in.readByte() != 0;
        this.latest_article = in.readParcelable(ArticleEntity.class.getClassLoader());
        this.most_recent_content_time = in.readLong();
        this.pageviews = in.readLong();
        this.precedence = in.readInt();
        this.vip_discount = in.readString();
        // The last read here pairs with the last write in writeToParcel; a mismatch anywhere
        // shifts every later field.
        this.product = in.readParcelable(PremiumProductEntity.class.getClassLoader());
    }

    public static final Creator<PremiumTopicEntity> CREATOR = new Creator<PremiumTopicEntity>() {
        @Override
        public PremiumTopicEntity createFromParcel(Parcel source) {
            return new PremiumTopicEntity(source);
        }

        @Override
        public PremiumTopicEntity[] newArray(int size) {
            return new PremiumTopicEntity[size];
        }
    };
}
