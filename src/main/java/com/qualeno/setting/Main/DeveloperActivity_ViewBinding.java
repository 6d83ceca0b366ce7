/*
 * Connects DeveloperActivity's annotated fields and click methods to views found under a source
 * view, and undoes that in unbind. The constructor looks up each required view, casts it and
 * stores it on the target. It wraps realmClick, userToken and signBtn in debouncing click
 * listeners. The three clicked views are kept here so that unbind can detach their listeners.
 */
package com.qualeno.setting.Main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.rmswitch.RMTristateSwitch;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.setting.R;

public class DeveloperActivity_ViewBinding implements Unbinder {
  private DeveloperActivity target;

  private View btnRealmView;

  private View userTokenView;

  private View signBtnView;

  @UiThread
  public DeveloperActivity_ViewBinding(DeveloperActivity target) {
    // With no source given, the search root is the activity window's decor view, so any view in
    // the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeveloperActivity_ViewBinding(final DeveloperActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given type. The
    // quoted text names the field in that error.
    target.devModeSwitch = Utils.findRequiredViewAsType(source, R.id.devModeSwitch, "field 'devModeSwitch'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_realm, "field 'btn' and method 'realmClick'");
    target.btn = Utils.castView(view, R.id.btn_realm, "field 'btn'", Button.class);
    btnRealmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.realmClick();
      }
    });
    target.environmentSwitch = Utils.findRequiredViewAsType(source, R.id.environmentSwitch, "field 'environmentSwitch'", RMTristateSwitch.class);
    target.devModeTv = Utils.findRequiredViewAsType(source, R.id.devModeTv, "field 'devModeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userToken, "field 'userToken' and method 'userToken'");
    target.userToken = Utils.castView(view, R.id.userToken, "field 'userToken'", TextView.class);
    userTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userToken();
      }
    });
    target.packageName = Utils.findRequiredViewAsType(source, R.id.packageName, "field 'packageName'", EditText.class);
    target.packageSignature = Utils.findRequiredViewAsType(source, R.id.packageSignature, "field 'packageSignature'", TextView.class);
    // DeveloperActivity has no field for signBtn, so this view is kept only here, for unbind.
    view = Utils.findRequiredView(source, R.id.signBtn, "method 'signBtn'");
    signBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeveloperActivity target = this.target;
    // A second unbind throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devModeSwitch = null;
    target.btn = null;
    target.environmentSwitch = null;
    target.devModeTv = null;
    target.userToken = null;
    target.packageName = null;
    target.packageSignature = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the target activity.
    btnRealmView.setOnClickListener(null);
    btnRealmView = null;
    userTokenView.setOnClickListener(null);
    userTokenView = null;
    signBtnView.setOnClickListener(null);
    signBtnView = null;
  }
}
