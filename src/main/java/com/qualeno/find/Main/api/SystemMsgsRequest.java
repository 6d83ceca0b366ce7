/*
 * Loads a page of system messages, sending the query bundle's entries as parameters, and parses
 * the answer into SystemMsgsListEntity.
 */
package com.qualeno.find.Main.api;

import android.os.Bundle;

import com.kronos.network.parser.ResponseParser;
import com.qualeno.find.Main.model.SystemMsgsListEntity;
import com.qualeno.rpc.AccountCallback;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.EntityParser;

import java.util.Map;

/**
 * A page of the user's system messages; the query holds limit and cursor.
 */
public class SystemMsgsRequest extends BaseRequest<SystemMsgsListEntity> {

    /**
     * The callback comes first here but second in the base constructor, so the two are swapped
     * when passed on.
     */
    public SystemMsgsRequest(AccountCallback callback, Bundle query) {
        super(query, callback);
    }

    @Override
    public String getUrl() {
        return "apiv1/message/system";
    }

    @Override
    public Map<String, String> getParams() {
        return getHashMapFromBundle();
    }

    @Override
    public ResponseParser getParser() {
        return new EntityParser(SystemMsgsListEntity.class);
    }
}
