/*
 * Inflates one empty-state layout, only when first needed, and exposes setters for its image, text
 * and button. Every public method calls setup() first, so callers may use them in any order. Later
 * calls reuse the same view and child references, so settings made earlier stay in place.
 */
package com.qualeno.baseui.customView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.R;

/**
 * Builds the "nothing here" view of a list: an image, a text and an optional button.
 */
public class EmptyViewHelper {
    private final RecyclerView recyclerView;
    private View view;
    private ImageView imageView;
    private TextView textView;
    private TextView button;

    public EmptyViewHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates the view (once); the other setters call it themselves.
     */
    public void setup() {
        // The null check makes repeat calls cost nothing and keeps the same child views, so text,
        // image or button state set earlier is not lost.
        if (view != null) {
            return;
        }
        // The RecyclerView is passed as parent with attachToRoot false, so the view gets layout
        // params suited to that parent but is not added to it. Whoever calls getView() must place
        // the view.
        view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.base_recycler_empty_view, recyclerView, false);
        imageView = view.findViewById(R.id.emptyImage);
        textView = view.findViewById(R.id.emptyText);
        button = view.findViewById(R.id.emptyBtn);
    }

    public View getView() {
        setup();
        return view;
    }

    public void setText(String text) {
        setup();
        textView.setText(text);
    }

    public void setImageRes(int resId) {
        setup();
        imageView.setImageResource(resId);
    }

    /**
     * @param visibility the button's visibility (View.VISIBLE, View.GONE, ...)
     */
    public void setButton(int visibility, String text, View.OnClickListener listener) {
        setup();
        button.setVisibility(visibility);
        button.setText(text);
        button.setOnClickListener(listener);
    }
}
