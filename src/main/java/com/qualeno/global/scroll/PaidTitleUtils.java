/*
 * Builds a paid title by placing a tag picture in front of the given text.
 */
package com.qualeno.global.scroll;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import com.qualeno.global.R;
import com.qualeno.helper.utils.text.span.ImageTagSpan;

/**
 * Titles of paid content.
 */
public class PaidTitleUtils {

    /** The title after a paid tag picture. */
    public static SpannableString withPaidTag(Context context, CharSequence title) {
        // The span covers characters 0 to 4, the word "paid", which is drawn as the tag picture.
        // The trailing space stays as a gap before the title.
        SpannableStringBuilder builder = new SpannableStringBuilder("paid ");
        Drawable tag = ContextCompat.getDrawable(context, R.drawable.theme_article_paid_tag);
        // A drawable has empty bounds until they are set; here the tag keeps its intrinsic size.
        tag.setBounds(0, 0, tag.getIntrinsicWidth(), tag.getIntrinsicHeight());
        builder.setSpan(new ImageTagSpan(tag), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(title);
        return SpannableString.valueOf(builder);
    }
}
