/*
 * Drives a list of custom models through one CustomModelAdapter. doInitSubViews configures the
 * title bar and the refresh and endless flags, hands the models to the adapter and registers an
 * observer on each. doInitData then asks every model for data. Every value a model publishes
 * rebuilds the rows from all models, so rows stay in model order whatever order the responses
 * arrive in.
 */
package com.qualeno.baseui.base;

import android.view.View;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.CustomModelAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.fund2.custom.BaseCustomModel;

import java.util.List;

/**
 * A page built from custom models (buildModels): a pull-to-refresh list that shows each model's
 * rows in order, under an optional title bar. The models load when the view is made and again on
 * a refresh (pullToRefresh set); with load-more enabled the last model loads its next page.
 */
public abstract class BaseRecycleFragment extends BaseFragment {
    protected TitleBar titleBar;
    protected PullToRefreshSwipeRecyclerView ptrRecyclerView;
    protected CustomRecycleView recycleView;
    protected CustomModelAdapter adapter;

    public abstract List<BaseCustomModel> buildModels();

    @Override
    public int doGetContentViewId() {
        return R.layout.base_fragment_custom_list;
    }

    /**
     * Whether the title bar above the list shows.
     */
    public boolean shouldShowHeader() {
        return true;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        titleBar = view.findViewById(R.id.titleBar);
        titleBar.setVisibility(shouldShowHeader() ? View.VISIBLE : View.GONE);
        ptrRecyclerView = view.findViewById(R.id.ptrRecyclerView);
        ptrRecyclerView.setCanRefresh(isRefreshEnabled());
        recycleView = ptrRecyclerView.getCustomRecycleView();
        // Set before setAdapter, so the wrapper is built with or without the footer from the
        // start. With the default of false, no footer is added.
        recycleView.setIsEndless(isLoadMoreEnabled());
        adapter = new CustomModelAdapter();
        recycleView.setAdapter(adapter);
        adapter.setModels(buildModels());
        for (BaseCustomModel model : adapter.getModels()) {
            // Observers are registered before doInitData starts the requests, and are tied to the
            // view's lifecycle owner. Any value also clears the footer's finished state.
            model.observe(getViewLifecycleOwner(), value -> {
                model.setPullToRefresh(false);
                ptrRecyclerView.onRefreshComplete();
                recycleView.hideFooter(false);
                adapter.rebuild();
            });
        }
        ptrRecyclerView.setRefreshListener(() -> {
            for (BaseCustomModel model : adapter.getModels()) {
                // Every model is flagged as pull-to-refresh and asked again. The flag is cleared
                // when that model's next value arrives.
                model.setPullToRefresh(true);
                model.realRequestData();
            }
        });
        recycleView.setLoadMorePageListener(page -> {
            List<BaseCustomModel> models = adapter.getModels();
            if (!models.isEmpty()) {
                // Example: with models A, B and C, a load-more asks only C for more.
                models.get(models.size() - 1).realRequestData();
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        for (BaseCustomModel model : adapter.getModels()) {
            model.realRequestData();
        }
    }
}
