/*
 * Fetches an IntegralEntity from a fixed key-value config endpoint and parses the reply with
 * EntityParser, with caching switched off in the constructor.
 */
package com.qualeno.find.Main.api;

import com.kronos.network.parser.ResponseParser;
import com.qualeno.find.Main.model.IntegralEntity;
import com.qualeno.rpc.BaseApi;
import com.qualeno.rpc.EntityParser;

public class IntegralApi extends BaseApi<IntegralEntity> {

    public IntegralApi(){
        setCacheEnabled(false);
    }


    @Override
    public ResponseParser getParser() {
        return new EntityParser(IntegralEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/kvconfig/items/wscnintegral";
    }
}
