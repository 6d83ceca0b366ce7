/*
 * Parcelable live broadcast from the updates feed. Both "live" and "vip-live" items land here, so
 * the view type comes from is_priced rather than from resource_type. Its list identity is the id.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.ListItem;

/**
 * A live broadcast in the premium updates feed; a priced live is a VIP live.
 */
public class VipUpdateStreamLiveEntity implements Parcelable, ListItem {
    public String id;
    public String title;
    public Boolean is_priced;
    public Boolean is_paid;

    public VipUpdateStreamLiveEntity() {
    }

    public int getViewType() {
        // Boolean.TRUE.equals treats a null is_priced as not priced: true gives NEWS_LIVE_VIP, and
        // false or null gives NEWS_LIVE.
        return Boolean.TRUE.equals(is_priced) ? PremiumContentEntity.NEWS_LIVE_VIP : PremiumContentEntity.NEWS_LIVE;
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

    public Boolean is_priced() {
        return is_priced;
    }

    public Boolean is_paid() {
        return is_paid;
    }

    protected VipUpdateStreamLiveEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        // readValue pairs with writeValue, so a null Boolean comes back as null rather than false.
        this.is_priced = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.is_paid = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, title, is_priced, is_paid must stay in step with the protected
        // constructor.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeValue(this.is_priced);
        dest.writeValue(this.is_paid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipUpdateStreamLiveEntity> CREATOR = new Creator<VipUpdateStreamLiveEntity>() {
        @Override
        public VipUpdateStreamLiveEntity createFromParcel(Parcel source) {
            return new VipUpdateStreamLiveEntity(source);
        }

        @Override
        public VipUpdateStreamLiveEntity[] newArray(int size) {
            return new VipUpdateStreamLiveEntity[size];
        }
    };
}
