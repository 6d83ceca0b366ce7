/*
 * Checks that the recommend badge shows until it is marked seen for the current day, and shows
 * again once the stored seen day is an earlier one.
 */
package com.qualeno.global.scroll;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualeno.helper.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendBadgeHelperTest {

    @Test
    public void badgeShowsUntilSeenTodayAndAgainAfterAnEarlierDay() {
        assertTrue(RecommendBadgeHelper.shouldShowRecommendBadge());
        RecommendBadgeHelper.markRecommendSeen();
        assertFalse(RecommendBadgeHelper.shouldShowRecommendBadge());

        // Overwrites the stored seen day with an earlier day number, the state after a day has
        // passed.
        PreferenceUtils.putInt("recommend_badge_seen_day", 20000101);
        assertTrue(RecommendBadgeHelper.shouldShowRecommendBadge());
    }
}
