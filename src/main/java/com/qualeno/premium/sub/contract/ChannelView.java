/*
 * The premium home screen as its presenter drives it: section rows with a cache flag, carousel
 * banners, an end-of-list flag and a redraw of a changed range.
 */
package com.qualeno.premium.sub.contract;

import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity;
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity;

import java.util.List;

/**
 * The premium home page as its presenter sees it: the section rows and the carousel banners.
 */
public interface ChannelView {
    void setData(List<PremiumResourceEntity> results, boolean isCache);

    void isListFinish(boolean finish);

    void notifyDataRangeChange();

    void setBanners(List<PremiumBannerEntity> banners);
}
