/*
 * Describes one entry of the user's main page menu, such as orders, wallet or settings, as a
 * Parcelable list item with its icons, titles, target uri and a type string. The type drives
 * trace, which logs an analytics event for known types. The uri serves as the item's unique id,
 * while sub_title and tag alone decide equality and hash.
 */
package com.qualeno.find.Main.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.AdapterItem;
import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.helper.utils.analytics.Analytics;

import java.util.Objects;

public class ItemInfoEntity implements Parcelable, ListItem , AdapterItem {
    public String icon_v2;
    public String sub_title;
    public boolean is_open;
    public String icon_night_v2;
    public String title;
    public String uri;
    public String icon;
    public String type;
    public String night_icon;
    public boolean require_login;
    public String tag;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The uri is the item's identity for list handling, so two items with the same uri share an id
     * even when equals says they differ. A null uri gives a null id.
     */
    @Override
    public String getUniqueId() {
        return uri;
    }

    public ItemInfoEntity() {
    }

    /**
     * Writes the fields in this order, which is not the declaration order, and the Parcel
     * constructor reads the same sequence. Booleans are written as a 1 or 0 byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.icon_v2);
        dest.writeString(this.icon_night_v2);
        dest.writeString(this.night_icon);
        dest.writeByte(this.is_open ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.type);
        dest.writeString(this.uri);
        dest.writeString(this.tag);
        dest.writeByte(this.require_login ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back what writeToParcel wrote, in the same order; any change to one method must be
     * made to the other.
     */
    protected ItemInfoEntity(Parcel in) {
        this.icon = in.readString();
        this.icon_v2 = in.readString();
        this.icon_night_v2 = in.readString();
        this.night_icon = in.readString();
        this.is_open = in.readByte() != 0;
        this.title = in.readString();
        this.sub_title = in.readString();
        this.type = in.readString();
        this.uri = in.readString();
        this.tag = in.readString();
        this.require_login = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ItemInfoEntity> CREATOR = new Creator<ItemInfoEntity>() {

        @Override
        public ItemInfoEntity createFromParcel(Parcel source) {
            return new ItemInfoEntity(source);
        }

        @Override
        public ItemInfoEntity[] newArray(int size) {
            return new ItemInfoEntity[size];
        }
    };

    /**
     * Logs at most one analytics event, chosen by an exact match on type. The order, balance,
     * commission, my-coupon and push-setting types send a plain event. The comment, history and
     * article-note types send a 'my' event under category 'record' with a fixed label, and the two
     * a-stock types send a 'my_Astock' event. A null or unknown type logs nothing.
     */
    public void trace(Context context) {
        if (TextUtils.equals("order", type)) {
            Analytics.onEvent(context, "my_order");
        } else if (TextUtils.equals("balance", type)) {
            Analytics.onEvent(context, "my_wallet");
        } else if (TextUtils.equals("commission", type)) {
            Analytics.onEvent(context, "my_commission");
        } else if (TextUtils.equals("my-coupon", type)) {
            Analytics.onEvent(context, "my_coupon");
        } else if (TextUtils.equals("comment", type)) {
            Analytics.onEventWithLabel(context, "my", "record", "我的评论");
        } else if (TextUtils.equals("history", type)) {
            Analytics.onEventWithLabel(context, "my", "record", "浏览历史");
        } else if (TextUtils.equals("article-note", type)) {
            Analytics.onEventWithLabel(context, "my", "record", "我的笔记");
        } else if (TextUtils.equals("a-stock-open", type)) {
            Analytics.onEventWithLabel(context, "my_Astock", "Astock", "闪电开户");
        } else if (TextUtils.equals("a-stock-bind", type)) {
            Analytics.onEventWithLabel(context, "my_Astock", "Astock", "立即绑定");
        } else if (TextUtils.equals("push-setting", type)) {
            Analytics.onEvent(context, "me_push_set");
        }
    }

    /**
     * Null and non-ItemInfoEntity arguments go to Object.equals, which yields false for them. Two
     * items with the same sub_title and tag are equal even if their title, uri or icons differ.
     * For example, two items that both have a null sub_title and a null tag compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if(o == null  || ! (o instanceof ItemInfoEntity)){
            return super.equals(o);
        }
        // Returns false as soon as sub_title or tag differ; items with the same ones are equal.
        if (!TextUtils.equals(((ItemInfoEntity) o).sub_title, sub_title)) {
            return false;
        }
        if (!TextUtils.equals(((ItemInfoEntity) o).tag, tag)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same two fields that equals compares, so equal items always share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(sub_title, tag);
    }
}
