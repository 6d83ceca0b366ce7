/*
 * Sets up every activity in a fixed order within onCreate. Registration on ActivityStack and the
 * night-mode manager come before the framework's onCreate. Then the content layout is inflated
 * into a ViewManager and a ViewQuery, the presenter is attached, setContentView runs and the two
 * init hooks follow. onDestroy undoes this: it detaches the presenter, closes the dialog and
 * leaves the stack.
 */
package com.qualeno.baseui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.baseui.R;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.manager.NightModeManager;

/**
 * The app's base activity: it is kept on ActivityStack while it lives, applies the saved night mode,
 * inflates doGetContentViewId(), attaches the presenter from doGetPresenter() and then runs
 * doInitSubViews and doInitData.
 *
 * @param <V> the view type its presenter talks to
 * @param <P> its presenter
 */
public abstract class ActivityClickListener<V, P> extends AppCompatActivity implements View.OnClickListener {
    public NightModeManager dayNightModeManager;
    protected BasePresenter mPresenter;
    protected ViewManager viewManager;
    protected ViewQuery mViewQuery;
    private Dialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().push(this);
        // Made before super.onCreate and before any view is inflated, so whatever mode it sets up
        // is in place when the layout is built.
        dayNightModeManager = new NightModeManager(this);
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the XML root's layout_ attributes are dropped.
        View contentView = LayoutInflater.from(this).inflate(doGetContentViewId(), null);
        viewManager = new ViewManager(contentView);
        mViewQuery = new ViewQuery(contentView);
        mPresenter = doGetPresenter();
        // The presenter is attached before setContentView and the init hooks, so its getView()
        // already returns this activity when doInitSubViews and doInitData run.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        setContentView(getRealContentView());
        doInitSubViews(contentView);
        doInitData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // A dialog left showing after its activity is destroyed leaks its window, so it is
        // dismissed here.
        dismissDialog();
        ActivityStack.getInstance().removeActivity(this);
    }

    public abstract int doGetContentViewId();

    /**
     * The presenter of this page, or null for a page without one.
     */
    protected BasePresenter doGetPresenter() {
        return null;
    }

    /**
     * The view set as the activity's content.
     */
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    public void doInitSubViews(View view) {
    }

    public void doInitData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * True for a page that redraws itself in changeSkin() instead of being recreated.
     */
    protected boolean openChangeSkin() {
        return false;
    }

    /**
     * False for a page that must not be recreated when the colours change.
     */
    protected boolean isRecreate() {
        return true;
    }

    /**
     * Lets the content draw under a translucent status bar.
     */
    public void setStatusBarTranslucentCompat() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Shows a loading dialog that the user cannot cancel.
     */
    public void showDialog() {
        // One dialog per activity, made on first use and reused. The isShowing check keeps
        // repeated calls from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(R.layout.base_fragment_dialog_loading);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Applies the saved night mode to this activity's resources again.
     */
    public void toggleNightMode() {
        dayNightModeManager.reapplyNightMode();
    }

    /**
     * Redraws the views with the colours of the current mode, without recreating the activity;
     * a page that does not redraw itself (openChangeSkin) is recreated unless isRecreate() is false.
     */
    public void changeSkin() {
        // Example: with both hooks at their defaults (false and true) the activity is recreated. A
        // page returning true from openChangeSkin only has its window invalidated.
        if (!openChangeSkin() && isRecreate()) {
            recreate();
            return;
        }
        getWindow().getDecorView().invalidate();
    }
}
