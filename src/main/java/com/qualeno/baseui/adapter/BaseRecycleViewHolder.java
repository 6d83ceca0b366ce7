/*
 * Gives every list row the same two-layer structure: the constructor wraps the row's inflated
 * layout in a new FrameLayout that becomes itemView, and the public bind entry points each forward
 * one step down a chain, so a holder overrides only the step it needs.
 */
package com.qualeno.baseui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.model.SkeletonEntity;

/**
 * A list row built from getLayoutId(). itemView is a full-width frame made here, and the inflated
 * layout (rootView, also getContentView() and getContainerView()) sits inside it, so a holder can
 * colour the frame around its content.
 * <p>
 * One bind call runs the first override in the chain bind → bindData → doBindData → bindContent.
 *
 * @param <T> the row's data type
 */
public abstract class BaseRecycleViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context mContext;
    /**
     * The inflated layout.
     */
    protected View rootView;
    /**
     * Data a holder keeps for its listeners, under the names the holders use.
     */
    protected T item;
    protected T model;
    protected T content;
    protected T mData;
    protected T data;

    public BaseRecycleViewHolder(Context context) {
        super(new FrameLayout(context));
        mContext = context;
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // getLayoutId() runs inside this constructor, before a subclass's own fields are set, so
        // it must not read them. Inflating against itemView without attaching keeps the layout's
        // own layout_ attributes as frame parameters, and addView then attaches it.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), (ViewGroup) itemView, false);
        ((ViewGroup) itemView).addView(rootView);
    }

    public abstract int getLayoutId();

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return rootView;
    }

    public View getContainerView() {
        return rootView;
    }

    /**
     * Each step only forwards. A holder that overrides bindData without calling super never
     * reaches bindContent, so bind(x) stops in that override.
     */
    public void bind(T item) {
        bindData(item);
    }

    public void bindData(T data) {
        doBindData(data);
    }

    public void doBindData(T data) {
        bindContent(data);
    }

    public void bindContent(T content) {
    }

    /**
     * Shows the row as a placeholder; a placeholder row is not clickable.
     */
    public void bindSkeleton(SkeletonEntity entity) {
        itemView.setOnClickListener(null);
        // View.setOnClickListener marks a view clickable even for a null listener, so clickable
        // has to be cleared after it. A later real bind must set its listener again.
        itemView.setClickable(false);
    }
}
