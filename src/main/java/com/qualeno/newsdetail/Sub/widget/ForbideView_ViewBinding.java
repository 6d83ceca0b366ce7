/*
 * Binds two IconView fields of a ForbideView to the views with ids font and star inside a source
 * view, and sends their clicks to onFontClick and onStarClick through debouncing listeners. The
 * constructor does all of the binding at once. unbind() may run only once: it clears the target's
 * fields, removes both listeners and drops the held views.
 */
package com.qualeno.newsdetail.Sub.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.newsdetail.R;

/**
 * Wires the fields and click handlers of ForbideView. unbind() reverses all of it.
 */
public class ForbideView_ViewBinding implements Unbinder {
  private ForbideView target;

  private View fontView;
  private View starView;

  public ForbideView_ViewBinding(final ForbideView target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing, so the source layout must contain both
    // views; the description string only appears in that error.
    fontView = Utils.findRequiredView(source, R.id.font, "field 'font' and method 'onFontClick'");
    target.font = Utils.castView(fontView, R.id.font, "field 'font'", IconView.class);
    fontView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFontClick();
      }
    });
    starView = Utils.findRequiredView(source, R.id.star, "field 'star' and method 'onStarClick'");
    target.star = Utils.castView(starView, R.id.star, "field 'star'", IconView.class);
    starView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForbideView target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.font = null;
    target.star = null;

    // The listeners hold the final target parameter, so removing them stops a later click from
    // reaching a target that was released.
    fontView.setOnClickListener(null);
    fontView = null;
    starView.setOnClickListener(null);
    starView = null;
  }
}
