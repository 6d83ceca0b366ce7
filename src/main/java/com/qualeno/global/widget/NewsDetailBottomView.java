package com.qualeno.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.global.R;
import com.qualeno.global.model.news.NewsDetailEntity;

/**
 * The bar under an article: comment input (et), comment count (comment_parent), star, font, note and share. A
 * click listener hears the taps on those children (with the child); the note button runs mNoteListener.
 */
public class NewsDetailBottomView extends LinearLayout {
    private static final int[] CHILDREN = {R.id.et, R.id.comment_parent, R.id.star, R.id.font, R.id.comment_share};
    public View.OnClickListener mNoteListener;

    public NewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.news_detail_view_bottom, this, true);
        findViewById(R.id.note).setOnClickListener(v -> {
            if (mNoteListener != null) {
                mNoteListener.onClick(v);
            }
        });
    }

    public void bindData(NewsDetailEntity entity) {
        setStarValue(entity.is_favourite);
    }

    public void showCount(int count) {
        ((TextView) findViewById(R.id.comment_parent)).setText(getContext().getString(R.string.news_detail_comment_count, count));
    }

    public void setStarValue(boolean starred) {
        TextView star = findViewById(R.id.star);
        star.setText(starred ? R.string.news_detail_star : R.string.news_detail_not_star);
        star.setTextColor(ContextCompat.getColor(getContext(), starred ? R.color.day_mode_text_color_1482f0 : R.color.day_mode_text_color));
    }

    public View noteSpotView() {
        return findViewById(R.id.note_spot);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        for (int id : CHILDREN) {
            findViewById(id).setOnClickListener(listener);
        }
    }
}
