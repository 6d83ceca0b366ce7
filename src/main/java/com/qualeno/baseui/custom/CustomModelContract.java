/*
 * CustomModelAdapter reads getHolderClass from each row that implements this interface, and gives
 * every row with the same class the same view type.
 */
package com.qualeno.baseui.custom;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.fund2.custom.BaseCustomModel;

/**
 * A row published by a BaseCustomModel: it names the holder that shows it and is handed the model
 * that published it.
 */
public interface CustomModelContract {
    /**
     * The holder class; it is created with its (Context) constructor.
     */
    Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass();

    void bindCustomModel(BaseCustomModel customModel);

    long getHeaderId();

    Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass();
}
