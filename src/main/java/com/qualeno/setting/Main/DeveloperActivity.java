/*
 * Developer tools screen. A tri-state switch picks the API environment and saves it under the
 * Environment preference, a label mirrors the chosen state, and a title-bar button ends all
 * activities and then the process. doInitData shows the stored regId and the account token, each
 * copyable by tap. Other buttons clear Realm data on a scheduler and compute a signature for a
 * typed package name joined with this app's own.
 */
package com.qualeno.setting.Main;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rm.rmswitch.RMTristateSwitch;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.data.Realm.RealmManager;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.helper.utils.AppSettings;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.rx.ObservableHelper;
import com.qualeno.helper.utils.text.ClipboardUtils;
import com.qualeno.helper.utils.text.TextHelper;
import com.qualeno.rpc.ApiConfig;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;

public class DeveloperActivity extends ActivityClickListener {

    private final static String logTag = DeveloperActivity.class.getSimpleName();

    @BindView(R2.id.devModeSwitch)
    SettingItemView devModeSwitch;
    @BindView(R2.id.btn_realm)
    Button btn;
    @BindView(R2.id.environmentSwitch)
    RMTristateSwitch environmentSwitch;
    @BindView(R2.id.devModeTv)
    TextView devModeTv;
    @BindView(R2.id.userToken)
    TextView userToken;
    @BindView(R2.id.packageName)
    EditText packageName;
    @BindView(R2.id.packageSignature)
    TextView packageSignature;

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_developer;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        // A saved choice wins, and with none stored, ApiConfig's current environment is the
        // default.
        int state = PreferenceUtils.getInt("Environment", ApiConfig.getEnvironment());
        devModeSwitch.setOnClickListener(this::toggleEnvironment);
        environmentSwitch.setState(state);
        // The observer is attached after setState, so restoring the saved state here does not go
        // through onEnvironmentChanged and is not written back.
        environmentSwitch.addSwitchObserver(this::onEnvironmentChanged);
        updateDevModeText();
        Logger.e(ApiConfig.DEBUG_TAG);

        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setRightBtn2Text("重启");
        titleBar.setRightBtn2OnclickListener(DeveloperActivity::restartApp);
    }

    private void toggleEnvironment(View view) {
        environmentSwitch.toggle();
    }

    /**
     * Persists each new state at once, then refreshes the label from the switch.
     */
    private void onEnvironmentChanged(RMTristateSwitch view, int newState) {
        PreferenceUtils.putInt("Environment", newState);
        updateDevModeText();
    }

    /**
     * Finishes every activity on the stack first, then ends the process with System.exit(0).
     * Nothing after the exit runs.
     */
    private static void restartApp(View view) {
        ActivityStack.getInstance().finishAllSafely();
        System.exit(0);
    }

    private void updateDevModeText() {
        // Maps states 2, 1 and 0 to three fixed labels. Any other state leaves the previous text
        // unchanged.
        switch (environmentSwitch.getState()) {
            case 2:
                devModeTv.setText("线上环境");
                break;
            case 1:
                devModeTv.setText("预发布环境");
                break;
            case 0:
                devModeTv.setText("测试环境");
                break;
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        String regId = PreferenceUtils.getString("regId");
        mViewQuery.setText(R.id.tv_device_token, regId);
        TextView descTextView = (TextView) mViewQuery.findView(R.id.tv_device_token);
        // The click copies whatever the view shows at click time, which is the regId set just
        // above.
        if (descTextView != null) {
            descTextView.setOnClickListener(view -> copyTextOnClick(descTextView));
        }
        userToken.setText(AccountManager.getInstance().getUserToken());
    }

    private static void copyTextOnClick(TextView descTextView) {
        ClipboardUtils.copy(descTextView.getText());
    }

    @OnClick({R2.id.btn_realm})
    public void realmClick() {
        // subscribeOn places the subscription, and with it the RealmManager.clear call inside map,
        // on the scheduler that ioScheduler returns. The emitted value passes through unchanged to
        // onRealmCleared, which only logs.
        ObservableHelper.create().subscribeOn(ObservableHelper.ioScheduler())
                .map(s -> {
                    RealmManager.clear(this);
                    return s;
                })
                .subscribe(DeveloperActivity::onRealmCleared);
    }

    private static void onRealmCleared(String string) throws Exception {
        Log.d(logTag, "copy done!");
    }

    @OnClick({R2.id.userToken})
    void userToken() {
        String token = AccountManager.getInstance().getUserToken();
        // An empty or null token is not copied, and the clipboard is left as it was.
        if (!TextUtils.isEmpty(token)) {
            ClipboardUtils.copy(token);
        }
    }

    @OnClick(R2.id.signBtn)
    void signBtn() {
        // The typed name comes first and this app's package name second. The joined string is both
        // the input to getSignature and the first line shown.
        String encodeStr = TextHelper.join(new String[]{packageName.getText().toString(), getPackageName()});
        String publicKey = AppSettings.getSignature(this, encodeStr);
        packageSignature.setText(encodeStr + "\n" + publicKey);
        Logger.e(encodeStr + " \n " + publicKey);
        // Each press replaces the listener, so tapping the result copies the latest signature, not
        // the joined input.
        packageSignature.setOnClickListener(view -> copyToClipboard(publicKey, view));
    }

    private static void copyToClipboard(String key, View view) {
        ClipboardUtils.copy(key);
    }
}
