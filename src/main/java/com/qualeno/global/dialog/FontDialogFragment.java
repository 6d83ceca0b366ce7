/*
 * A dialog anchored to the bottom of the screen for choosing the text font size and opening the
 * night-mode switch. initView binds the views, registers for night-mode events, sets the window
 * animation and fills the night-mode row. initData then seeds FontView from the stored font.
 * Closing saves any change and broadcasts it, and onDestroy removes the observer registration made
 * in initView.
 */
package com.qualeno.global.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.richzjc.dialoglib.base.BaseDialogFragment;
import com.richzjc.observer.EventCenter;
import com.richzjc.observer.Observer;
import com.qualeno.baseui.manager.NightModeManager;
import com.qualeno.global.R;
import com.qualeno.global.R2;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.widget.FontView;
import com.qualeno.helper.utils.AppSettings;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.router.RouterUtils;

public class FontDialogFragment extends BaseDialogFragment implements Observer {
    @BindView(R2.id.font)
    FontView fontView;
    @BindView(R2.id.nightMode)
    SettingItemView night;

    @OnClick(R2.id.cancel)
    void cancel() {
        // Only the font value is compared; if it matches the stored font, neither the font nor the
        // index is saved and no event is sent.
        if (fontView.getFont() != AppSettings.getFont()) {
            AppSettings.setFont(fontView.getFont());
            AppSettings.setFontIndex(fontView.getFontIndex());
            // Listeners receive the arguments in this order: font first, then index.
            EventCenter.getInstance().notifyEvent(EventKeys.FONT_SIZE_CHANGED,
                    new Object[]{fontView.getFont(), fontView.getFontIndex()});
        }
        dismiss();
    }

    @OnClick(R2.id.nightMode)
    void responseToNightMode() {
        RouterUtils.open("wscn://qualeno.com/night/switch", getContext());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.global_dialog_text_font;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getDialogStyle() {
        return R.style.DefaultDialog;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);
        // This registration lets update refresh the row's label while the dialog is open.
        EventCenter.getInstance().registerObserver(this, new int[]{EventKeys.NIGHT_MODE_CHANGED});
        applyWindowAnimation();
        night.setLeftText(ResourceUtils.getString(R.string.wall_global_night_mode));
        // Shows the current night-mode label, and update refreshes it after NIGHT_MODE_CHANGED.
        night.setRightText(NightModeManager.getNightModeLabel());
        night.setSettingType(SettingItemView.TYPE_ARROW);
    }

    private void applyWindowAnimation() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = R.style.anim_menu_bottombar;
        window.setAttributes(windowParams);
    }

    @Override
    public void initData() {
        int textSize = AppSettings.getFont();
        // Stored values 13, 14, 16 and 17 pass through unchanged; 15 and any other value, such as
        // 12 or 18, set 15.
        if (textSize == 13) {
            fontView.setFont(13);
        } else if (textSize == 14) {
            fontView.setFont(14);
        } else if (textSize == 16) {
            fontView.setFont(16);
        } else if (textSize == 17) {
            fontView.setFont(17);
        } else {
            fontView.setFont(15);
        }
    }

    @Override
    public void update(int key, Object... args) {
        // Other event keys are ignored.
        if (key == EventKeys.NIGHT_MODE_CHANGED) {
            night.setRightText(NightModeManager.getNightModeLabel());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregisterObserver(this);
    }
}
