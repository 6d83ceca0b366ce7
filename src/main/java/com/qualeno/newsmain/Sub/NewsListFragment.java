/*
 * A BaseFragment whose only content is the shared news_fragment_channel layout, with nothing else
 * defined.
 */
package com.qualeno.newsmain.Sub;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.newsmain.R;

public class NewsListFragment extends BaseFragment {
    @Override
    public int doGetContentViewId() {
        return R.layout.news_fragment_channel;
    }
}
