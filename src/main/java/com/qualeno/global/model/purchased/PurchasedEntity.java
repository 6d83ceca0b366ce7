/*
 * Represents one purchased list item whose id is also the unique id returned to ListItem; is_push
 * holds the update-push switch.
 */
package com.qualeno.global.model.purchased;

import com.qualeno.baseui.adapter.ListItem;

/**
 * A purchased item; is_push says whether its update push is switched on.
 */
public class PurchasedEntity implements ListItem {
    public String id;
    public String title;
    public boolean is_push;

    @Override
    public String getUniqueId() {
        return id;
    }
}
