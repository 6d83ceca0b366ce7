/*
 * Models one article of the detail page, with public fields named after the server's JSON keys,
 * and parcels itself as a single JSON string. writeToParcel serialises the whole object with
 * fastjson, and CREATOR parses that string back into a new instance, so no hand-kept field order
 * is needed. Helper methods pick the theme to show, paid first, and filter video URLs by quality.
 */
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
 * An article of the detail page, as the server's JSON (and parcelled as that JSON).
 */
public class NewsDetailEntity implements Parcelable {
    public String id, title, content, content_short, image_uri, vip_type;
    public String recommend_vip_text, recommend_vip_img_uri, recommend_vip_uri;
    public boolean comment_disabled, article_is_vip, is_need_pay, finfo, is_favourite;
    public List<Theme> related_themes;
    /** {vip_id, vip_type, name, description, list_image_uri, promotion_text} of its paid theme. */
    public JSONObject premium_theme;
    public Author author;
    /** Video URL by quality. */
    public Map<String, String> play_urls;
    public String video_key;
    public String selectText;

    public static class Theme {
        public String id, title;
    }

    public static class Author {
        public String id;
    }

    /** The paid theme, else the first related theme, as JSON. */
    public String getPremiumOrFirstTheme() {
        // A paid theme always takes precedence; related_themes is consulted only when
        // premium_theme is null.
        if (premium_theme != null) {
            return premium_theme.toJSONString();
        }
        // Serialises just the first related theme; a null or empty list yields null rather than an
        // empty string.
        return related_themes == null || related_themes.isEmpty() ? null : JSON.toJSONString(related_themes.get(0));
    }

    public boolean isPremiumTheme() {
        return premium_theme != null;
    }

    /** The URLs of that quality (all for ""). */
    public List<String> getPlayUrls(String quality) {
        // Always returns a list, empty when play_urls is null or no key matches, so callers need
        // no null check.
        List<String> urls = new ArrayList<>();
        if (play_urls != null) {
            for (Map.Entry<String, String> url : play_urls.entrySet()) {
                // A null or empty quality matches every entry, in the map's iteration order.
                // Otherwise only the value under that exact key is kept, e.g. {hd: a, sd: b} with
                // "sd" gives [b].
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
        // Writes one JSON string. IgnoreNonFieldGetter keeps getters without a backing field from
        // being written as extra keys.
        dest.writeString(JSON.toJSONString(this, SerializerFeature.IgnoreNonFieldGetter));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsDetailEntity> CREATOR = new Creator<NewsDetailEntity>() {
        @Override
        public NewsDetailEntity createFromParcel(Parcel in) {
            // Parses the string from writeToParcel back into a fresh instance by field name, so
            // the round trip relies on fastjson mapping the same keys in both directions.
            return JSON.parseObject(in.readString(), NewsDetailEntity.class);
        }

        @Override
        public NewsDetailEntity[] newArray(int size) {
            return new NewsDetailEntity[size];
        }
    };
}
