/*
 * Handles both directions in one object with two guard flags: userScrolling limits scroll-driven
 * tab changes to drags and the flings after them, and selectingFromScroll stops a tab picked from
 * scrolling from jumping the list back. The constructor subscribes to the list's scrolls only; tab
 * events arrive once the caller registers this object with the TabLayout.
 */
package com.qualeno.global.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Keeps a tab strip and a sectioned list in step: tab i belongs to the section that starts at
 * adapter position offsets.get(i). Selecting a tab scrolls its section to offset pixels below the
 * list's top; scrolling the list by hand selects the tab of the section under that line. The
 * offsets list is read on every use, so its owner may refill it.
 */
public class TabSyncListener extends RecyclerView.OnScrollListener implements TabLayout.OnTabSelectedListener {
    private final List<Integer> offsets;
    private final TabLayout tabLayout;
    private final RecyclerView recyclerView;
    private final int offset;
    private boolean userScrolling;
    private boolean selectingFromScroll;

    public TabSyncListener(List<Integer> offsets, TabLayout tabLayout, RecyclerView recyclerView, int offset) {
        this.offsets = offsets;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.offset = offset;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (!selectingFromScroll) {
            scrollToSection(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Unlike onTabSelected this has no guard, so a tap on the current tab realigns its
        // section.
        scrollToSection(tab.getPosition());
    }

    private void scrollToSection(int index) {
        if (index < 0 || index >= offsets.size()) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            // stopScroll ends any fling first; its switch to idle also clears userScrolling, so
            // the jump's own scroll callback changes no tab.
            recyclerView.stopScroll();
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(offsets.get(index), offset);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Only a drag starts a user scroll; SETTLING leaves the flag set, so a fling after a
            // drag still updates the tab until idle.
            userScrolling = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            userScrolling = false;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (!userScrolling) {
            return;
        }
        // The child crossing the line offset pixels below the top, at the left padding.
        View child = recyclerView.findChildViewUnder(recyclerView.getPaddingLeft(), offset);
        if (child == null) {
            return;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        int section = -1;
        // Picks the last section starting at or before position and needs ascending offsets: with
        // offsets 0, 5, 12 and position 7 the loop stops at 12 and gives section 1.
        for (int i = 0; i < offsets.size() && offsets.get(i) <= position; i++) {
            section = i;
        }
        if (section < 0 || section >= tabLayout.getTabCount() || section == tabLayout.getSelectedTabPosition()) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(section);
        if (tab != null) {
            selectingFromScroll = true;
            tab.select();
            selectingFromScroll = false;
        }
    }
}
