/*
 * Keeps the home's channel lists and the pager data built from them. setChannels splits the full
 * list and rebuilds titles and fragments only when the selected keys change. The caller then reads
 * getTitles and getFragments to refresh the pager and selects the index that setChannels returns.
 * All four lists are the same instances for the manager's whole life, so any holder of them sees
 * each update.
 */
package com.qualeno.newsmain.Main.channel;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.global.router.RouteRegistry;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;
import com.qualeno.newsmain.Main.view.NewsMainView;
import com.qualeno.newsmain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of the news home: the selected ones (one page each, made from the channel's route) and the others.
 * With no selected channel the error view shows; tapping it reloads the channels.
 */
public class ChannelManager {
    private final View rootView;
    private final View errorView;
    private final ArrayList<ChannelItemEntity> selected = new ArrayList<>();
    private final ArrayList<ChannelItemEntity> unselected = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<BaseFragment> fragments = new ArrayList<>();

    public ChannelManager(View rootView) {
        this.rootView = rootView;
        errorView = rootView.findViewById(R.id.news_main_error);
        // findFragment returns the fragment that owns the tapped view. That fragment must
        // implement NewsMainView, or the cast fails.
        errorView.setOnClickListener(v -> ((NewsMainView) FragmentManager.findFragment(v)).refreshChannels());
    }

    /**
     * Takes all channels (selected ones first, in tab order). Returns the page to select: the current channel's new
     * place, else 0; or -1 when the selected channels are unchanged. Channels whose route has no page are left out.
     */
    public int setChannels(List<ChannelItemEntity> total) {
        ArrayList<ChannelItemEntity> join = new ArrayList<>();
        // unselected is rebuilt on every call, even when the method later returns -1. selected is
        // only replaced when its keys change.
        unselected.clear();
        for (ChannelItemEntity channel : total) {
            RouteRegistry.Route route = RouteRegistry.find(channel.uri);
            // A selected channel whose uri has no route, or whose route target is not a
            // BaseFragment, is dropped and lands in neither list.
            if (!channel.selected) {
                unselected.add(channel);
            } else if (route != null && BaseFragment.class.isAssignableFrom(route.target)) {
                join.add(channel);
            }
        }
        // Visibility follows the filtered list, so if every selected channel is unroutable the
        // error view shows too.
        errorView.setVisibility(join.isEmpty() ? View.VISIBLE : View.GONE);
        // Keys are compared in order, so a reorder counts as a change. New names or uris under the
        // same keys do not count, and the old titles and fragments stay.
        if (keys(join).equals(keys(selected))) {
            return -1;
        }
        int current = ((ViewPager) rootView.findViewById(R.id.vp_news_main)).getCurrentItem();
        // The current page's key is read before selected is replaced. If the pager index is past
        // the list, as on the first call when selected is empty, there is no current key.
        String currentKey = current < selected.size() ? selected.get(current).key : null;
        selected.clear();
        selected.addAll(join);
        titles.clear();
        fragments.clear();
        for (ChannelItemEntity channel : join) {
            titles.add(channel.display_name);
            // Every call that gets this far makes new fragment instances for all selected
            // channels, not only for the added ones.
            fragments.add((BaseFragment) RouteRegistry.getFragment(channel.uri));
        }
        // Example: old keys [a, b, c] with page 2 (c) and new keys [c, a] return 0. If c were
        // gone, indexOf would give -1, and max turns that into 0.
        return Math.max(0, keys(join).indexOf(currentKey));
    }

    private static List<String> keys(List<ChannelItemEntity> channels) {
        List<String> keys = new ArrayList<>();
        for (ChannelItemEntity channel : channels) {
            keys.add(channel.key);
        }
        return keys;
    }

    public List<String> getTitles() {
        return titles;
    }

    public List<BaseFragment> getFragments() {
        return fragments;
    }

    public ArrayList<ChannelItemEntity> getSelectedChannels() {
        return selected;
    }

    public ArrayList<ChannelItemEntity> getUnselectedChannels() {
        return unselected;
    }
}
