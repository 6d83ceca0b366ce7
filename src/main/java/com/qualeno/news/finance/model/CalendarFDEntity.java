/*
 * Holds one calendar event, with its actual, forecast, previous and revised values, and turns its
 * raw string fields into display text for a three-column calendar cell. Instances cross Android
 * component boundaries through Parcelable, writing and reading every field in one fixed order. The
 * cell getters share one gate, checkIsShowBottom. When it is false, a row with no actual, previous
 * or forecast value shows blank labels and values in all three columns. Otherwise the left, center
 * and right columns show actual, previous (with any revision) and forecast, each passed through
 * getValue for the "--" placeholder and the percent suffix.
 */
package com.qualeno.news.finance.model;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.news.finance.R;
import com.qualeno.news.finance.cell.CalendarCellData;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarFDEntity
        implements Parcelable, ListItem, CalendarCellData {

    /**
     * Rebuilds instances through the Parcel constructor, so that constructor must stay in step
     * with writeToParcel.
     */
    public static final Creator<CalendarFDEntity> CREATOR = new Creator<CalendarFDEntity>() {
        @Override
        public CalendarFDEntity createFromParcel(Parcel in) {
            return new CalendarFDEntity(in);
        }

        @Override
        public CalendarFDEntity[] newArray(int size) {
            return new CalendarFDEntity[size];
        }
    };
    public String flag_uri;
    public String title;
    public String forecast;
    public String previous;
    public String country;
    public String id;
    public String calendar_key;
    public String event;
    public String wscn_ticker;
    /**
     * Seconds since the epoch: getTime multiplies it by 1000 before formatting.
     */
    public long public_date;
    public String country_id;
    public String quantity;
    /**
     * Only the trimmed value "%" matters here; getValue and getCenterBottom then append a percent
     * sign to the shown numbers.
     */
    public String unit;
    public String actual;
    /**
     * Shown in the center column only when it parses as a float whose absolute value is above
     * zero.
     */
    public String revised;
    public int importance;
    public String mark;
    public String calendar_type;
    public String observation_date;
    public String uri;
    public String period;
    public boolean subscribe_status;
    public boolean push_status;

    public CalendarFDEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * in one must change the same way in the other, or every later field is read from the wrong
     * slot. Booleans come back from a byte, and any non-zero value means true.
     */
    protected CalendarFDEntity(Parcel in) {
        id = in.readString();
        public_date = in.readLong();
        observation_date = in.readString();
        wscn_ticker = in.readString();
        country = in.readString();
        title = in.readString();
        event = in.readString();
        country_id = in.readString();
        quantity = in.readString();
        unit = in.readString();
        importance = in.readInt();
        mark = in.readString();
        push_status = in.readByte() != 0;
        flag_uri = in.readString();
        calendar_key = in.readString();
        actual = in.readString();
        forecast = in.readString();
        previous = in.readString();
        revised = in.readString();
        period = in.readString();
        calendar_type = in.readString();
        subscribe_status = in.readByte() != 0;
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(public_date);
        dest.writeString(observation_date);
        dest.writeString(wscn_ticker);
        dest.writeString(country);
        dest.writeString(title);
        dest.writeString(event);
        dest.writeString(country_id);
        dest.writeString(quantity);
        dest.writeString(unit);
        dest.writeInt(importance);
        dest.writeString(mark);
        dest.writeByte(push_status ? (byte) 1 : (byte) 0);
        dest.writeString(flag_uri);
        dest.writeString(calendar_key);
        dest.writeString(actual);
        dest.writeString(forecast);
        dest.writeString(previous);
        dest.writeString(revised);
        dest.writeString(period);
        dest.writeString(calendar_type);
        dest.writeByte(subscribe_status ? (byte) 1 : (byte) 0);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public CharSequence getTime() {
        // The pattern yields text like "03/15  20:30", two spaces included, in the device's
        // default time zone; the seconds value is scaled to milliseconds first.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd  HH:mm", Locale.CHINA);
        String dateTime = dateFormat.format(public_date * 1000L);
        // A zero or negative public_date, or the time of day 12:02 (release time not fixed), shows
        // the "not sure" string instead of a formatted time.
        if (public_date > 0 && !dateTime.endsWith(" 12:02")) {
            return dateTime;
        } else {
            return ResourceUtils.getString(R.string.calendar_status_not_sure);
        }
    }

    @Override
    public CharSequence getFlagUri() {
        return flag_uri;
    }

    @Override
    public CharSequence getCountry() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(country);

        return stringBuilder;
    }

    @Override
    public CharSequence getContent() {
        return title;
    }

    /**
     * True when at least one of actual, previous or forecast is non-empty; every column getter
     * returns an empty string when it is false, so the whole value area stays blank.
     */
    private boolean checkIsShowBottom() {
        return !TextUtils.isEmpty(actual) || !TextUtils.isEmpty(previous) || !TextUtils.isEmpty(forecast);
    }

    /**
     * A null, empty or literal "&nbsp;" value becomes "--". A unit of "%" (spaces trimmed) adds a
     * percent sign, e.g. "2.5" becomes "2.5%".
     */
    private String getValue(String content) {
        if (TextUtils.isEmpty(content) || content.equals("&nbsp;")) {
            return "--";
        }
        if (unit != null && TextUtils.equals(unit.trim(), "%")) {
            content = content + "%";
        }
        return content;
    }

    @Override
    public CharSequence getLeftTop() {
        if (checkIsShowBottom()) {
            return ResourceUtils.getString(R.string.live_present_value);
        } else {
            return "";
        }
    }

    @Override
    public CharSequence getLeftBottom() {
        if (checkIsShowBottom()) {
            SpannableStringBuilder leftBottom = new SpannableStringBuilder();
            // getValue turns an empty actual into "--", which then gets the same 1482f0 color as
            // an actual that matches the forecast.
            leftBottom.append(getValue(actual));
            if (TextUtils.isEmpty(actual)) {
                leftBottom.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0, leftBottom.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (TextUtils.equals(actual, forecast)) {
                leftBottom.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0, leftBottom.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                leftBottom.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_ff7800)), 0, leftBottom.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return leftBottom;
        } else {
            return "";
        }
    }

    @Override
    public CharSequence getCenterTop() {
        if (checkIsShowBottom()) {
            return ResourceUtils.getString(R.string.live_front_value);
        } else {
            return "";
        }
    }

    @Override
    public CharSequence getCenterBottom() {
        if (checkIsShowBottom()) {
            // previous goes through getValue, so an empty one shows "--" and a "%" unit adds the
            // sign.
            String previousValue = getValue(previous);
            String revisedValue = "";
            // A revision is shown only if revised parses to a non-zero float. "0", "0.0" and
            // unparseable text all leave revisedValue empty; a parse failure is caught and
            // printed.
            if (!TextUtils.isEmpty(revised)) {
                try {
                    float revisedFloat = Float.parseFloat(revised);
                    if (Math.abs(revisedFloat) > 0) {
                        if (unit != null && TextUtils.equals(unit.trim(), "%")) {
                            // The raw revised string is used, not the parsed float, so "3.10"
                            // stays "3.10"; with unit "%" and previous "3.2" the text becomes
                            // "3.2% <revise label> 3.10%".
                            revisedValue = ResourceUtils.getString(R.string.live_calendar_revise) + " " + revised + "%";
                        } else {
                            revisedValue = ResourceUtils.getString(R.string.live_calendar_revise) + " " + revised;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            SpannableStringBuilder centerBottom = new SpannableStringBuilder();
            centerBottom.append(previousValue).append(" ").append(revisedValue);

            // Start of the revision suffix: the text is previous, one space, then revisedValue, so
            // subtracting its length from the total finds it. When revisedValue is empty this
            // equals the full length and the spans below cover nothing.
            int reviseStart = centerBottom.length() - revisedValue.length();
            // 设置大小
            CharacterStyle charSpan1;
            // Size in dp, since the second argument marks the value as device-independent.
            charSpan1 = new AbsoluteSizeSpan(10, true);
            centerBottom.setSpan(charSpan1, reviseStart, revisedValue.length() + reviseStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置颜色
            charSpan1 = new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999));
            centerBottom.setSpan(charSpan1, reviseStart, revisedValue.length() + reviseStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 常规字体
            charSpan1 = new StyleSpan(Typeface.NORMAL);
            centerBottom.setSpan(charSpan1, reviseStart, revisedValue.length() + reviseStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return centerBottom;
        } else {
            return "";
        }
    }

    @Override
    public CharSequence getRightTop() {
        if (checkIsShowBottom()) {
            return ResourceUtils.getString(R.string.live_expect_text);
        } else {
            return "";
        }
    }

    @Override
    public CharSequence getRightBottom() {
        if (checkIsShowBottom()) {
            // forecast also goes through getValue for the "--" placeholder and the percent sign.
            return getValue(forecast);
        } else {
            return "";
        }
    }
}
