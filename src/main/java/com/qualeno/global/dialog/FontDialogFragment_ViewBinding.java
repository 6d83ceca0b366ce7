/*
 * Binds the dialog's views into the FontDialogFragment fields and wires their clicks to its
 * methods. unbind nulls those fields and removes the listeners. An instance can be unbound only
 * once.
 */
package com.qualeno.global.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.global.R;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.widget.FontView;

public class FontDialogFragment_ViewBinding implements Unbinder {
  private FontDialogFragment target;

  private View nightModeView;
  private View cancelView;

  public FontDialogFragment_ViewBinding(final FontDialogFragment target, View source) {
    this.target = target;

    // The description string names the field in the error ButterKnife raises when the view is
    // missing from the layout.
    target.fontView = Utils.findRequiredViewAsType(source, R.id.font, "field 'fontView'", FontView.class);
    View view;
    // The nightMode view is both a field and a click target, so it is looked up once, then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.nightMode, "field 'night' and method 'responseToNightMode'");
    target.night = Utils.castView(view, R.id.nightMode, "field 'night'", SettingItemView.class);
    nightModeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap does not open the route
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToNightMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    FontDialogFragment target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontView = null;
    target.night = null;

    // Removing the listeners drops the views' references back to the fragment.
    nightModeView.setOnClickListener(null);
    nightModeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
