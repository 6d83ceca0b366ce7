/*
 * An AppCompatImageView with the code and XML constructors. setIsOpen maps onto setSelected, so
 * the drawable needs a selected state for the icon to change, and isSelected() reads the open
 * state back.
 */
package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The channel-editor button beside the tabs. While the editor is open the button is shown selected, so its
 * drawable shows the close state.
 */
public class NewsNavibarView extends AppCompatImageView {

    public NewsNavibarView(Context context) {
        super(context);
    }

    public NewsNavibarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsOpen(boolean open) {
        setSelected(open);
    }
}
