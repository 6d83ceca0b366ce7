/*
 * Reuses ThemePushRequest's comma-joined ids parameter and PushListEntity parsing, changing only
 * the endpoint.
 */
package com.qualeno.find.Main.api;

import java.util.List;

/**
 * Whether update pushes are on, for each of the given purchased items.
 */
public class PurchasedPushRequest extends ThemePushRequest {

    public PurchasedPushRequest(List<Long> ids) {
        super(ids);
    }

    @Override
    public String getUrl() {
        return "apiv1/premium/purchased/push";
    }
}
