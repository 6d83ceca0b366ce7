/*
 * Fetches one page of subscription updates, sending the request arguments as query parameters, and
 * builds the page by hand rather than through a generic parser. Each item keeps its resource_type,
 * match_paid and theme. Its resource is read into whichever class ResourceClassResolver gives for
 * that type.
 */
package com.qualeno.find.Main.api;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kronos.network.parser.ResponseParser;
import com.qualeno.find.Main.api.parser.ResourceClassResolver;
import com.qualeno.find.Main.model.MatchPaidEntity;
import com.qualeno.find.Main.model.PremiumContentEntity;
import com.qualeno.find.Main.model.PremiumContentListEntity;
import com.qualeno.find.Main.model.ThemeEntity;
import com.qualeno.rpc.AccountCallback;
import com.qualeno.rpc.BaseRequest;

import java.util.ArrayList;
import java.util.Map;

/**
 * A page of the updates of the user's subscriptions; the arguments are the query. Each item's
 * resource is read into the class its resource_type names.
 */
public class PremiumContentRequest extends BaseRequest<PremiumContentListEntity> {

    public PremiumContentRequest(Bundle args, AccountCallback<PremiumContentListEntity> callback) {
        super(args, callback);
    }

    @Override
    public String getUrl() {
        return "apiv1/premium/subscription/updates";
    }

    @Override
    public Map<String, String> getParams() {
        return getHashMapFromBundle();
    }

    @Override
    public ResponseParser getParser() {
        return data -> {
            JSONObject json = JSON.parseObject(data);
            PremiumContentListEntity page = new PremiumContentListEntity();
            page.next_cursor = json.getString("next_cursor");
            page.items = new ArrayList<>();
            // A missing items array yields an empty list, because the loop condition checks for
            // null before reading the size.
            JSONArray items = json.getJSONArray("items");
            for (int i = 0; items != null && i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                PremiumContentEntity entity = new PremiumContentEntity();
                entity.resource_type = item.getString("resource_type");
                entity.match_paid = item.getObject("match_paid", MatchPaidEntity.class);
                entity.theme = item.getObject("theme", ThemeEntity.class);
                // For a type the resolver does not know, resource stays null but the item is still
                // added, so readers of the page must expect a null resource.
                Class<?> resourceClass = new ResourceClassResolver().resolve(entity.resource_type);
                if (resourceClass != null) {
                    // The cast holds for both classes the resolver can return, as each implements
                    // Parcelable.
                    entity.resource = (Parcelable) item.getObject("resource", resourceClass);
                }
                page.items.add(entity);
            }
            return page;
        };
    }
}
