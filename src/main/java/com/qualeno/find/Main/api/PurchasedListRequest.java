/*
 * Loads the purchased items, sending every bundle entry as a query parameter and parsing the whole
 * answer into PurchasedListEntity.
 */
package com.qualeno.find.Main.api;

import android.os.Bundle;

import com.kronos.network.parser.ResponseParser;
import com.qualeno.find.Main.model.PurchasedListEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.EntityParser;

import java.util.Map;

/**
 * The user's purchased items; the bundle holds limit and cursor.
 */
public class PurchasedListRequest extends BaseRequest<PurchasedListEntity> {

    /**
     * A constructor taking exactly one Bundle is the form BaseCustomModel.realRequestData looks
     * for when it builds requests by reflection.
     */
    public PurchasedListRequest(Bundle bundle) {
        super(bundle);
    }

    @Override
    public String getUrl() {
        return "apiv1/premium/purchased";
    }

    @Override
    public Map<String, String> getParams() {
        return getHashMapFromBundle();
    }

    @Override
    public ResponseParser getParser() {
        return new EntityParser(PurchasedListEntity.class);
    }
}
