/*
 * Evaluation data behind two list rows: the entity itself is the radar section's row, with
 * FundItem's header id -1, and MarketIndicatorEntity is the indicator card, placed under the
 * sticky header with id 1. isShowRadar and isAddIndicatorEntity decide whether each row is built,
 * and every title is looked up from string resources on each call.
 */
package com.qualeno.fund2.model;

import android.text.TextUtils;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.fund2.R;
import com.qualeno.fund2.holder.FundMarketIndicatorHolder;
import com.qualeno.fund2.holder.FundRadarStickyHolder;
import com.qualeno.fund2.interfaces.FundItem;
import com.qualeno.fund2.interfaces.StickyItem;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The fund's evaluation (fund_wscn_eval): the overall score behind the ability radar, and the
 * market indicators over three years, five years and the manager's tenure, each with a state and a
 * message.
 */
public class FundWscnEvalEntity implements StickyItem, FundItem {
    public String overall_score;
    public MsIndexEntity ms_index3y;
    public MsIndexEntity ms_index5y;
    public MsIndexEntity ms_index_tenure;
    public int ms_index3y_state;
    public String ms_index3y_msg;
    public int ms_index5y_state;
    public String ms_index5y_msg;
    public int ms_index_tenure_state;
    public String ms_index_tenure_msg;

    /** The ability radar is shown when the fund has a score. */
    public boolean isShowRadar() {
        return !TextUtils.isEmpty(overall_score);
    }

    /** The market indicator card needs all three indexes. */
    public boolean isAddIndicatorEntity() {
        // Requires all three because MarketIndicatorEntity lists them by position and has no slot
        // to skip.
        return ms_index3y != null && ms_index5y != null && ms_index_tenure != null;
    }

    @Override
    public String getStickyTitle() {
        return ResourceUtils.getString(R.string.fund_ability_indicator);
    }

    /** The radar section's row: its title. */
    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundRadarStickyHolder.class;
    }

    /**
     * One market index; a state other than 0 means there is no data to show, and msg says why.
     */
    public static class MsIndexEntity {
        public int state;
        public String msg;
        /** The radar's axes: each name and its score out of 100. */
        public List<Score> scores;

        /**
         * Any nonzero state, such as 1 or -1, counts as empty; only 0 means there are scores to
         * show.
         */
        public boolean isShowEmpty() {
            return state != 0;
        }
    }

    /**
     * One radar axis; FundRadarBottomView scales value against 100, so 50 lands halfway to the
     * rim.
     */
    public static class Score {
        public String name;
        public float value;
    }

    /**
     * The market indicator card: one tab per index, titles and items in the same order.
     */
    public static class MarketIndicatorEntity implements StickyItem, FundItem {
        public MsIndexEntity ms_index3y;
        public MsIndexEntity ms_index5y;
        public MsIndexEntity ms_index_tenure;

        /**
         * A new fixed-size list each call; position 0 is the three-year tab, 1 the five-year tab,
         * 2 the tenure tab.
         */
        public List<String> getTitles() {
            return Arrays.asList(ResourceUtils.getString(R.string.fund_indicator_three_year),
                    ResourceUtils.getString(R.string.fund_indicator_five_year),
                    ResourceUtils.getString(R.string.fund_indicator_tenure));
        }

        public List<MsIndexEntity> getMsIndexItems() {
            // Arrays.asList keeps null entries, so a missing index stays in its slot as null.
            return Arrays.asList(ms_index3y, ms_index5y, ms_index_tenure);
        }

        @Override
        public String getStickyTitle() {
            return ResourceUtils.getString(R.string.fund_market_indicator);
        }

        @Override
        public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
            return FundMarketIndicatorHolder.class;
        }

        @Override
        public long getHeaderId() {
            // Overrides FundItem's -1, which places this card under a sticky header.
            return 1;
        }

        @Override
        public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
            // The same holder the evaluation row itself uses.
            return FundRadarStickyHolder.class;
        }
    }
}
