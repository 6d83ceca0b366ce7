/*
 * setRankCount() builds the columns, each a height-limited list whose own VipCategoryAdapter sits
 * inside a HeaderFooterAdapter. It must run before loadData(), which finds each column by child
 * index and casts it. The response comes through the request's parser as one list, and each column
 * gets a sublist of it.
 */
package com.qualeno.search.widget;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.widget.headerfooter.HeaderFooterAdapter;
import com.qualeno.global.widget.MaxHeightRecycleView;
import com.qualeno.helper.utils.display.DensityUtils;
import com.kronos.network.parser.ResponseParser;
import com.qualeno.rpc.ApiRequest;
import com.qualeno.search.adapter.VipCategoryAdapter;
import com.qualeno.search.model.VipCategoryEntity;

import java.util.List;

/**
 * rankCount columns of VIP categories side by side; loadData() deals the server's categories into the columns in
 * order, an equal share (rounded up) each.
 */
public class VipCategoryContentLayout extends LinearLayout {
    private int rankCount = 1;

    public VipCategoryContentLayout(Context context) {
        super(context);
    }

    public void setRankCount(int rankCount) {
        this.rankCount = rankCount;
        removeAllViews();
        for (int i = 0; i < rankCount; i++) {
            MaxHeightRecycleView column = new MaxHeightRecycleView(getContext());
            column.setLayoutManager(new LinearLayoutManager(getContext()));
            column.setAdapter(new HeaderFooterAdapter(new VipCategoryAdapter()));
            // Each column is a fixed 120dp wide and as tall as its content.
            addView(column, new LayoutParams(DensityUtils.dp(120f), LayoutParams.WRAP_CONTENT));
        }
    }

    public void loadData() {
        new ApiRequest<List<VipCategoryEntity>>((categories, fromCache) -> {
            // Ceiling division: 7 categories in 3 columns give share (7+2)/3 = 3, so the columns
            // get indices 0–2, 3–5 and 6.
            int share = (categories.size() + rankCount - 1) / rankCount;
            for (int i = 0; i < rankCount; i++) {
                HeaderFooterAdapter adapter = (HeaderFooterAdapter) ((MaxHeightRecycleView) getChildAt(i)).getAdapter();
                // min() clamps both ends. With 2 categories in 3 columns (share 1), the last
                // column gets an empty list instead of an out-of-range error. The sublists are
                // views of the response list.
                adapter.getWrappedAdapter().setData(categories.subList(Math.min(i * share, categories.size()), Math.min((i + 1) * share, categories.size())));
            }
        }) {
            @Override
            public String getRequestUrl() {
                return "search/vip/categories";
            }

            @Override
            public ResponseParser createParser() {
                return data -> JSON.parseArray(data, VipCategoryEntity.class);
            }
        }.start();
    }
}
