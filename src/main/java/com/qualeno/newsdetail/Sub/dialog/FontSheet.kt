package com.qualeno.newsdetail.Sub.dialog

import android.app.AlertDialog
import android.content.Context
import com.qualeno.global.widget.FontView
import com.qualeno.helper.utils.AppSettings
import com.qualeno.helper.utils.event.EventKeys
import com.richzjc.observer.EventCenter

/** The article font sheet: a row of sizes; a changed size is saved and announced (FONT_SIZE_CHANGED) when it closes. */
object FontSheet {
    fun show(context: Context) {
        val fontView = FontView(context).apply { setFont(AppSettings.getFont()) }
        AlertDialog.Builder(context).setView(fontView).setOnDismissListener {
            if (fontView.font != AppSettings.getFont()) {
                AppSettings.setFont(fontView.font)
                AppSettings.setFontIndex(fontView.fontIndex)
                EventCenter.getInstance().post(EventKeys.FONT_SIZE_CHANGED, fontView.font, fontView.fontIndex)
            }
        }.show()
    }
}
