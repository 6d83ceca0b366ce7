/*
 * Inflates a fixed row layout into itself and keeps references to its parts; setSettingType then
 * shows one right-hand part, or none, by toggling visibility. Attributes are applied once in the
 * constructor through the same public setters callers use later. The switch's changes reach
 * CheckChangeListener unless setCheckboxChecked is running, so code can mirror stored state
 * without it being reported back.
 */
package com.qualeno.global.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualeno.global.R;

/**
 * A row of a settings page: a label (with an optional description under it) on the left, and on
 * the right what its setting type asks for: 0 nothing, 1 a text and an arrow, 2 a switch, 3 a
 * check mark (the selected row of a choice). In a layout: app:settingLeftText,
 * app:settingRightText, app:settingType, and app:settingCheckboxId, the id the switch reports in
 * CheckChangeListener.
 */
public class SettingItemView extends LinearLayout {
    /**
     * Values of app:settingType; a row without the attribute gets TYPE_ARROW.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ARROW = 1;
    public static final int TYPE_CHECKBOX = 2;
    public static final int TYPE_SELECTED = 3;

    private final TextView leftText;
    private final TextView leftDesText;
    private final View redDot;
    private final TextView rightText;
    private final View arrow;
    private final CompoundButton checkbox;
    private final View selectedMark;
    private CheckChangeListener checkChangeListener;
    /**
     * Set while setCheckboxChecked runs, so setting the state is not reported as a change.
     */
    private boolean settingChecked;

    public interface CheckChangeListener {
        /**
         * @param v the switch, whose id is the row's settingCheckboxId
         */
        void onCheckedChanged(View v, boolean isChecked);
    }

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Inflated with attachToRoot true, so the layout's views become children of this row and
        // the lookups below find them inside it.
        LayoutInflater.from(context).inflate(R.layout.global_view_setting_item, this, true);
        leftText = findViewById(R.id.settingLeftText);
        leftDesText = findViewById(R.id.settingLeftDesText);
        redDot = findViewById(R.id.settingRedDot);
        rightText = findViewById(R.id.settingRightText);
        arrow = findViewById(R.id.settingArrow);
        checkbox = findViewById(R.id.settingCheckbox);
        selectedMark = findViewById(R.id.settingSelected);
        // CompoundButton calls this synchronously inside setChecked, which is what lets the
        // settingChecked flag silence it.
        checkbox.setOnCheckedChangeListener((button, isChecked) -> {
            if (!settingChecked && checkChangeListener != null) {
                checkChangeListener.onCheckedChanged(button, isChecked);
            }
        });

        // With null attrs, as from the one-argument constructor, every lookup returns its default:
        // null texts and TYPE_ARROW.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        setLeftText(a.getString(R.styleable.SettingItemView_settingLeftText));
        setRightText(a.getString(R.styleable.SettingItemView_settingRightText));
        setSettingType(a.getInt(R.styleable.SettingItemView_settingType, TYPE_ARROW));
        int checkboxId = a.getResourceId(R.styleable.SettingItemView_settingCheckboxId, View.NO_ID);
        // After the id is replaced, R.id.settingCheckbox no longer finds the switch; the checkbox
        // field keeps the reference.
        if (checkboxId != View.NO_ID) {
            checkbox.setId(checkboxId);
        }
        a.recycle();
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftDesText(String text) {
        leftDesText.setText(text);
        // Null or empty text hides the description line with GONE, so it takes no space.
        leftDesText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setSettingType(int type) {
        // The right text shows only with the arrow, so text set under another type stays hidden
        // until the type becomes TYPE_ARROW; an unknown type hides all four parts.
        rightText.setVisibility(type == TYPE_ARROW ? VISIBLE : GONE);
        arrow.setVisibility(type == TYPE_ARROW ? VISIBLE : GONE);
        checkbox.setVisibility(type == TYPE_CHECKBOX ? VISIBLE : GONE);
        selectedMark.setVisibility(type == TYPE_SELECTED ? VISIBLE : GONE);
    }

    public void setViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden row takes no space on the page.
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRedDotVisible(boolean visible) {
        redDot.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Sets the switch without reporting it to the CheckChangeListener.
     */
    public void setCheckboxChecked(boolean checked) {
        settingChecked = true;
        checkbox.setChecked(checked);
        settingChecked = false;
    }

    public void setCheckChangListener(CheckChangeListener listener) {
        this.checkChangeListener = listener;
    }
}
