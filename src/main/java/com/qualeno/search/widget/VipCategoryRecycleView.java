/*
 * Shows a horizontally scrolling strip with a single VipCategoryContentLayout child, which the
 * constructor builds using the rankCount attribute. Making the view visible asks that child to
 * load its data. clearClickIndex reaches through the child's MaxHeightRecycleView columns to clear
 * each VipCategoryAdapter's selection.
 */
package com.qualeno.search.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.widget.headerfooter.HeaderFooterAdapter;
import com.qualeno.global.widget.MaxHeightRecycleView;
import com.qualeno.search.R;
import com.qualeno.search.adapter.VipCategoryAdapter;

public class VipCategoryRecycleView extends HorizontalScrollView {
    /**
     * Sole child, created in initView. setVisibility and clearClickIndex both rely on it, and it
     * exists once the constructor has run.
     */
    private VipCategoryContentLayout mcontentParent;
    /**
     * Read from the rankCount styleable attribute, with 1 when the layout omits it, and copied to
     * the content layout once in initView.
     */
    private int rankCount;

    public VipCategoryRecycleView(Context context) {
        this(context, null);
    }

    public VipCategoryRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCategoryRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.vip_cateogry_rv);
        rankCount = a.getInteger(R.styleable.vip_cateogry_rv_rankCount, 1);
        a.recycle();
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.day_mode_background_color));
        initView();
    }

    private void initView() {
        mcontentParent = new VipCategoryContentLayout(getContext());
        mcontentParent.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout params are used because HorizontalScrollView is a FrameLayout: width
        // MATCH_PARENT, height WRAP_CONTENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mcontentParent.setRankCount(rankCount);
        addView(mcontentParent, params);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE triggers a load, and every call with VISIBLE does so, so showing the view
        // again reloads it. GONE or INVISIBLE only hide it.
        if (visibility == VISIBLE) {
            mcontentParent.loadData();
        }
    }

    /**
     * Touches only children that are MaxHeightRecycleViews with a HeaderFooterAdapter and skips
     * other children. The wrapped adapter is cast to VipCategoryAdapter, so a wrapped adapter of
     * any other type throws ClassCastException.
     */
    public void clearClickIndex() {
        for (int i = 0; i < mcontentParent.getChildCount(); i++) {
            if (mcontentParent.getChildAt(i) instanceof MaxHeightRecycleView) {
                RecyclerView.Adapter adapter = ((MaxHeightRecycleView) mcontentParent.getChildAt(i)).getAdapter();
                if (adapter instanceof HeaderFooterAdapter) {
                    if (((HeaderFooterAdapter) adapter).getWrappedAdapter() != null) {
                        VipCategoryAdapter vipCategoryAdapter = (VipCategoryAdapter) ((HeaderFooterAdapter) adapter).getWrappedAdapter();
                        if (vipCategoryAdapter != null) {
                            vipCategoryAdapter.clearSelection();
                        }
                    }
                }
            }
        }
    }
}
