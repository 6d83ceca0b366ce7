/*
 * Extends TextView only with setTvText, which sets the text directly; a null title leaves the
 * header empty.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The sticky header above the radar cards, showing the section title.
 */
class RadarHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    fun setTvText(title: String?) {
        text = title
    }
}
