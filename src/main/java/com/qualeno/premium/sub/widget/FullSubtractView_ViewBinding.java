/*
 * Binds FullSubtractView's subtract field to the MarqueeTextView with id tv_full_subtract inside
 * the given view, and clears the field again on unbind.
 */
package com.qualeno.premium.sub.widget;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.MarqueeTextView;
import com.qualeno.premium.R;

public class FullSubtractView_ViewBinding implements Unbinder {
    private FullSubtractView target;

    public FullSubtractView_ViewBinding(FullSubtractView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the view is missing or is of another type, and names
        // the field in its message.
        target.subtract = Utils.findRequiredViewAsType(source, R.id.tv_full_subtract, "field 'subtract'", MarqueeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FullSubtractView target = this.target;
        // A second unbind finds target null and throws, so unbind can run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.subtract = null;
    }
}
