/*
 * Inflates the bottom bar's layout into this LinearLayout and sends taps to the right place. Taps
 * on the note child go to mNoteListener, which is looked up at tap time. The overridden
 * setOnClickListener gives one listener to the five other children and never to the bar itself.
 * The star text and colour follow a favourite flag; it starts unstarred and is updated by bindData
 * or setStarValue. showCount writes the formatted comment count into comment_parent.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.global.R;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.helper.utils.ResourceUtils;

/**
 * The bar under an article: comment input, comment count, star, font, note (mNoteListener) and share; a click
 * listener hears the taps on those children.
 */
public class NewsDetailBottomView extends LinearLayout {
    /**
     * Read on every note tap, so it can be assigned or replaced at any time after construction;
     * while it is null, a note tap does nothing.
     */
    public View.OnClickListener mNoteListener;

    public NewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.news_detail_view_bottom, this);
        findViewById(R.id.note).setOnClickListener(v -> {
            if (mNoteListener != null) {
                mNoteListener.onClick(v);
            }
        });
        // Shows the unstarred text and colour before any entity is bound.
        setStarValue(false);
    }

    public void bindData(NewsDetailEntity entity) {
        setStarValue(entity.is_favourite);
    }

    public void showCount(int count) {
        ((TextView) findViewById(R.id.comment_parent)).setText(getContext().getString(R.string.news_detail_comment_count, count));
    }

    public void setStarValue(boolean starred) {
        TextView star = findViewById(R.id.star);
        // The text and colour both come from the same flag, so the star's label and highlight
        // always agree.
        star.setText(starred ? R.string.news_detail_star : R.string.news_detail_not_star);
        star.setTextColor(ResourceUtils.getColor(starred ? R.color.day_mode_text_color_1482f0 : R.color.day_mode_text_color));
    }

    public View noteSpotView() {
        return findViewById(R.id.note_spot);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Only these five children get the listener; the note keeps its own forwarding to
        // mNoteListener. Passing null removes the listener from each of the five.
        for (int id : new int[]{R.id.et, R.id.comment_parent, R.id.star, R.id.font, R.id.comment_share}) {
            findViewById(id).setOnClickListener(listener);
        }
    }
}
