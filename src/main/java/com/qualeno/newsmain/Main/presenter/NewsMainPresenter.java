/*
 * Keeps the full channel list in total and hands it to the attached view after each load or edit.
 * requestChannels fetches CHANNELS_PATH and parses the body as a JSON array of channels.
 * updateChannels rebuilds total from the reader's choice, shows it at once, and with sync posts
 * the chosen keys to the same path. Every callback checks getView() first, so a response that
 * arrives after the view has gone is not shown, but a successful load still replaces total.
 */
package com.qualeno.newsmain.Main.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;
import com.qualeno.newsmain.Main.view.NewsMainView;
import com.qualeno.rpc.AccountCallback;
import com.qualeno.rpc.ApiRequest;
import com.qualeno.rpc.BaseApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Loads the reader's channels (selected ones first) and sends the reader's choice to the server.
 */
public class NewsMainPresenter extends BasePresenter<NewsMainView> {
    /**
     * One path serves both the load and, through POST, the saved selection.
     */
    static final String CHANNELS_PATH = "apiv1/content/channels";

    /**
     * total starts empty, so a failure before any success reports an empty list.
     */
    private List<ChannelItemEntity> total = new ArrayList<>();

    public void loadChannels() {
        requestChannels(false);
    }

    /**
     * Every load asks the server (nothing is cached, so force changes nothing). A failed load shows the channels
     * held so far (the error view when there are none).
     */
    public void requestChannels(boolean force) {
        ApiRequest<List<ChannelItemEntity>> api = new ApiRequest<List<ChannelItemEntity>>(
                new AccountCallback<List<ChannelItemEntity>>() {
                    @Override
                    public void onSuccess(List<ChannelItemEntity> channels, boolean isFromCache) {
                        // A null body becomes an empty list, so the view never receives null. The
                        // parsed list becomes total itself, so updateChannels later changes the
                        // selected flag on these same objects.
                        total = channels == null ? new ArrayList<>() : channels;
                        if (getView() != null) {
                            getView().onChannelsLoaded(total);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (getView() != null) {
                            // A failure reports total unchanged: the last loaded list or the last
                            // edited one.
                            getView().onChannelsLoaded(total);
                        }
                    }
                }) {
            @Override
            public String getRequestUrl() {
                return CHANNELS_PATH;
            }
        };
        // fastjson turns the raw body into the list that onSuccess receives.
        api.setResponseParser(data -> JSON.parseArray(data, ChannelItemEntity.class));
        api.start();
    }

    /**
     * The reader's new selection, in tab order; the other channels become unselected. With sync, the selected keys
     * are posted to the server; a failed post is reported to the view.
     */
    public void updateChannels(ArrayList<ChannelItemEntity> join, boolean sync) {
        List<String> keys = new ArrayList<>();
        // join keeps its order at the front, and the remaining channels follow in total's order.
        List<ChannelItemEntity> all = new ArrayList<>(join);
        for (ChannelItemEntity channel : join) {
            // The caller's objects are changed in place, so anyone else holding them also sees
            // them as selected.
            channel.selected = true;
            keys.add(channel.key);
        }
        for (ChannelItemEntity channel : total) {
            // Channels are matched by key. An entry of total whose key is in join is skipped
            // because join's copy is already in all. Example: total [a*, b*, c] with join [c, a]
            // gives [c*, a*, b], and b is now unselected.
            if (!keys.contains(channel.key)) {
                channel.selected = false;
                all.add(channel);
            }
        }
        total = all;
        if (getView() != null) {
            // The view gets the new list before any sync, so the screen does not wait for the
            // server.
            getView().onChannelsLoaded(total);
        }
        // Without sync, the choice lives only in total and the next load replaces it.
        if (!sync) {
            return;
        }
        ApiRequest<String> api = new ApiRequest<String>(new AccountCallback<String>() {
            // Success needs no action, because the view already shows the new list.
            @Override
            public void onSuccess(String s, boolean isFromCache) {
            }

            @Override
            public void onFailure(int code, String message) {
                if (getView() != null) {
                    // After a failed post, total keeps the local choice; only the view is told.
                    getView().onSyncFailure();
                }
            }
        }) {
            @Override
            public String getRequestUrl() {
                return CHANNELS_PATH;
            }

            @Override
            public Map<String, String> getRequestParams() {
                // keys is captured from above, so the server receives the selected keys
                // comma-joined in tab order, for example c,a.
                return Collections.singletonMap("keys", TextUtils.join(",", keys));
            }
        };
        api.setMethod(BaseApi.POST);
        api.start();
    }
}
