/*
 * On a tap, shares the product held in detail through the share module, but only when check marks
 * it as distributable and the account check passes. Both entities are fixed at construction, so a
 * listener made from old terms keeps acting on them.
 */
package com.qualeno.news.distribution.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.news.distribution.model.CheckDistributionEntity;
import com.qualeno.news.distribution.model.DistributionDetailEntity;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareBuilder;
import com.qualeno.share.ShareUtils;

/**
 * Share-for-commission: a signed-in user shares a product that can be distributed; a signed-out user
 * is sent to the login screen.
 */
public class CheckDistributionClickListener implements View.OnClickListener {
    private final FragmentActivity activity;
    private final DistributionDetailEntity detail;
    private final CheckDistributionEntity check;

    public CheckDistributionClickListener(FragmentActivity activity, DistributionDetailEntity detail, CheckDistributionEntity check) {
        this.activity = activity;
        this.detail = detail;
        this.check = check;
    }

    @Override
    public void onClick(View v) {
        // has_distribution is tested first, so a product that cannot be distributed never reaches
        // the account check.
        if (!check.has_distribution || !AccountManager.getInstance().checkLogin(activity, true, null)) {
            return;
        }
        // The card takes its title, description, link and image from detail; id, type and
        // promotionText are not used here.
        ShareUtils.share(activity, new ShareBuilder().title(detail.name).description(detail.description)
                .url(detail.url).image(detail.imageUri).build(), new CustomShareListener(activity));
    }
}
