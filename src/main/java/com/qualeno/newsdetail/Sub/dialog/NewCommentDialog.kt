/*
 * A dialog with one input and a send button; each tap posts the typed text, with the article's ids
 * from the arguments, to the comment-create endpoint as a JSON body. Success goes to the listener
 * and closes the dialog. Failure goes to the listener and leaves the dialog open, so the text can
 * be sent again.
 */
package com.qualeno.newsdetail.Sub.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.api.DetailRequest
import com.qualeno.newsdetail.Sub.model.NewCommentEntity
import com.qualeno.rpc.AccountCallback
import kotlinx.android.synthetic.main.news_detail_dialog_edit.view.*
import org.json.JSONObject

/** Writes a comment on the article of its arguments (nid, type, vip_type); the posted comment goes to the listener. */
class NewCommentDialog : DialogFragment() {
    private var listener: AccountCallback<NewCommentEntity>? = null

    fun setListener(listener: AccountCallback<NewCommentEntity>) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
        inflater.inflate(R.layout.news_detail_dialog_edit, container, false).apply {
            input.setHint(R.string.news_detail_comment_hint)
            send.setOnClickListener {
                // requireArguments throws if the dialog was shown without arguments. A missing
                // argument leaves its key out of the body, because JSONObject.put with null
                // removes the key.
                val args = requireArguments()
                val body = JSONObject().put("nid", args.getString("nid")).put("type", args.getString("type"))
                    .put("vip_type", args.getString("vip_type")).put("content", input.text.toString())
                // The body makes this a POST. The text is sent as typed, including when it is
                // empty.
                DetailRequest("apiv1/comment/create", NewCommentEntity::class.java, object : AccountCallback<NewCommentEntity> {
                    override fun onSuccess(t: NewCommentEntity?, isFromCache: Boolean) {
                        listener?.onSuccess(t, isFromCache)
                        dismissAllowingStateLoss()
                    }

                    override fun onFailure(code: Int, message: String?) = listener?.onFailure(code, message) ?: Unit
                }, body).start()
            }
        }
}
