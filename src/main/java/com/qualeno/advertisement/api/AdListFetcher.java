/*
 * Requests the ad-list endpoint with parameters taken from the constructor's bundle and parses the
 * answer into an AdListEntity with AdListParser. AdListRequest uses the same URL but sends at most
 * a channel parameter.
 */
package com.qualeno.advertisement.api;

import android.os.Bundle;

import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.parser.AdListParser;
import com.qualeno.rpc.BaseRequest;

import java.util.Map;

/**
 * The ads of a page slot (channel, topic_id, article_id, theme_id); run with fetchSync() off the main thread.
 */
public class AdListFetcher extends BaseRequest<AdListEntity> {

    public AdListFetcher(Bundle bundle) {
        super(bundle);
    }

    @Override
    public String getUrl() {
        return "apiv1/advertising/ads";
    }

    @Override
    public Map<String, String> getParams() {
        // The query parameters are built by the base request's getHashMapFromBundle.
        return getHashMapFromBundle();
    }

    @Override
    public com.kronos.network.parser.ResponseParser getParser() {
        return new AdListParser();
    }
}
