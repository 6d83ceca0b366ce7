/*
 * Loads the subscribed themes with no parameters. The parser keeps only the answer's items array,
 * read as a list of ThemeEntity, and drops the rest of the object.
 */
package com.qualeno.find.Main.api;

import com.alibaba.fastjson.JSON;
import com.kronos.network.parser.ResponseParser;
import com.qualeno.find.Main.model.ThemeEntity;
import com.qualeno.rpc.BaseApi;

import java.util.List;

/**
 * The themes the user subscribes to.
 */
public class ThemeListRequest extends BaseApi<List<ThemeEntity>> {

    @Override
    public String getUrl() {
        return "apiv1/premium/themes/subscribed";
    }

    @Override
    public ResponseParser getParser() {
        return data -> JSON.parseObject(data).getJSONArray("items").toJavaList(ThemeEntity.class);
    }
}
