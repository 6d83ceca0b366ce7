/*
 * A horizontal bar, inflated from a layout, with two icon-text buttons for font and favourite.
 * Taps on either button go to one shared click listener, which receives the tapped child view so
 * the handler can tell the two apart. setStarValue switches the favourite button between a
 * highlighted starred look and a plain one, and the bar starts unstarred.
 */
package com.qualeno.newsdetail.Sub.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.IconTextUtils;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.R2;

public class ForbideView extends LinearLayout {

    @BindView(R2.id.font)
    IconView font;
    @BindView(R2.id.star)
    IconView star;
    View.OnClickListener listener;

    /**
     * This two-argument constructor is the one used when the view is inflated from XML.
     */
    public ForbideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true puts the children inside this layout. Binding has to
        // follow inflation so the @BindView fields can resolve.
        LayoutInflater.from(context).inflate(R.layout.news_detail_forbide_comment, this, true);
        ButterKnife.bind(this, this);
        IconTextUtils.setIconText(ResourceUtils.getString(R.string.news_detail_font), font, ResourceUtils
                .getString(R.string.news_detail_font_text), 14);
        setStarValue(false);
    }

    /**
     * In the starred state the label is drawn in the highlight color, with the favourite word
     * inside the star string sized at 14dp and colored. In the unstarred state it falls back to
     * the plain icon-and-text form with the default color.
     */
    public void setStarValue(boolean starred) {
        String favText = ResourceUtils.getString(R.string.news_detail_fav_text);
        if (starred) {
            int color = ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0);
            star.setTextColor(color);
            String txt = ResourceUtils.getString(R.string.news_detail_star);
            SpannableStringBuilder builder = new SpannableStringBuilder(txt);
            // The star string must contain the favourite text; otherwise indexOf returns -1 and
            // the spans get a negative start.
            int index = txt.indexOf(favText);
            builder.setSpan(new AbsoluteSizeSpan(14, true), index, index + (favText.length()), Spanned
                    .SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(color), index, index + (favText.length()), Spanned
                    .SPAN_INCLUSIVE_INCLUSIVE);
            star.setText(builder);
        } else {
            int color = ContextCompat.getColor(getContext(), R.color.day_mode_text_color);
            star.setTextColor(color);
            IconTextUtils.setIconText(ResourceUtils.getString(R.string.news_detail_not_star), star,
                    favText, 14);
        }
    }

    @OnClick(R2.id.star)
    void onStarClick() {
        if (listener != null) {
            listener.onClick(star);
        }
    }

    @OnClick(R2.id.font)
    void onFontClick() {
        if (listener != null) {
            listener.onClick(font);
        }
    }

    /**
     * The listener is stored as well as set on the layout, so child taps are forwarded to it.
     * Passing null stops the forwarding.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        this.listener = l;
    }
}
