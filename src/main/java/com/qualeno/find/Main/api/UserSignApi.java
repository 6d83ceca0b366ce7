/*
 * Requests the user's sign-in record from the score endpoint, with app_type fixed to "wscn", and
 * parses it into UserSignEntity, with caching switched off.
 */
package com.qualeno.find.Main.api;

import com.kronos.network.parser.ResponseParser;
import com.qualeno.find.Main.model.UserSignEntity;
import com.qualeno.rpc.BaseApi;
import com.qualeno.rpc.EntityParser;

import java.util.HashMap;
import java.util.Map;

public class UserSignApi extends BaseApi<UserSignEntity> {

    public UserSignApi() {
        setCacheEnabled(false);
    }


    @Override
    public String getUrl() {
        return "apiv1/score/get_user_sign";
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap();
        map.put("app_type", "wscn");
        return map;
    }


    @Override
    public ResponseParser getParser() {
        return new EntityParser(UserSignEntity.class);
    }
}
