/*
 * Flattens a list of models into rows and maps each row's holder class to a RecyclerView view
 * type. setModels and rebuild produce the rows. getViewType assigns a type index the first time it
 * meets a holder class, and createHolder turns that index back into the class and instantiates it
 * by reflection. The holderClasses list is the state the two share.
 */
package com.qualeno.baseui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.holder.DefaultRecycleHolder;
import com.qualeno.baseui.custom.CustomModelContract;
import com.qualeno.fund2.custom.BaseCustomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a page built from custom models: each model's published rows in model order, or,
 * while a model has published nothing yet, the model itself as a placeholder row. A row that is a
 * CustomModelContract is shown by the holder class it names (created with its (Context)
 * constructor); any other row by DefaultRecycleHolder.
 */
public class CustomModelAdapter extends BaseRecycleAdapter<Object, BaseRecycleViewHolder> {
    private final List<BaseCustomModel> models = new ArrayList<>();
    /**
     * The index in this list is the view type. Entries are never removed, so a class keeps its
     * index across rebuilds.
     */
    private final List<Class<? extends BaseRecycleViewHolder>> holderClasses = new ArrayList<>();

    public void setModels(List<BaseCustomModel> models) {
        this.models.clear();
        this.models.addAll(models);
        rebuild();
    }

    public List<BaseCustomModel> getModels() {
        return models;
    }

    /**
     * Builds the rows again from the models' current values.
     */
    public void rebuild() {
        List<Object> rows = new ArrayList<>();
        for (BaseCustomModel model : models) {
            List<?> value = model.getValue();
            // An empty list adds no rows, while null keeps the model as its own row. Example:
            // model A with null and model B with [r1, r2] give the rows [A, r1, r2].
            if (value == null) {
                rows.add(model);
            } else {
                rows.addAll(value);
            }
        }
        setData(rows);
    }

    @Override
    public int getViewType(int position) {
        Object row = getItem(position);
        Class<? extends BaseRecycleViewHolder> holderClass = row instanceof CustomModelContract
                ? ((CustomModelContract) row).getHolderClass() : DefaultRecycleHolder.class;
        // Example: rows [contract naming H, plain object, contract naming H] yield the types 0, 1,
        // 0 and the holderClasses list [H, DefaultRecycleHolder].
        int type = holderClasses.indexOf(holderClass);
        if (type < 0) {
            holderClasses.add(holderClass);
            type = holderClasses.size() - 1;
        }
        return type;
    }

    @Override
    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        Class<? extends BaseRecycleViewHolder> holderClass = holderClasses.get(viewType);
        try {
            // Relies on getViewType having registered viewType first. Any reflective failure,
            // including an exception thrown inside the holder's constructor, becomes an
            // IllegalStateException.
            return holderClass.getConstructor(Context.class).newInstance(parent.getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(holderClass.getName() + " needs a public (Context) constructor", e);
        }
    }
}
