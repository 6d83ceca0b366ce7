/*
 * Sets up a placeholder row whose visibility and height come from a BaseCustomModel item. The row
 * is shown only while the model's value is null, and it is hidden when a value is present or when
 * the item is any other type. When shown, its height comes from defaultHeight if that is zero or
 * more, becomes MATCH_PARENT if defaultHeight equals that constant, and becomes WRAP_CONTENT for
 * any other negative value.
 */
package com.qualeno.baseui.adapter.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.qualeno.baseui.R
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.custom.BaseCustomModel

class DefaultRecycleHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {
    override fun getLayoutId(): Int {
        return R.layout.base_recycler_item_default_loading
    }

    override fun bind(item: Any?) {
        this.item = item
        if (item is BaseCustomModel) {
            if (item.value == null) {
                itemView?.visibility = View.VISIBLE
                // A value of zero or more is used as a pixel height as it stands, so 0 leaves the
                // row visible but with no height.
                if (item.defaultHeight >= 0) {
                    itemView?.run {
                        val layoutParams = layoutParams
                        layoutParams.height = item.defaultHeight
                        // Assigning the params back through the setter makes the view request a
                        // new layout, which changing the field alone does not do.
                        this.layoutParams = layoutParams
                    }
                } else if (item.defaultHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                    itemView?.run {
                        val layoutParams = layoutParams
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        this.layoutParams = layoutParams
                    }

                } else {
                    // Every negative value other than MATCH_PARENT (-1) ends up here: both
                    // WRAP_CONTENT (-2) and a value such as -5 produce wrap content.
                    itemView?.run {
                        val layoutParams = layoutParams
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        this.layoutParams = layoutParams
                    }
                }
            } else {
                // The row is hidden as soon as the model holds a value.
                itemView?.visibility = View.GONE
            }
        } else {
            itemView?.visibility = View.GONE
        }
    }
}
