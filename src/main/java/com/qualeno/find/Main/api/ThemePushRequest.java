/*
 * Asks for the push switch state of a set of theme ids, sending them as one parameter and parsing
 * the answer into a map from id to state.
 */
package com.qualeno.find.Main.api;

import android.text.TextUtils;

import com.kronos.network.parser.ResponseParser;
import com.qualeno.find.Main.model.PushListEntity;
import com.qualeno.rpc.BaseApi;
import com.qualeno.rpc.EntityParser;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Whether update pushes are on, for each of the given themes.
 */
public class ThemePushRequest extends BaseApi<PushListEntity> {
    private final List<Long> ids;

    public ThemePushRequest(List<Long> ids) {
        this.ids = ids;
    }

    @Override
    public String getUrl() {
        return "apiv1/premium/themes/push";
    }

    @Override
    public Map<String, String> getParams() {
        // All ids go in one comma-joined value: ids [3, 17, 42] are sent as ids=3,17,42.
        return Collections.singletonMap("ids", TextUtils.join(",", ids));
    }

    @Override
    public ResponseParser getParser() {
        return new EntityParser(PushListEntity.class);
    }
}
