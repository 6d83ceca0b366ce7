/*
 * Remembers the trend card's tabs, the current selection and each loaded result, so returning to
 * an interval can use getCache instead of a new result.
 */
package com.qualeno.fund2.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The trend card's state: the intervals of its bottom tabs (in tab order), the selected interval,
 * the trend type and the results already loaded, one per interval.
 */
public class TrendCacheEntity {
    private final List<Integer> intervals;
    private final boolean needCut;
    private final Map<Integer, FundResultTrendEntity> cache = new HashMap<>();
    private int interval;
    /**
     * Starts at 1, the per-ten-thousand type.
     */
    private int trendType = 1;

    public TrendCacheEntity(List<Integer> intervals, boolean needCut) {
        this.intervals = intervals;
        this.needCut = needCut;
        // Starts on the first tab's interval; an empty intervals list throws
        // IndexOutOfBoundsException here.
        this.interval = intervals.get(0);
    }

    public List<Integer> getIntervals() {
        return intervals;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Not checked against intervals; any value is accepted.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isNeedCut() {
        return needCut;
    }

    public int getTrendType() {
        return trendType;
    }

    public void setTrendType(int trendType) {
        this.trendType = trendType;
    }

    /** Keeps the result under the interval it was requested for. */
    public void putCache(FundResultTrendEntity entity) {
        // Keyed by selectIndex, so a second result for the same interval replaces the first.
        cache.put(entity.getSelectIndex(), entity);
    }

    /**
     * Null when nothing has been loaded for that interval yet.
     */
    public FundResultTrendEntity getCache(int interval) {
        return cache.get(interval);
    }
}
