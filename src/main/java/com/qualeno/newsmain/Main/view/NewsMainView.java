/*
 * Callbacks into the home screen: a new full channel list, a request to reload, and a failed sync
 * of the selection.
 */
package com.qualeno.newsmain.Main.view;

import com.qualeno.newsmain.Main.model.ChannelItemEntity;

import java.util.List;

/**
 * What the news home presenter tells its screen.
 */
public interface NewsMainView {

    void onChannelsLoaded(List<ChannelItemEntity> total);

    void refreshChannels();

    void onSyncFailure();
}
