/*
 * A BaseFragment whose only content is the shared news_fragment_channel layout; it has no logic of
 * its own.
 */
package com.qualeno.newsmain.Main;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.newsmain.R;

public class RecommendationsFragment extends BaseFragment {
    @Override
    public int doGetContentViewId() {
        return R.layout.news_fragment_channel;
    }
}
