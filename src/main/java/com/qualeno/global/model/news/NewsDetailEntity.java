package com.qualeno.global.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An article as its detail page shows it (fastjson fields of the server's JSON; parcelled as that JSON).
 */
public class NewsDetailEntity implements Parcelable {
    public String id;
    public String title;
    public String content;
    public String content_short;
    public String image_uri;
    public String vip_type;
    public String recommend_vip_text;
    public String recommend_vip_img_uri;
    public String recommend_vip_uri;
    public boolean comment_disabled;
    public boolean article_is_vip;
    public boolean is_need_pay;
    public boolean finfo;
    public boolean is_favourite;
    public List<Theme> related_themes;
    /** The paid theme the article belongs to: {vip_id, vip_type, name, description, list_image_uri, promotion_text}. */
    public JSONObject premium_theme;
    public Author author;
    /** Video URL by quality. */
    public Map<String, String> play_urls;
    public String video_key;
    /** Text the reader selected, for a poster. */
    public String selectText;

    public static class Theme {
        public String id;
        public String title;
    }

    public static class Author {
        public String id;
    }

    /** The paid theme, else the first related theme, as JSON; null without either. */
    public String getPremiumOrFirstTheme() {
        if (premium_theme != null) {
            return premium_theme.toJSONString();
        }
        return related_themes == null || related_themes.isEmpty() ? null : JSON.toJSONString(related_themes.get(0));
    }

    public boolean isPremiumTheme() {
        return premium_theme != null;
    }

    /** The video URLs of that quality; all of them for an empty quality. */
    public List<String> getPlayUrls(String quality) {
        List<String> urls = new ArrayList<>();
        if (play_urls != null) {
            for (Map.Entry<String, String> url : play_urls.entrySet()) {
                if (TextUtils.isEmpty(quality) || quality.equals(url.getKey())) {
                    urls.add(url.getValue());
                }
            }
        }
        return urls;
    }

    public String getVideoKey() {
        return video_key;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this, SerializerFeature.IgnoreNonFieldGetter));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsDetailEntity> CREATOR = new Creator<NewsDetailEntity>() {
        @Override
        public NewsDetailEntity createFromParcel(Parcel in) {
            return JSON.parseObject(in.readString(), NewsDetailEntity.class);
        }

        @Override
        public NewsDetailEntity[] newArray(int size) {
            return new NewsDetailEntity[size];
        }
    };
}
