/*
 * Looks up the title bar and the three SettingItemView rows by id, casts each to its type and
 * stores it in the activity's field. unbind() sets the fields to null again, and there are no
 * click handlers.
 */
package com.qualeno.setting.Main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.setting.R;

/**
 * Binds LanguageSettingActivity's title bar and its three language rows.
 */
public class LanguageSettingActivity_ViewBinding implements Unbinder {
  private LanguageSettingActivity target;

  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails with its field description if the id is missing or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.followSystemIv = Utils.findRequiredViewAsType(source, R.id.followSystemIv, "field 'followSystemIv'", SettingItemView.class);
    target.simpleIv = Utils.findRequiredViewAsType(source, R.id.simpleIv, "field 'simpleIv'", SettingItemView.class);
    target.twIv = Utils.findRequiredViewAsType(source, R.id.twIv, "field 'twIv'", SettingItemView.class);
  }

  @Override
  public void unbind() {
    LanguageSettingActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.followSystemIv = null;
    target.simpleIv = null;
    target.twIv = null;
  }
}
