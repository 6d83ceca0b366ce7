package com.qualeno.baseui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.manager.NightModeManager;

/**
 * The app's base activity: it is kept on ActivityStack while it lives, applies the saved night mode,
 * inflates doGetContentViewId() and then runs doInitSubViews and doInitData.
 *
 * @param <V> the view type its presenter talks to
 * @param <P> its presenter
 */
public abstract class ActivityClickListener<V, P> extends AppCompatActivity {
    public NightModeManager dayNightModeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().push(this);
        dayNightModeManager = new NightModeManager(this);
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(doGetContentViewId(), null);
        setContentView(contentView);
        doInitSubViews(contentView);
        doInitData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    public abstract int doGetContentViewId();

    public void doInitSubViews(View view) {
    }

    public void doInitData() {
    }

    /**
     * Applies the saved night mode to this activity's resources again.
     */
    public void toggleNightMode() {
        dayNightModeManager.reapplyNightMode();
    }

    /**
     * Redraws the views with the colours of the current mode, without recreating the activity.
     */
    public void changeSkin() {
        getWindow().getDecorView().invalidate();
    }
}
