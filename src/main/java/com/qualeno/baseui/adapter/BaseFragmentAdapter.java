/*
 * Holds parallel title and fragment lists for a ViewPager. configData copies both lists and
 * notifies, getCount follows the fragment list, and getItemPosition returns POSITION_NONE so every
 * existing page is dropped and recreated on each notify.
 */
package com.qualeno.baseui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qualeno.baseui.customView.FragmentAdapterBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, with the titles its tabs show.
 *
 * @param <T> the fragment type
 */
public class BaseFragmentAdapter<T extends Fragment> extends FragmentAdapterBase {
    private final List<String> titles = new ArrayList<>();
    private final List<T> fragments = new ArrayList<>();

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the pages; titles.get(i) is the title of fragments.get(i).
     */
    public void configData(List<String> titles, List<T> fragments) {
        // Both lists are copied, so later changes to the caller's lists have no effect until
        // configData runs again.
        this.titles.clear();
        this.titles.addAll(titles);
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts fragments alone, so titles must be at least as long: with 3 fragments and 2
        // titles, getPageTitle(2) throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @NonNull
    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Pages are rebuilt after configData, since the fragments at a position may have changed.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
