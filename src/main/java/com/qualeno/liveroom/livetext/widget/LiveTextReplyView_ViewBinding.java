/*
 * Finds the input bar's child views in a root view by id, stores them in the target's fields, and
 * wires four inputs: both ask-question areas, the send button and the barrage check box. Both ask
 * areas share one listener. The check box calls its handler on every change. unbind() clears
 * exactly those four listeners before dropping the target.
 */
package com.qualeno.liveroom.livetext.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomEditText;
import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.liveroom.R;

/** Binds the input bar's views, its ask-question and send taps and the barrage toggle. */
public class LiveTextReplyView_ViewBinding implements Unbinder {
  private LiveTextReplyView target;

  public LiveTextReplyView_ViewBinding(final LiveTextReplyView target, View source) {
    this.target = target;
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.replyContent, "field 'replyContent'", CustomTextView.class);
    target.emojiIv1 = Utils.findRequiredViewAsType(source, R.id.emoji_iv1, "field 'emojiIv1'", IconView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", CustomEditText.class);
    target.addPic1 = Utils.findRequiredViewAsType(source, R.id.add_pic1, "field 'addPic1'", IconView.class);
    // The field named toggle is looked up under R.id.iv_danmu_parent, so the layout id and this
    // lookup must change together.
    target.toggle = Utils.findRequiredViewAsType(source, R.id.iv_danmu_parent, "field 'toggle'", CheckBox.class);
    target.addPic2 = Utils.findRequiredViewAsType(source, R.id.add_pic2, "field 'addPic2'", IconView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    // The ask areas are bound as plain View, so any view class in the layout works; they only need
    // a click listener.
    target.askQuestionParent2 = Utils.findRequiredView(source, R.id.ask_parent_2, "field 'askQuestionParent2'");
    target.askQuestionParent1 = Utils.findRequiredView(source, R.id.ask_parent_1, "field 'askQuestionParent1'");
    target.bottomHandleParent = Utils.findRequiredViewAsType(source, R.id.bottom_handle, "field 'bottomHandleParent'", LinearLayout.class);
    // One shared debouncing listener makes a tap on either ask area call responseToAskQuestion in
    // the same way.
    DebouncingOnClickListener ask = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToAskQuestion();
      }
    };
    target.askQuestionParent1.setOnClickListener(ask);
    target.askQuestionParent2.setOnClickListener(ask);
    target.send.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToSend();
      }
    });
    // The new checked state is ignored. responseToggle runs on both check and uncheck, and also
    // when code calls setChecked with a different state, since that fires this listener too.
    target.toggle.setOnCheckedChangeListener((button, checked) -> target.responseToggle());
  }

  @Override
  public void unbind() {
    // Only the four listeners set in the constructor are cleared; the views stay referenced from
    // the target's fields.
    target.askQuestionParent1.setOnClickListener(null);
    target.askQuestionParent2.setOnClickListener(null);
    target.send.setOnClickListener(null);
    target.toggle.setOnCheckedChangeListener(null);
    target = null;
  }
}
