/*
 * Shows two tabs in a ViewPager under a title bar: premium content and purchased items.
 * ButterKnife binds the views in doInitSubViews, which must run before doInitData uses viewPager
 * and tabLayout. An optional "index" extra chooses the tab that opens first.
 */
package com.qualeno.find.Main;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.richzjc.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.find.Main.fragment.PremiumContentFragment;
import com.qualeno.find.Main.fragment.PurchasedFragment;
import com.qualeno.find.R;
import com.qualeno.find.R2;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserPurchasedActivity extends ActivityClickListener {


    @BindView(R2.id.toolbar)
    TitleBar toolbar;


    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;


    @BindView(R2.id.viewPager)
    ViewPager viewPager;


    @Override
    public int doGetContentViewId() {
        return R.layout.find_activity_user_purchased;
    }


    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Fragment order must match the titles array: index 0 is PremiumContentFragment with
        // find_newest_content, and index 1 is PurchasedFragment with find_subscribe_list.
        List fragments = new ArrayList<>();
        fragments.add(new PremiumContentFragment());
        fragments.add(new PurchasedFragment());
        String[] titles = new String[]{ResourceUtils.getString(R.string.find_newest_content), ResourceUtils.getString(R.string.find_subscribe_list)};
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        adapter.configData(Arrays.asList(titles), fragments);
        tabLayout.setupWithViewPager(viewPager);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The index arrives as a string and defaults to "0". For example, "1" opens the
            // purchased tab, while text that is not a number makes Integer.valueOf throw
            // NumberFormatException.
            String indexString = bundle.getString("index", "0");
            int index = Integer.valueOf(indexString);
            // The pager already starts on page 0, so only other values need setCurrentItem, and
            // ViewPager clamps values past the last tab.
            if (index != 0) {
                viewPager.setCurrentItem(index);
            }
        }

    }
}
