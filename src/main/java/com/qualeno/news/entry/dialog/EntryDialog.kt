/*
 * Reads an entry and the tapped word's position from its arguments, places its window just below
 * that word, and shows the entry's title and summary. A tap on its content opens the entry's uri.
 * A listener set through setOnDismissListener is told after the fragment's own dismiss handling.
 */
package com.qualeno.news.entry.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.news.entry.model.EntryDetailEntity
import com.qualeno.news.entry.model.EntryPositionEntity
import com.qualeno.newsdetail.R
import kotlinx.android.synthetic.main.news_detail_view_two_lines.view.*

/** An encyclopedia entry ("model") under the tapped word ("position"); a tap opens its page. */
class EntryDialog : DialogFragment() {
    // The listener lives only in this field, not in the arguments, so a fragment recreated by the
    // system has none until it is set again.
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
        inflater.inflate(R.layout.news_detail_view_two_lines, container, false).apply {
            // Both arguments are required: a missing bundle or key throws here, while the view is
            // being created.
            val entry = requireArguments().getParcelable<EntryDetailEntity>("model")!!
            val position = requireArguments().getParcelable<EntryPositionEntity>("position")!!
            // With gravity TOP, y counts from the top of the screen, so the word's top plus its
            // height puts the dialog right under the word; a word at y 400 with height 60 gives
            // 460.
            dialog!!.window!!.attributes = dialog!!.window!!.attributes.apply { gravity = Gravity.TOP; y = position.y + position.height }
            title.text = entry.title
            text.text = entry.summary
            setOnClickListener { RouterUtils.open(entry.uri, context) }
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }
}
