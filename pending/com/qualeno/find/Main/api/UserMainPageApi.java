package com.qualeno.find.Main.api;

import android.os.Bundle;

import com.kronos.network.parser.ResponseParser;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.find.Main.model.UserMainPageEntity;
import com.qualeno.helper.utils.AppSettings;
import com.qualeno.helper.utils.appinfo.AppInfoUtils;
import com.qualeno.rpc.BaseApi;
import com.qualeno.rpc.EntityParser;

import java.util.HashMap;
import java.util.Map;

public class UserMainPageApi extends BaseApi<UserMainPageEntity> {


    public UserMainPageApi(Bundle args) {
        // The token is read once, when the request is built, so it is the one held at that moment.
        setToken(AccountManager.getInstance().getToken());
        prepareRequest();
    }


    @Override
    public String getUrl() {
        return "apiv1/userv2/mainpage";
    }

    @Override
    public Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("app_version", AppInfoUtils.getVersionName());
        // accept is a comma-separated list of feature keys. The paid and push-history keys are
        // added only when those features are not hidden. With both hidden, the list ends at
        // "offline-download".
        String acceptString = "a-stock-open,a-stock-bind,commissionv2,article-note,comment,gift-redemption,my-main-page,push-setting," +
                "premium-subscription," +
                "offline-download";
        if (!AppSettings.isPaidFeatureHidden()) {
            acceptString += ",order,balance,paid-mall";
        }
        if (!AppSettings.isPushHistoryHidden()) {
            acceptString += ",push-history";
        }
        hashMap.put("accept", acceptString);

        return hashMap;
    }

    @Override
    public ResponseParser getParser() {
        return new EntityParser(UserMainPageEntity.class);
    }
}
