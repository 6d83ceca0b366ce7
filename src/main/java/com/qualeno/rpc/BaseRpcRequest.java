/*
 * Subclasses give only getPath() and, if they send fields, buildParams(). The method, URL, body
 * and parser are fixed here.
 */
package com.qualeno.rpc;

import org.json.JSONObject;

/**
 * A POST of a JSON body (buildParams()) to getPath(); the data comes back as text unless getParser() is
 * overridden.
 */
public abstract class BaseRpcRequest<T> extends BaseApi<T> {

    public BaseRpcRequest() {
        setMethod(POST);
    }

    public abstract String getPath();

    public JSONObject buildParams() {
        return new JSONObject();
    }

    @Override
    public String getUrl() {
        return getPath();
    }

    @Override
    protected JSONObject getBody() {
        return buildParams();
    }

    @Override
    public com.kronos.network.parser.ResponseParser getParser() {
        return new ResponseParser();
    }
}
