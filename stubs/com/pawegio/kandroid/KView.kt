// Stand-in for the KAndroid Kotlin extensions (not served here): a view's visibility as a Boolean, VISIBLE or GONE.
package com.pawegio.kandroid

import android.view.View

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
