/*
 * Posts a message body to the "livenews/messages" endpoint and reports the result to the attached
 * ReplyMsgView. Each callback asks getView() when it fires, so once release() has detached the
 * view, a late success or error is dropped.
 */
package com.qualeno.liveroom.livetext.presenter;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.liveroom.livetext.contract.ReplyMsgView;
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity;
import com.qualeno.rpc.AccountCallback;
import com.qualeno.rpc.ApiRequest;
import com.qualeno.rpc.EntityParser;

import org.json.JSONObject;

/**
 * Posts a live-room message and tells the input bar how it went; after release() nothing is told.
 */
public class LiveTextPresenter extends BasePresenter<ReplyMsgView> {

    /**
     * The body is sent as given. On success its "content" field is read back and passed to the
     * view along with clearInput; a body without "content" gives the view an empty string, since
     * optString returns "" for a missing key.
     */
    public void sendMsg(JSONObject body, String contentType, boolean clearInput) {
        ApiRequest<StreamerStreamEntity> api = new ApiRequest<StreamerStreamEntity>(new AccountCallback<StreamerStreamEntity>() {
            @Override
            public void onSuccess(StreamerStreamEntity entity, boolean isFromCache) {
                if (getView() != null) {
                    getView().sendMsgSuccess(entity, body.optString("content"), clearInput);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (getView() != null) {
                    getView().sendMsgFailed();
                }
            }
        }) {
            @Override
            public String getRequestUrl() {
                return "livenews/messages";
            }

            @Override
            public com.kronos.network.parser.ResponseParser createParser() {
                return new EntityParser(StreamerStreamEntity.class);
            }
        };
        api.setMethod(ApiRequest.POST);
        api.setBody(body);
        api.start();
    }

    /**
     * After detaching, getView() is null for both callbacks, so requests still in flight report to
     * nobody.
     */
    public void release() {
        detachView();
    }
}
