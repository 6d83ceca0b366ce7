/*
 * Wires four views of DeclearActivity to its fields and click methods, and unbind() undoes that.
 * The welcome view has only a click handler, while the other three are also stored in TextView
 * fields. Each click goes through a debouncing listener to the matching response method on the
 * target.
 */
package com.qualeno.setting.Main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.setting.R;

/**
 * Binds DeclearActivity's underlined links and their click handlers.
 */
public class DeclearActivity_ViewBinding implements Unbinder {
  private DeclearActivity target;

  private View welcomeView;
  private View whatAboutView;
  private View clauseView;
  private View privacyView;

  public DeclearActivity_ViewBinding(final DeclearActivity target, View source) {
    this.target = target;

    // findRequiredView fails with the given description when the id is missing from the layout, so
    // the error names the field and method involved.
    welcomeView = Utils.findRequiredView(source, R.id.welcome, "method 'responseToWelcome'");
    welcomeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToWelcome();
      }
    });
    whatAboutView = Utils.findRequiredView(source, R.id.what_about, "field 'copyRight' and method 'responseToCopyright'");
    // castView fails if the view with id what_about is not a TextView.
    target.copyRight = Utils.castView(whatAboutView, R.id.what_about, "field 'copyRight'", TextView.class);
    whatAboutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToCopyright();
      }
    });
    clauseView = Utils.findRequiredView(source, R.id.clause, "field 'clause' and method 'responseToClause'");
    target.clause = Utils.castView(clauseView, R.id.clause, "field 'clause'", TextView.class);
    clauseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToClause();
      }
    });
    privacyView = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'responseToPrivacy'");
    target.privacy = Utils.castView(privacyView, R.id.privacy, "field 'privacy'", TextView.class);
    privacyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    DeclearActivity target = this.target;
    // A second unbind() throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copyRight = null;
    target.clause = null;
    target.privacy = null;

    // Removing the listeners stops the views from holding the old target through the anonymous
    // listeners.
    welcomeView.setOnClickListener(null);
    welcomeView = null;
    whatAboutView.setOnClickListener(null);
    whatAboutView = null;
    clauseView.setOnClickListener(null);
    clauseView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
