/*
 * Shows five sample texts in a row, sized 13 to 17 sp, and tracks the selected one through
 * fontIndex. Taps, setFont and construction all go through select, which stores the index and
 * recolours every child, highlighting the chosen one. getFont turns the index back into a size.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qualeno.global.R;

/**
 * A row of the five article font sizes, 13 to 17; a tap selects one.
 */
public class FontView extends LinearLayout {
    private static final int MIN_FONT = 13;
    private static final int FONT_COUNT = 5;
    /**
     * An index into the row, 0 to 4. It starts at 2, so size 15 is preselected.
     */
    private int fontIndex = 2;

    public FontView(Context context) {
        this(context, null);
    }

    public FontView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < FONT_COUNT; i++) {
            TextView option = new TextView(context);
            option.setText(R.string.global_font_sample);
            option.setGravity(Gravity.CENTER);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, MIN_FONT + i);
            final int index = i;
            option.setOnClickListener(v -> select(index));
            // Zero width with weight 1 splits the row evenly among the five options.
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(fontIndex);
    }

    /**
     * The selected size, 13 to 17.
     */
    public int getFont() {
        return MIN_FONT + fontIndex;
    }

    /**
     * The selected size's place in the row, 0 to 4.
     */
    public int getFontIndex() {
        return fontIndex;
    }

    public void setFont(int font) {
        // Sizes outside 13 to 17 clamp to the ends; for example, 20 selects index 4 (size 17) and
        // 10 selects index 0 (size 13).
        select(Math.max(0, Math.min(FONT_COUNT - 1, font - MIN_FONT)));
    }

    /**
     * Does not range-check the index; every caller passes 0 to 4.
     */
    private void select(int index) {
        fontIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == index ? R.color.base_color_selected : R.color.base_text_color));
        }
    }
}
