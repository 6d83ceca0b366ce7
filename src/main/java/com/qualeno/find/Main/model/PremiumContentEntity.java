/*
 * Wraps one entry of a premium content feed: a resource that may be an article or a live item,
 * plus match information and an optional theme. Most methods check the runtime class of resource
 * and delegate to it, falling back to defaults (article view type, empty URL or title, no lock)
 * for other resources. getThemeOrTopicEntity uses match_paid to decide whether the entry is tied
 * to a theme or a premium topic, and the theme-or-topic URL method builds on it. Parceling writes
 * resource_type before resource because the reader needs the type to choose the class loader.
 */
package com.qualeno.find.Main.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.ListItem;
import com.qualeno.find.Main.api.parser.ResourceClassResolver;
import com.qualeno.find.R;
import com.qualeno.global.constants.RouterUrls;
import com.qualeno.global.scroll.PaidTitleUtils;
import com.qualeno.helper.utils.ActivityLifecycleTracker;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.helper.utils.text.SpanTextUtils;
import com.qualeno.helper.utils.text.TitleTextFormatter;
import com.qualeno.helper.utils.text.span.ImageTagSpan;

public class PremiumContentEntity implements Parcelable, ListItem {
    /**
     * View type codes for feed rows; getViewType returns NEWS_ARTICLE when the resource is neither
     * an article nor a live item.
     */
    public static final int NEWS_ARTICLE = 1;
    public static final int NEWS_LIVE = 2;
    public static final int NEWS_LIVE_VIP = 3;
    public static final int NEWS_AUDIO = 4;
    public static final int NEWS_VIDEO = 5;
    public MatchPaidEntity match_paid;
    public String resource_type;
    /**
     * Declared as Parcelable so any resource class can be held; when it is read back from a
     * Parcel, its concrete class is named by resource_type.
     */
    public Parcelable resource;
    public ThemeEntity theme;

    public PremiumContentEntity() {
    }

    /**
     * Only article resources carry content arguments; for any other resource, or none, this
     * returns null.
     */
    public ContentArgEntity getArgByType(int type) {
        if (resource instanceof VipUpdateStreamArticleEntity) {
            return ((VipUpdateStreamArticleEntity) resource).getArgByType(type);
        }
        return null;
    }

    public int getViewType() {
        if (resource instanceof VipUpdateStreamLiveEntity) {
            return ((VipUpdateStreamLiveEntity) resource).getViewType();
        } else if (resource instanceof VipUpdateStreamArticleEntity) {
            return (((VipUpdateStreamArticleEntity) resource).getViewType());
        } else return NEWS_ARTICLE;

    }

    public static final Creator<PremiumContentEntity> CREATOR = new Creator<PremiumContentEntity>() {

        @Override
        public PremiumContentEntity createFromParcel(Parcel source) {
            return new PremiumContentEntity(source);
        }

        @Override
        public PremiumContentEntity[] newArray(int size) {
            return new PremiumContentEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * resource_type must be written before resource because the Parcel constructor reads it first
     * to pick the class loader for the resource.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.match_paid, flags);
        dest.writeString(this.resource_type);
        dest.writeParcelable(this.theme, flags);
        dest.writeParcelable(this.resource, flags);
    }

    protected PremiumContentEntity(Parcel in) {
        this.match_paid = in.readParcelable(MatchPaidEntity.class.getClassLoader());
        this.resource_type = in.readString();
        this.theme = in.readParcelable(ThemeEntity.class.getClassLoader());
        // ResourceClassResolver maps resource_type to a class, and that class's loader is used to
        // rebuild the resource, which is why resource_type is read first.
        this.resource = in.readParcelable(new ResourceClassResolver().resolve(this.resource_type).getClassLoader());
    }

    /**
     * Delegates to the resource's id when the resource is a list item. Otherwise it returns an
     * empty string, so all such entries share the same id.
     */
    @Override
    public String getUniqueId() {
        if (resource instanceof ListItem) {
            return ((ListItem) resource).getUniqueId();
        }
        return "";
    }

    /**
     * Returns theme when match_type is 'theme', and the article's topic when it is 'premium-topic'
     * and the resource is an article. Every other case returns null, including a missing
     * match_paid.
     */
    public Parcelable getThemeOrTopicEntity() {
        if (match_paid != null) {
            if (
                    TextUtils.equals("theme", match_paid.getMatch_type())) {
                return theme;
            } else if (TextUtils.equals("premium-topic", match_paid.getMatch_type())) {
                if (resource instanceof VipUpdateStreamArticleEntity) {
                    return ((VipUpdateStreamArticleEntity) resource).getTopicEntity();
                }
            }
        }
        return null;
    }

    /**
     * A theme supplies its own url. A topic gets a premium topics route built from its id, so id
     * 42 gives a route ending in /premium/topics/42. Anything else gives an empty string.
     */
    public String getThemeOrTopicRouterUrl() {
        Parcelable entity = getThemeOrTopicEntity();
        if (entity instanceof ThemeEntity) {
            return ((ThemeEntity) entity).url;
        } else if (entity instanceof RelatedTopicEntity) {
            return "wscn://qualeno.com/premium/topics/" + ((RelatedTopicEntity) entity).id;
        }
        return "";
    }

    public String getArticleOrLiveRouterUrl() {
        if (resource instanceof VipUpdateStreamArticleEntity) {
            return ((VipUpdateStreamArticleEntity) resource).getUrl();
        } else if (resource instanceof VipUpdateStreamLiveEntity) {
            // A live item that is priced but not paid routes to the purchase page instead of its
            // livenews page. A null flag counts as absent, as in isShowLock.
            if (Boolean.TRUE.equals(((VipUpdateStreamLiveEntity) resource).is_priced()) && Boolean.FALSE.equals(((VipUpdateStreamLiveEntity) resource).is_paid())) {
                return RouterUrls.LIVE_PURCHASE_URL;
            }
            return "https://qualeno.com/livenews/" + ((VipUpdateStreamLiveEntity) resource).getId();
        }
        return "";
    }

    /**
     * Live titles are formatted and parsed for spans, then get a paid tag when is_priced is true;
     * a null is_priced counts as not priced. Other resources give an empty title.
     */
    public SpannableString getTitleText() {
        if (resource instanceof VipUpdateStreamArticleEntity) {
            return getTitleText((VipUpdateStreamArticleEntity) resource);
        } else if (resource instanceof VipUpdateStreamLiveEntity) {
            if (Boolean.TRUE.equals(((VipUpdateStreamLiveEntity) resource).is_priced()))
                return PaidTitleUtils.withPaidTag(ActivityLifecycleTracker.getInstance().getContext(),
                        SpanTextUtils.parse((CharSequence) TitleTextFormatter.format(((VipUpdateStreamLiveEntity) resource).getTitle())));
            else
                return SpannableString.valueOf(SpanTextUtils.parse((CharSequence) TitleTextFormatter.format(((VipUpdateStreamLiveEntity) resource).getTitle())));
        }
        return SpannableString.valueOf("");
    }

    /**
     * Prepends an image tag only for priced articles matched by theme. The placeholder text
     * 'image' is covered by an ImageTagSpan so the drawable is drawn in its place, and a space
     * separates it from the title.
     */
    private SpannableString getTitleText(VipUpdateStreamArticleEntity articleEntity) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (Boolean.TRUE.equals(articleEntity.is_priced()) && match_paid != null && TextUtils.equals("theme", match_paid.getMatch_type())) {
            builder.append("image");
            Drawable drawable = ContextCompat.getDrawable(ActivityLifecycleTracker.getInstance().getContext(), R.drawable.theme_article_paid_tag);
            // Scales the drawable to 20dp high while keeping its aspect ratio. If dp2px(20) is 60
            // and the drawable is 40 high and 100 wide, the scale is 1.5 and the bounds become 150
            // wide and 60 high. The 1.0f factor makes the division floating point.
            float scale = (DensityUtils.dp2px(20) * 1.0f) / drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), DensityUtils.dp2px(20));
            builder.setSpan(new ImageTagSpan(drawable), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        builder.append(articleEntity.getTitle());
        return SpannableString.valueOf(builder);
    }


    /**
     * Resources that are not articles report content type 0.
     */
    public int getContentType() {
        if (resource instanceof VipUpdateStreamArticleEntity) {
            return ((VipUpdateStreamArticleEntity) resource).getContentType();
        }
        return 0;
    }

    /**
     * Shows a lock only when the resource is explicitly priced and explicitly not paid; a null in
     * either flag means no lock. The null checks come first, so unboxing never meets a null.
     */
    public boolean isShowLock() {
        if (this.resource instanceof VipUpdateStreamArticleEntity) {
            VipUpdateStreamArticleEntity entity = (VipUpdateStreamArticleEntity) this.resource;
            return entity.is_priced() != null && entity.is_priced() && entity.is_paid() != null && !entity.is_paid();
        } else if (this.resource instanceof VipUpdateStreamLiveEntity) {
            VipUpdateStreamLiveEntity entity = (VipUpdateStreamLiveEntity) this.resource;
            return entity.is_priced() != null && entity.is_priced() && entity.is_paid() != null && !entity.is_paid();
        }
        return false;
    }

}
