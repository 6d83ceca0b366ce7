/*
 * Builds a list screen from the models returned by getPages. doInitSubViews creates the adapter
 * and pull-to-refresh and observes each model; doInitData then starts every model's first load.
 * Each model's observer stops the refresh spinner and rebuilds the adapter's rows whenever that
 * model publishes a value, so models load independently and the list redraws as each one answers.
 * A pull reissues every model's request with its pull flag set, and the observer clears that flag
 * again.
 */
package com.qualeno.baseui.activity;

import android.view.View;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.CustomModelAdapter;
import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.fund2.custom.BaseCustomModel;

import java.util.List;

/**
 * An activity built from custom models (getPages): a title bar over a pull-to-refresh list of
 * each model's rows, as in BaseRecycleFragment. A page may also set its rows directly with
 * adapter.setData.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseActivity extends ActivityClickListener {
    protected TitleBar titleBar;
    protected PullToRefreshSwipeRecyclerView ptrRecyclerView;
    protected CustomRecycleView recycleView;
    protected CustomModelAdapter adapter;

    public abstract List<BaseCustomModel> getPages();

    @Override
    public int doGetContentViewId() {
        return R.layout.base_activity_custom_list;
    }

    /**
     * Hooks a page answers: whether it shows a toolbar, needs a signed-in user, and listens on
     * the event bus.
     */
    public boolean isToolbarVisible() {
        return true;
    }

    public boolean isLoginRequired() {
        return false;
    }

    public boolean isEventBusRegistered() {
        return false;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        titleBar = view.findViewById(R.id.titleBar);
        ptrRecyclerView = view.findViewById(R.id.ptrRecyclerView);
        recycleView = ptrRecyclerView.getCustomRecycleView();
        recycleView.setIsEndless(false);
        adapter = new CustomModelAdapter();
        recycleView.setAdapter(adapter);
        // getPages is called once here; only the models in this list get an observer.
        List<BaseCustomModel> pages = getPages();
        // With no models there is nothing to reload, so pulling is disabled.
        ptrRecyclerView.setCanRefresh(!pages.isEmpty());
        adapter.setModels(pages);
        for (BaseCustomModel model : pages) {
            // Each observer captures its own model, so only that model's pull flag is reset.
            model.observe(this, value -> {
                model.setPullToRefresh(false);
                // The spinner stops when the first model answers after a pull, not the last.
                ptrRecyclerView.onRefreshComplete();
                adapter.rebuild();
            });
        }
        ptrRecyclerView.setRefreshListener(() -> {
            for (BaseCustomModel model : adapter.getModels()) {
                model.setPullToRefresh(true);
                model.realRequestData();
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Reads adapter.getModels(), so doInitSubViews must have run first; otherwise adapter is
        // still null.
        for (BaseCustomModel model : adapter.getModels()) {
            model.realRequestData();
        }
    }
}
