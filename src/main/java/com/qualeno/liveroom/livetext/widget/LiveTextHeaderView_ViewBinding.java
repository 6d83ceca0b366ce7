/*
 * Looks up the title bar's four child views in a root view by id, stores them in the target's
 * fields, and sends taps on the back and share icons to the target's handlers. unbind() removes
 * those two listeners and drops the target, so the binding must not be used after it.
 */
package com.qualeno.liveroom.livetext.widget;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.MarqueeTextView;
import com.qualeno.liveroom.R;

/** Binds the title bar's views and its back and share taps. */
public class LiveTextHeaderView_ViewBinding implements Unbinder {
  private LiveTextHeaderView target;

  public LiveTextHeaderView_ViewBinding(final LiveTextHeaderView target, View source) {
    this.target = target;
    // findRequiredViewAsType fails when the id is missing or the view has another class; the
    // quoted field name is the text shown in that failure.
    target.icon_back = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'icon_back'", IconView.class);
    target.onlineNum = Utils.findRequiredViewAsType(source, R.id.onlineNum, "field 'onlineNum'", AppCompatTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MarqueeTextView.class);
    target.iconShare = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'iconShare'", IconView.class);
    // A debouncing listener ignores a second tap arriving right after the first, so a quick double
    // tap calls responseToIconBack once.
    target.icon_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToIconBack();
      }
    });
    target.iconShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToIconShare();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the two tappable views got listeners, so only they are cleared; the other fields keep
    // their view references.
    target.icon_back.setOnClickListener(null);
    target.iconShare.setOnClickListener(null);
    target = null;
  }
}
