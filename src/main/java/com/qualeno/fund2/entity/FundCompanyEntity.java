/*
 * Wraps the company profile text as a list row that FundOverViewCompayHolder shows as expandable
 * text. The text is fixed at construction and handed back unchanged as the row's char sequence,
 * and only that text is written to a parcel.
 */
package com.qualeno.fund2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.fund2.holder.FundOverViewCompayHolder;
import com.qualeno.fund2.interfaces.ExpandableTextItem;
import com.qualeno.fund2.interfaces.FundItem;

/**
 * The fund company's profile, shown folded.
 */
public class FundCompanyEntity implements Parcelable, ExpandableTextItem, FundItem {
    private final String text;

    public FundCompanyEntity(String text) {
        this.text = text;
    }

    @Override
    public CharSequence getCharsequence() {
        return text;
    }

    /**
     * Always reports the folded state; nothing here changes it, so the row starts folded.
     */
    @Override
    public boolean isExpand() {
        return false;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundOverViewCompayHolder.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
