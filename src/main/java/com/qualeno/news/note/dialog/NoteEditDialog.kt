/*
 * Its arguments give an article id, the selected words and a member flag; send posts these with
 * the typed note. On the request's success callback it marks the article as noted, tells the saved
 * listener, and closes. Factory.create fills the argument keys that onCreateView reads.
 */
package com.qualeno.news.note.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.qualeno.news.note.manager.NoteSpotBinder
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.api.DetailRequest
import kotlinx.android.synthetic.main.news_detail_dialog_edit.view.*
import org.json.JSONObject

/** Writes a note on an article ("id") on the selected words ("word"); a saved note marks the article. */
class NoteEditDialog : DialogFragment() {
    fun interface OnSavedListener {
        fun onSaved(dialog: DialogInterface)
    }

    private var savedListener: OnSavedListener? = null

    fun setOnSavedListener(listener: OnSavedListener) {
        savedListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
        inflater.inflate(R.layout.news_detail_dialog_edit, container, false).apply {
            val args = requireArguments()
            val id = args.getString("id")
            // The words appear only as a hint and vanish once typing starts; the quote that is
            // sent comes from the arguments.
            input.hint = args.getString("word")
            send.setOnClickListener {
                // Built at tap time from the current input, so an empty field sends an empty
                // content string. A null id leaves article_id out of the body, because
                // JSONObject.put with a null value removes the key.
                val body = JSONObject().put("article_id", id).put("quote", args.getString("word"))
                    .put("content", input.text.toString()).put("is_member", args.getBoolean("isMember"))
                DetailRequest("apiv1/user/article-notes", String::class.java, { _, _ ->
                    NoteSpotBinder.markSaved(id)
                    // Without a dialog the listener is skipped, but the article has already been
                    // marked.
                    dialog?.let { savedListener?.onSaved(it) }
                    // Allowing state loss lets the close go through even when the callback arrives
                    // after the host has saved its state.
                    dismissAllowingStateLoss()
                }, body).start()
            }
        }

    object Factory {
        @JvmStatic
        fun create(id: String?, word: String, isMember: Boolean) = NoteEditDialog().apply {
            // These keys must match those read in onCreateView and in the send handler.
            arguments = Bundle().apply { putString("id", id); putString("word", word); putBoolean("isMember", isMember) }
        }
    }
}
