/*
 * Inflates its own layout into this horizontal LinearLayout and keeps references to the back icon,
 * the title, the button row and the second right button. The back icon works only when the context
 * is an Activity. The setters change the found views directly, so the layout must contain every id
 * looked up here.
 */
package com.qualeno.baseui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualeno.baseui.R;
import com.qualeno.baseui.customView.IconView;

/**
 * A page's title bar: a back button (it goes back in the hosting activity), the title, and a row
 * of buttons on the right (btnParent) whose second button pages can use.
 */
public class TitleBar extends LinearLayout {
    private final IconView iconBack;
    private final TextView titleView;
    private final ViewGroup btnParent;
    private final IconView rightBtn2;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot true adds the inflated children to this bar, which lets the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.base_view_title_bar, this, true);
        iconBack = findViewById(R.id.iconBack);
        titleView = findViewById(R.id.title);
        btnParent = findViewById(R.id.btnParent);
        rightBtn2 = findViewById(R.id.rightBtn2);
        iconBack.setOnClickListener(v -> {
            // A context wrapped in anything other than an Activity fails this check, and tapping
            // back then does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setIconBackColor(int color) {
        iconBack.setTextColor(color);
    }

    /**
     * Setting the text also shows the button, so callers need no separate visibility call.
     * setRightBtn2Visible can hide it again.
     */
    public void setRightBtn2Text(String text) {
        rightBtn2.setText(text);
        rightBtn2.setVisibility(VISIBLE);
    }

    public void setRightBtn2OnclickListener(View.OnClickListener listener) {
        rightBtn2.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightBtn2Visible(int visibility) {
        rightBtn2.setVisibility(visibility);
    }

    /**
     * The row of right-hand buttons; pages may add their own views to it.
     */
    public ViewGroup getBtnParent() {
        return btnParent;
    }
}
