/*
 * Builds its tabs itself from a list of titles, as equal-weight TextViews, and marks the current
 * one with setSelected so its colour state list can react. selectTabIndex is the only state:
 * setupWithTitles and taps both update it through selectTab, and onTabClick compares against it to
 * tell a new selection from a repeat.
 */
package com.qualeno.fund2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.fund2.R;

import java.util.List;

/**
 * A row of text tabs of equal width. Tapping a tab selects it and tells the listener; tapping the
 * selected tab again reports a reselection.
 */
public class FundTabLayout extends LinearLayout {

    public interface TabSelectListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    private TabSelectListener tabSelectListener;
    /**
     * Index of the selected tab, written only by selectTab.
     */
    private int selectTabIndex;

    public FundTabLayout(Context context) {
        this(context, null);
    }

    public FundTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FundTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public TabSelectListener getTabSelectListener() {
        return tabSelectListener;
    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public int getSelectTabIndex() {
        return selectTabIndex;
    }

    /** Builds one tab per title, the first one selected. */
    public void setupWithTitles(List<String> titles) {
        setupWithTitles(titles, 0);
    }

    /** Builds one tab per title with the tab at selectIndex selected; the listener is not called. */
    public void setupWithTitles(List<String> titles, int selectIndex) {
        // Drops old tabs so a second call replaces them; click positions refer to the new list
        // only.
        removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.fund_tab_padding);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fund_tab_text_size));
            tab.setTextColor(getResources().getColorStateList(R.color.fund_tab_text, null));
            // Copied to a final local so each listener keeps its own position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly: three titles give each tab a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Runs after every tab is added, since selectTab marks only existing children; a
        // selectIndex out of range leaves no tab selected but is still stored.
        selectTab(selectIndex);
    }

    private void onTabClick(int position) {
        // A tap on the current tab changes nothing and reports a reselection instead.
        if (position == selectTabIndex) {
            if (tabSelectListener != null) {
                tabSelectListener.onTabReselected(position);
            }
            return;
        }
        // Selection is updated before the listener runs, so getSelectTabIndex already returns the
        // new position inside onTabSelected.
        selectTab(position);
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(position);
        }
    }

    private void selectTab(int index) {
        selectTabIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
