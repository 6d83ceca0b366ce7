/*
 * Builds a share payload from a news article and either opens a share dialog with extra article
 * actions or shares directly through ShareUtils. buildShareEntity derives the title, a short text,
 * a 40dp thumbnail and the URL taken from the caller's bundle key "url". Each entry point attaches
 * a NewsShareListener, which reports the article id and VIP flags once a platform returns a
 * result. The dialog path also logs an analytics event with a readable platform label.
 */
package com.qualeno.newsdetail.Sub.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.global.model.ShareOperationEntity;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.scroll.ShareVipReporter;
import com.qualeno.global.scroll.StatsReporter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.Analytics;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.dialog.ShareDialogFragment;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareBuilder;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareUtils;

import java.util.ArrayList;

public class ShareUtil {

    /**
     * Does nothing for a null article. Packs the dialog arguments as "poster" (the caller's
     * extras), "shareEntity", "extraType" (five operations in fixed order: font, note, read later,
     * favourite reflecting isFav, report) and "isAddOperation". Any exception, including a null
     * extras bundle, is printed and swallowed, so the dialog simply does not appear.
     */
    public static void showShareDialog(final FragmentActivity activity, NewsDetailEntity newsDetailEntity, final
    Bundle extras, boolean isAddOperation, boolean isFav,
                                       View.OnClickListener onShareOperationListener) {
        if (newsDetailEntity == null) {
            return;
        }
        try {
            ShareEntity entity = buildShareEntity(newsDetailEntity, extras);
            ArrayList<ShareOperationEntity> extra = new ArrayList<>();
            extra.add(ShareOperationEntity.getTextFontEntity());
            extra.add(ShareOperationEntity.getNoteOpera());
            extra.add(ShareOperationEntity.getLaterReadEntity());
            extra.add(ShareOperationEntity.getFavOperationEntity(isFav));
            extra.add(ShareOperationEntity.getReport());
            // The caller's own extras bundle is changed here: it gains the article under "entity"
            // before being nested as "poster".
            extras.putParcelable("entity", newsDetailEntity);
            Bundle bundle = new Bundle();
            bundle.putParcelable("poster", extras);
            bundle.putParcelable("shareEntity", entity);
            bundle.putParcelableArrayList("extraType", extra);
            bundle.putBoolean("isAddOperation", isAddOperation);
            // Showing a fragment on a finishing or destroyed activity would throw, so in that case
            // the dialog is skipped silently.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                shareDialogFragment.setShareListener(new NewsShareListener(activity, newsDetailEntity) {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The super call runs first so the share stats and VIP report still
                        // happen. Only the five platforms below get fixed labels; any other
                        // platform keeps getName().
                        super.onResult(platform);
                        String value = platform.getName();
                        if (platform == SHARE_MEDIA.WEIXIN) {
                            value = "微信好友";
                        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            value = "朋友圈";
                        } else if (platform == SHARE_MEDIA.SINA) {
                            value = "新浪微博";
                        } else if (platform == SHARE_MEDIA.QQ) {
                            value = "QQ好友";
                        } else if (platform == SHARE_MEDIA.QZONE) {
                            value = "QQ空间";
                        }
                        Analytics.onEvent(activity, "articles_header_interaction",
                                "articles_interaction", value);
                    }
                });
                shareDialogFragment.setArguments(bundle);
                shareDialogFragment.setOnOperationClickListener(onShareOperationListener);
                shareDialogFragment.show(activity.getSupportFragmentManager(), "shareDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares without a preset platform. A null article is ignored and exceptions are printed and
     * swallowed.
     */
    public static void share(final FragmentActivity activity,
                             NewsDetailEntity newsDetailEntity, Bundle bundle) {
        if (newsDetailEntity == null) {
            return;
        }
        try {
            ShareEntity entity = buildShareEntity(newsDetailEntity, bundle);
            ShareUtils.share(activity, entity, new NewsShareListener(activity, newsDetailEntity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares straight to the given platform. This path has no null check or try block, so
     * exceptions from building the entity reach the caller.
     */
    public static void shareToMedia(final FragmentActivity activity,
                                    NewsDetailEntity newsDetailEntity, Bundle bundle,
                                    SHARE_MEDIA platform) {
        ShareEntity entity = buildShareEntity(newsDetailEntity, bundle);
        ShareUtils.share(activity, entity, platform, new NewsShareListener(activity,
                newsDetailEntity));
    }

    /**
     * The text is content_short when that is non-empty. Otherwise it is the first 50 characters of
     * content, or content itself when it is 50 characters or shorter. For example, a 120-character
     * body gives characters 0 to 49. A non-null first related theme replaces this text with the
     * formatted follow string. The same text is used as both content and description, and the
     * bundle must be non-null for the URL lookup.
     */
    private static ShareEntity buildShareEntity(NewsDetailEntity newsDetailEntity, Bundle bundle) {
        String title = newsDetailEntity.title;
        String content = newsDetailEntity.content_short;
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(newsDetailEntity.content) && newsDetailEntity.content.length() >
                    50) {
                content = newsDetailEntity.content.substring(0,
                        50);
            } else {
                content = newsDetailEntity.content;
            }
        }
        if (newsDetailEntity.related_themes != null && !newsDetailEntity.related_themes.isEmpty
                () && newsDetailEntity.related_themes.get(0) != null) {
            content = String.format(ResourceUtils.getString(R.string.news_detail_share_article_follow),
                    newsDetailEntity.related_themes.get(0).title);
        }
        return new ShareBuilder().setImage(buildThumbnail(newsDetailEntity.image_uri)).setContent(content)
                .setDescription(content).setTitle(title).setUrl(bundle.getString
                        ("url")).build();
    }

    /**
     * Returns an empty string when there is no image. Otherwise it requests a 40x40 dp resize,
     * converted to pixels for the device.
     */
    private static String buildThumbnail(String image_uri) {
        String thumbnail = "";
        if (!TextUtils.isEmpty(image_uri)) {
            thumbnail = ImageUrlUtils.resize(image_uri, DensityUtils.dp2px(40f), DensityUtils.dp2px(40f));
        }
        return thumbnail;
    }

    /**
     * Keeps the article so that a successful share can be reported against its id and VIP flag.
     */
    public static class NewsShareListener extends CustomShareListener {
        private NewsDetailEntity newsDetailEntity;

        public NewsShareListener(Context context, NewsDetailEntity newsDetailEntity) {
            super(context);
            this.newsDetailEntity = newsDetailEntity;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            super.onResult(platform);
            // Sends the share tagged "article" with the platform, then the current user's VIP
            // state alongside the article's VIP flag.
            StatsReporter.reportShare("article", newsDetailEntity.id, platform);
            ShareVipReporter.report(AccountManager.getInstance().isVip(), newsDetailEntity.article_is_vip);
        }
    }
}
