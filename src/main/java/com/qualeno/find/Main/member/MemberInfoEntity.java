/*
 * Holds one membership record as a plain data object that can be bound to list adapters and passed
 * between Android components through a Parcel. Its public fields are set directly, either by the
 * JSON parsing in MemberInfoListRequest or by the Parcel constructor. writeToParcel and that
 * constructor must stay in step, field for field.
 */
package com.qualeno.find.Main.member;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.AdapterItem;

public class MemberInfoEntity implements Parcelable, AdapterItem {
    public boolean is_vip;

    public String vip_id;
    public long end_time;
    public String name;
    public String img_uri;
    public String img_uri_with_text;
    public String invite_limit_type;
    public int available_invite_count;
    public String invite_code;
    public String vip_type;
    public String display_name;
    public String promotion_text;
    public String avatar;
    public String tips;
    public long user_id;
    public long updated_at;
    public String subscript_image_uri;
    public String vip_icon;
    public String description;
    public String short_desc;
    public int expire_day;
    public String display_vip_type;

    /**
     * Two records are equal when vip state, end time, name, avatar and vip type match; other
     * fields such as vip_id or invite_code are ignored. TextUtils.equals treats two nulls as
     * equal. Anything that is not a MemberInfoEntity, including null, falls through to Object
     * identity, which yields false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MemberInfoEntity) {
            return is_vip == ((MemberInfoEntity) o).is_vip && end_time ==
                    ((MemberInfoEntity) o).end_time && TextUtils.equals(name, ((MemberInfoEntity) o).name) &&
                    TextUtils.equals(this.avatar, ((MemberInfoEntity) o).avatar) && TextUtils.equals(this.vip_type, ((MemberInfoEntity)
                    o).vip_type);
        }
        return super.equals(o);
    }

    /**
     * Leaves every field at its default (false, 0 or null) for a parser or caller to fill in.
     */
    public MemberInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that differs from the declaration order: short_desc and
     * description follow name, and tips comes near the end. The Parcel holds no field names, so
     * the reading constructor must use exactly this sequence and these types. A new field must go
     * at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as a 1 or 0 byte because it is read back with readByte.
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_id);
        dest.writeLong(this.end_time);
        dest.writeString(this.name);
        dest.writeString(this.short_desc);
        dest.writeString(this.description);
        dest.writeString(this.img_uri);
        dest.writeString(this.img_uri_with_text);
        dest.writeString(this.invite_limit_type);
        dest.writeInt(this.available_invite_count);
        dest.writeString(this.invite_code);
        dest.writeString(this.vip_type);
        dest.writeString(this.display_name);
        dest.writeString(this.promotion_text);
        dest.writeString(this.avatar);
        dest.writeLong(this.user_id);
        dest.writeLong(this.updated_at);
        dest.writeInt(this.expire_day);
        dest.writeString(this.display_vip_type);
        dest.writeString(this.tips);
        dest.writeString(this.subscript_image_uri);
        dest.writeString(this.vip_icon);

    }

    /**
     * Rebuilds a record by reading values in the order writeToParcel wrote them; one mismatch
     * would shift every later value into the wrong field.
     */
    protected MemberInfoEntity(Parcel in) {
        this.is_vip = in.readByte() != 0;
        this.vip_id = in.readString();
        this.end_time = in.readLong();
        this.name = in.readString();
        this.short_desc = in.readString();
        this.description = in.readString();
        this.img_uri = in.readString();
        this.img_uri_with_text = in.readString();
        this.invite_limit_type = in.readString();
        this.available_invite_count = in.readInt();
        this.invite_code = in.readString();
        this.vip_type = in.readString();
        this.display_name = in.readString();
        this.promotion_text = in.readString();
        this.avatar = in.readString();
        this.user_id = in.readLong();
        this.updated_at = in.readLong();
        this.expire_day = in.readInt();
        this.display_vip_type = in.readString();
        this.tips = in.readString();
        this.subscript_image_uri = in.readString();
        this.vip_icon = in.readString();
    }

    /**
     * Lets Android recreate records, and arrays of them, from a Parcel; Parcelable types are
     * looked up through this static field named CREATOR.
     */
    public static final Parcelable.Creator<MemberInfoEntity> CREATOR =
            new Creator<MemberInfoEntity>() {

        @Override
        public MemberInfoEntity createFromParcel(Parcel source) {
            return new MemberInfoEntity(source);
        }

        @Override
        public MemberInfoEntity[] newArray(int size) {
            return new MemberInfoEntity[size];
        }
    };
}
