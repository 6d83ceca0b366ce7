/*
 * Looks up three views in source by id and stores them in the activity's fields. On unbind() it
 * nulls those fields and forgets the activity, so the views are no longer held after teardown.
 */
package com.qualeno.find.Main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.find.R;
import com.richzjc.library.TabLayout;

/**
 * Wires the fields of UserPurchasedActivity. unbind() clears them.
 */
public class UserPurchasedActivity_ViewBinding implements Unbinder {
  private UserPurchasedActivity target;

  public UserPurchasedActivity_ViewBinding(UserPurchasedActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserPurchasedActivity target = this.target;
    // unbind() works only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
