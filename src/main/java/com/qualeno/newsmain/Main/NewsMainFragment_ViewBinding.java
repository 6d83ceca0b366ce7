/*
 * Binds NewsMainFragment's view fields and click handlers from its root view and clears them again
 * in unbind. Both clickable views send their clicks to target.onClick through debouncing
 * listeners, so rapid repeated taps are collapsed.
 */
package com.qualeno.newsmain.Main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.widget.NewsNavibarView;

public class NewsMainFragment_ViewBinding implements Unbinder {
  private NewsMainFragment target;

  private View imgChannelView;

  private View searchIconView;

  /**
   * findRequiredView throws when an id is missing. imgChannel is both a bound field and a click
   * source, while iconView is bound only for clicks.
   */
  public NewsMainFragment_ViewBinding(final NewsMainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgChannel, "field 'imgChannel' and method 'onClick'");
    target.imgChannel = Utils.castView(view, R.id.imgChannel, "field 'imgChannel'", NewsNavibarView.class);
    imgChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_news_main, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iconView, "method 'onClick'");
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewsMainFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgChannel = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    // Clearing the listeners drops their reference to the fragment.
    imgChannelView.setOnClickListener(null);
    imgChannelView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
  }
}
