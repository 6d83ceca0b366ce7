/*
 * Subclasses supply only the layout, which must hold a LinearLayout with id shareItems;
 * onViewCreated then fills it with one equally weighted TextView per SHARE_MEDIA value. Each tap
 * goes through onShareItemClick, which subclasses may override, and then dismisses with state loss
 * allowed.
 */
package com.qualeno.global.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.qualeno.global.R;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareItem;
import com.qualeno.share.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A share sheet: the layout of getLayoutId() with a row of platforms (R.id.shareItems). A tap on a platform
 * shares the "shareEntity" argument there, then closes the sheet.
 */
public abstract class BaseDialog extends DialogFragment {

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    /** Fills the platform row. */
    public void initContent() {
        LinearLayout row = requireView().findViewById(R.id.shareItems);
        // Titles are matched to platforms by index, so the array needs at least one entry per
        // SHARE_MEDIA value in enum order; a shorter one throws ArrayIndexOutOfBoundsException.
        String[] titles = getResources().getStringArray(R.array.share_platform_titles);
        SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
        for (int i = 0; i < platforms.length; i++) {
            ShareItem item = new ShareItem(platforms[i], titles[i], null);
            TextView itemView = new TextView(requireContext());
            itemView.setText(item.getTitle());
            itemView.setGravity(android.view.Gravity.CENTER);
            itemView.setOnClickListener(v -> {
                onShareItemClick(v, item);
                dismissAllowingStateLoss();
            });
            // Width 0 with weight 1 splits the row equally among the platforms.
            row.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void onShareItemClick(View view, ShareItem item) {
        // An item's own listener replaces sharing; items built in initContent have none, so they
        // always share.
        if (item.getClickListener() != null) {
            item.getClickListener().onClick(view);
            return;
        }
        // With no arguments the entity is null and is passed on as such.
        ShareEntity entity = getArguments() == null ? null : getArguments().getParcelable("shareEntity");
        ShareUtils.share(getActivity(), entity, item.getPlatform(), null);
    }
}
