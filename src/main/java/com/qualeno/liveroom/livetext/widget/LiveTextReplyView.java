/*
 * Bottom input bar of a live text page for writing comments or replies, with ask-question
 * checkboxes, emoji and image icons and a barrage (danmu) on/off toggle. Its state lives in the
 * public ReplyViewModel: initByReplyViewModel and notifyModelChange copy the model into the
 * widgets, saveModel copies the text and question flag back, and updateBottomVisible lays out the
 * controls for the model's reply type and channel. Sending goes from responseToSend through
 * realSendMsg to LiveTextPresenter.sendMsg, and the outcome arrives in the ReplyMsgView callbacks,
 * where success posts LIVE_TEXT_MSG_SENT on EventCenter. A model must be set before
 * updateBottomVisible, notifyModelChange or realSendMsg, which read it without a null check.
 */
package com.qualeno.liveroom.livetext.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomEditText;
import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.livetext.activity.LiveTextActivity;
import com.qualeno.liveroom.livetext.contract.ReplyMsgView;
import com.qualeno.liveroom.livetext.presenter.LiveTextPresenter;
import com.qualeno.liveroom.livetext.model.ChannelType;
import com.qualeno.liveroom.livetext.model.ReplyType;
import com.qualeno.liveroom.livetext.model.ReplyViewModel;
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity;
import com.qualeno.liveroom.livetext.model.User;
import com.qualeno.liveroom.livetext.widget.barrage.ListBarrageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.richzjc.observer.EventCenter;

public class LiveTextReplyView extends LinearLayout implements ReplyMsgView {

    @BindView(R2.id.replyContent)
    CustomTextView replyContent;
    @BindView(R2.id.emoji_iv1)
    IconView emojiIv1;
    @BindView(R2.id.editText)
    CustomEditText editText;
    @BindView(R2.id.add_pic1)
    IconView addPic1;
    @BindView(R2.id.iv_danmu_parent)
    CheckBox toggle;
    @BindView(R2.id.add_pic2)
    IconView addPic2;
    @BindView(R2.id.send)
    TextView send;
    @BindView(R2.id.ask_parent_2)
    View askQuestionParent2;
    @BindView(R2.id.ask_parent_1)
    View askQuestionParent1;
    @BindView(R2.id.bottom_handle)
    LinearLayout bottomHandleParent;

    /**
     * Looked up from the hosting Activity the first time the toggle changes, together with
     * viewPager; stays null when the context is not an Activity.
     */
    ListBarrageView listBarrageView;

    ViewPager viewPager;

    LiveTextPresenter mPresenter;

    /**
     * cb1 and cb2 are two copies of the ask-question checkbox, one per ask parent; they change
     * together, and only cb1 is read for the model and the outgoing message.
     */
    CheckBox cb1;

    CheckBox cb2;

    public ReplyViewModel replyViewModel;

    public LiveTextReplyView(Context context) {
        this(context, null);
    }

    public LiveTextReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTextReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_room_view_live_text_reply, this, true);
        ButterKnife.bind(this, this);
        cb1 = askQuestionParent1.findViewById(R.id.cb);
        cb2 = askQuestionParent2.findViewById(R.id.cb);
        // This runs after ButterKnife.bind, so restoring a true value fires responseToggle during
        // construction; the barrage follows only in a LiveTextActivity.
        toggle.setChecked(PreferenceUtils.get("danmuIsOpen", true));
        // Created once per view with this view as its ReplyMsgView; onDetachedFromWindow releases
        // it.
        mPresenter = new LiveTextPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Each box is flipped rather than set to one value, so they stay equal only while they already
     * agree; updateBottomVisible sets both from the model.
     */
    @OnClick({R2.id.ask_parent_1, R2.id.ask_parent_2})
    void responseToAskQuestion() {
        cb1.setChecked(!cb1.isChecked());
        cb2.setChecked(!cb2.isChecked());
        if (replyViewModel != null) {
            replyViewModel.setAskQuestion(cb1.isChecked());
        }
    }

    /**
     * Runs on every check change, including the one triggered in init; the choice is saved under
     * danmuIsOpen before the activity is notified.
     */
    @OnCheckedChanged(R2.id.iv_danmu_parent)
    void responseToggle() {
        if (listBarrageView == null && getContext() instanceof Activity) {
            listBarrageView = ((Activity) getContext()).findViewById(R.id.listBarrageView);
            viewPager = ((Activity) getContext()).findViewById(R.id.view_pager);
        }
        if (toggle.isChecked()) {
            PreferenceUtils.put("danmuIsOpen", true);
        } else {
            PreferenceUtils.put("danmuIsOpen", false);
        }
        if (getContext() instanceof LiveTextActivity) {
            ((LiveTextActivity) getContext()).updateDanmuState();
        }
    }

    @OnClick(R2.id.send)
    void responseToSend() {
        // Without a model, or when AccountManager.checkLogin returns false, nothing is sent and
        // the text stays in the box.
        if (replyViewModel == null || !AccountManager.getInstance().checkLogin(getContext(), true, null)) {
            return;
        }
        // Whitespace-only input trims to empty and is dropped; the trimmed text is what gets sent.
        String sendMsg = editText.getText().toString().trim();
        if (TextUtils.isEmpty(sendMsg)) {
            return;
        }
        realSendMsg(sendMsg, true);
        // Only replies close the panel and keyboard here, through the hosting activity's
        // panel_root view; the cast requires the context to be an Activity.
        if (replyViewModel.getReplyType() == ReplyType.REPLY) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(((Activity) getContext()).findViewById(R.id.panel_root));
        }
    }

    /**
     * Public so callers can send text that did not come from the edit box; clearInput is passed
     * along and decides whether sendMsgSuccess empties the box.
     */
    public void realSendMsg(String sendMsg, boolean clearInput) {
        try {
            JSONObject object = new JSONObject();
            object.put("content", sendMsg);
            object.put("resource_type", "streamer");
            String contentType;
            // Messages to a live stream in a normal channel are sent as interactive content
            if (TextUtils.equals(replyViewModel.getContentType(), "live")) {
                if (replyViewModel.getChannelType() != ChannelType.NORMAL) {
                    contentType = replyViewModel.getContentType();
                } else {
                    contentType = "interactive";
                }
            } else {
                contentType = replyViewModel.getContentType();
            }
            object.put("content_type", contentType);
            object.put("platform", "wscn");
            // Long.parseLong throws NumberFormatException for a non-numeric or null id; only
            // JSONException is caught below, so that exception leaves this method.
            object.put("resource_id", Long.parseLong(replyViewModel.getResourceId()));
            if (replyViewModel.getReply() != null) {
                object.put("reply_id", replyViewModel.getReply().getId());
            }
            // A checked question box adds extension {"tags":["question"]}; otherwise the key is
            // absent.
            if (cb1.isChecked()) {
                JSONObject extension = new JSONObject();
                JSONArray array = new JSONArray();
                array.put("question");
                extension.put("tags", array);
                object.put("extension", extension);
            }
            mPresenter.sendMsg(object, contentType, clearInput);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with an empty string in the shown code, so the cursor goes to 0 and empty content is
     * written to the model. The hint is the default for comments or with no model; otherwise it is
     * the reply text plus @ and the target's display name, and if the reply or user is missing the
     * exception is caught and the hint keeps its previous value.
     */
    private void isShowSend(String s) {
        Log.i("send", "isShowSend");
        editText.setSelection(s.length());
        if (replyViewModel != null) {
            replyViewModel.setContent(s);
        }
        if (replyViewModel == null || replyViewModel.getReplyType() == ReplyType.COMMENT) {
            editText.setHint(ResourceUtils.getString(R.string.live_text_edit_text_hint));
        } else {
            try {
                editText.setHint(ResourceUtils.getString(R.string.live_text_dialog_reply) + "@" + replyViewModel.getReply().getUser().getDisplayName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For comments, isShow true shows the emoji icon, barrage toggle and first image icon and
     * hides the bottom handle and send button, while false shows the handle and send button
     * instead. Replies always show send and hide the image, question and toggle controls.
     */
    public void updateBottomVisible(boolean isShow) {
        if (isShow) {
            bottomHandleParent.setVisibility(GONE);
            emojiIv1.setVisibility(VISIBLE);
        } else {
            bottomHandleParent.setVisibility(VISIBLE);
            emojiIv1.setVisibility(GONE);
        }
        if (replyViewModel.getReplyType() == ReplyType.COMMENT) {
            addPic2.setVisibility(VISIBLE);
            if (replyViewModel.getChannelType() == ChannelType.NORMAL) {
                askQuestionParent2.setVisibility(VISIBLE);
                if (isShow) {
                    askQuestionParent1.setVisibility(VISIBLE);
                } else {
                    askQuestionParent1.setVisibility(GONE);
                }
                // Both boxes are reset from the model here, which undoes clicks not yet saved;
                // saveModel keeps them.
                cb1.setChecked(replyViewModel.isAskQuestion());
                cb2.setChecked(replyViewModel.isAskQuestion());
            } else {
                askQuestionParent1.setVisibility(GONE);
                askQuestionParent2.setVisibility(GONE);
            }
            if (isShow) {
                toggle.setVisibility(VISIBLE);
                send.setVisibility(GONE);
                addPic1.setVisibility(VISIBLE);
            } else {
                toggle.setVisibility(GONE);
                send.setVisibility(VISIBLE);
                addPic1.setVisibility(GONE);
            }
        } else {
            addPic1.setVisibility(GONE);
            addPic2.setVisibility(GONE);
            askQuestionParent1.setVisibility(View.GONE);
            askQuestionParent2.setVisibility(View.GONE);
            toggle.setVisibility(View.GONE);
            send.setVisibility(VISIBLE);
            // Clearing the boxes for replies leaves the model untouched, so the question flag
            // comes back when the bar returns to comment mode.
            cb1.setChecked(false);
            cb2.setChecked(false);
        }
    }


    /**
     * Replaces the model, then copies its content into the box; null or empty content clears the
     * box and lets isShowSend set the hint, while non-empty content keeps the current hint.
     */
    public void initByReplyViewModel(ReplyViewModel replyViewModel) {
        this.replyViewModel = replyViewModel;
        if (replyViewModel == null || TextUtils.isEmpty(replyViewModel.getContent())) {
            editText.setText("");
            isShowSend("");
        } else {
            editText.setText(replyViewModel.getContent());
        }
        // The quoted line appears only for a REPLY model that carries a reply.
        if (this.replyViewModel == null || replyViewModel.getReplyType() != ReplyType.REPLY || this.replyViewModel.getReply() == null) {
            replyContent.setVisibility(GONE);
        } else {
            replyContent.setVisibility(VISIBLE);
            if (this.replyViewModel.getReply().checkIsQuestion()) {
                Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_text_reply_question);
                drawable.setBounds(0, 0, DensityUtils.dp(18.0F), DensityUtils.dp(18.0F));
                replyContent.setCompoundDrawablePadding(DensityUtils.dp(5.0F));
                replyContent.setCompoundDrawables(drawable, null, null, null);
            } else {
                // Resetting the drawable and padding for non-question replies keeps an icon from
                // an earlier question reply from staying on this view.
                replyContent.setCompoundDrawablePadding(0);
                replyContent.setCompoundDrawables(null, null, null, null);
            }
            User user = this.replyViewModel.getReply().getUser();
            if (user != null) {
                // A user shown as A with content hi gives "A: hi"; without a user only the content
                // is shown.
                replyContent.setText(user.getDisplayName() + ": " + this.replyViewModel.getReply().getRealContent());
            } else {
                replyContent.setText(this.replyViewModel.getReply().getRealContent());
            }
        }
    }

    @Override
    public void sendMsgSuccess(StreamerStreamEntity entity, String content, boolean clearInput) {
        if (getContext() instanceof ActivityClickListener) {
            ((ActivityClickListener) getContext()).dismissDialog();
        }
        if (clearInput) {
            editText.setText("");
        }
        // Listeners receive the sent text first and the returned entity second.
        EventCenter.getInstance().post(EventKeys.LIVE_TEXT_MSG_SENT, content, entity);
    }

    /**
     * Only the dialog is dismissed, so the typed text stays for another try.
     */
    @Override
    public void sendMsgFailed() {
        if (getContext() instanceof ActivityClickListener) {
            ((ActivityClickListener) getContext()).dismissDialog();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    /**
     * Empty model content runs isShowSend, which refreshes the hint and stores empty content but
     * leaves any text already in the box; otherwise the box takes the model's content.
     */
    public void notifyModelChange() {
        if (TextUtils.isEmpty(replyViewModel.getContent())) {
            isShowSend("");
        } else {
            editText.setText(replyViewModel.getContent());
        }
    }

    /**
     * Stores the untrimmed text and cb1's state, the values that initByReplyViewModel,
     * notifyModelChange and updateBottomVisible later restore.
     */
    public void saveModel() {
        if (replyViewModel != null) {
            replyViewModel.setAskQuestion(cb1.isChecked());
            replyViewModel.setContent(editText.getText().toString());
        }
    }
}
