/*
 * Shows a SystemMsgFragment in R.id.container and passes the activity's Intent extras to it
 * unchanged as its arguments. The activity itself supplies no adapter and loads no data.
 */
package com.qualeno.find.Main;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.find.Main.fragment.SystemMsgFragment;
import com.qualeno.find.R;

/**
 * Hosts the system messages list; its extras (such as count_entity) are the list's arguments.
 */
public class SystemMsgActivity extends BaseActivity {

    @Override
    public int doGetContentViewId() {
        return R.layout.find_activity_system_msg;
    }

    @Override
    public BaseRecycleAdapter getAdapter() {
        return null;
    }

    @Override
    public void doInitSubViews(View view) {
        Fragment fragment = new SystemMsgFragment();
        // getExtras() returns null when the Intent has no extras, and the fragment then gets null
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        // replace removes any fragment already in the container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void doInitData() {
    }
}
