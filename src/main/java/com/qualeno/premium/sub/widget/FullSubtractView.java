/*
 * A fixed-height strip that shows a topic's activity tip in a scrolling text view. bindData hides
 * the strip when there is no tip. Otherwise it sets the text, attaches a click that opens the
 * tip's redirect uri through RouterUtils, and shows the strip. Every constructor calls init, which
 * inflates the layout into this view and binds it with ButterKnife, so the text view is set up
 * before setValue or bindData run.
 */
package com.qualeno.premium.sub.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.widget.MarqueeTextView;
import com.qualeno.helper.utils.router.RouterUtils;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.TopicDetailEntity;

public class FullSubtractView extends RelativeLayout {
    @BindView(R2.id.tv_full_subtract)
    MarqueeTextView subtract;

    public FullSubtractView(Context context) {
        super(context);
        init(context);
    }

    public FullSubtractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FullSubtractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Requests full width and a height of 30dp, converted to pixels by DensityUtils.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(30));
        setLayoutParams(lp);
        LayoutInflater.from(context).inflate(R.layout.paid_view_full_subtract, this, true);
        // Binding has to follow inflation, because the field is looked up among the children just
        // added to this view.
        ButterKnife.bind(this,this);
    }

    public void setValue(String title) {
        // An empty or null title leaves the earlier text in place instead of clearing it.
        if (subtract != null && !TextUtils.isEmpty(title)) {
            subtract.setText(title);
        }
    }

    public void bindData(TopicDetailEntity entity) {
        // GONE also removes the strip from layout, so it takes no space when there is no tip.
        if (entity == null || TextUtils.isEmpty(entity.activity_tip)) {
            setVisibility(GONE);
            return;
        }
        subtract.setText(entity.activity_tip);
        setListener(entity);
        // The strip is shown only after its text and click listener are set.
        setVisibility(VISIBLE);

    }

    private void setListener(TopicDetailEntity entity) {
        // A click listener is installed only when the redirect uri is non-empty, else an earlier
        // topic's one is removed. The lambda captures this entity's uri.
        if (!TextUtils.isEmpty(entity.activity_redirect_uri)) {
            setOnClickListener(v -> RouterUtils.open(entity.activity_redirect_uri, getContext()));
        } else {
            setOnClickListener(null);
        }
    }
}
