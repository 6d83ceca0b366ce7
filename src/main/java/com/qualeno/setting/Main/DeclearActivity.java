/*
 * Shows the declaration screen. Three link texts are underlined after binding, and each of four
 * tappable views opens a target through RouterUtils, either a guide route or a document URL.
 */
package com.qualeno.setting.Main;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlUtils;
import com.qualeno.helper.utils.router.RouterUtils;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;

public class DeclearActivity extends ActivityClickListener {
    @BindView(R2.id.what_about)
    TextView copyRight;
    @BindView(R2.id.clause)
    TextView clause;
    @BindView(R2.id.privacy)
    TextView privacy;

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_declear;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Binds against rootView, so the fields are usable only from here on, and the underline
        // calls below depend on that.
        ButterKnife.bind(this, rootView);
        // setFlags replaces the paint's whole flag set with the underline flag alone rather than
        // adding it to the flags already set.
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        copyRight.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        clause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R2.id.welcome)
    void responseToWelcome() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromDeclare", true);
        RouterUtils.openWithBundle("wscn://qualeno.com/guide", this, bundle);
    }

    @OnClick(R2.id.clause)
    void responseToClause() {
        RouterUtils.open(ResourceUtils.getString(R.string.account_user_account_aggreement_url), this);
    }

    @OnClick(R2.id.what_about)
    void responseToCopyright() {
        RouterUtils.open(ResourceUtils.getString(R.string.setting_copyright_declaration_url), this);
    }

    @OnClick(R2.id.privacy)
    void responseToPrivacy() {
        // Unlike the two handlers above, this URL comes from UrlUtils.getUrl applied to a page
        // name rather than from a string resource.
        RouterUtils.open(UrlUtils.getUrl("medusa_user_privacy.html"), this);
    }
}
