/*
 * Runs one text live room. `doInitSubViews` wires the message list, the input bar and the keyboard
 * panel and registers for four `EventCenter` keys; `doInitData` loads the room header through
 * `LiveTextApi` and opens the room socket. Incoming events reach `update`, which appends, removes
 * or reloads. Tapping a message switches the input bar to replying to it. `onDestroy` undoes the
 * event registration and closes the socket.
 */
package com.qualeno.liveroom.livetext.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.livetext.api.LiveTextApi;
import com.qualeno.liveroom.livetext.model.ChannelType;
import com.qualeno.liveroom.livetext.model.LiveTextScrollHelper;
import com.qualeno.liveroom.livetext.model.ReplyType;
import com.qualeno.liveroom.livetext.model.ReplyViewModel;
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity;
import com.qualeno.liveroom.livetext.websocket.LiveTextWebSocket;
import com.qualeno.liveroom.livetext.widget.LiveTextHeaderView;
import com.qualeno.liveroom.livetext.widget.LiveTextReplyView;
import com.richzjc.observer.EventCenter;
import com.richzjc.observer.Observer;

/**
 * The text live room of the resource_id extra: its title bar, its messages as the room socket pushes them
 * (a tap on one replies to it) and the input bar.
 */
public class LiveTextActivity extends ActivityClickListener implements Observer {
    String resourceId;
    LiveTextHeaderView headerView;
    LiveTextReplyView replyView;
    /**
     * The adapter's data list is the shown messages; `update` edits it directly and then calls
     * `refresh`.
     */
    final MessageAdapter adapter = new MessageAdapter();
    LiveTextScrollHelper scrollHelper;
    LiveTextWebSocket webSocket;

    @Override
    public int doGetContentViewId() {
        return R.layout.live_room_activity_live_text;
    }

    @Override
    public void doInitSubViews(View view) {
        resourceId = getIntent().getStringExtra("resource_id");
        headerView = view.findViewById(R.id.header);
        replyView = view.findViewById(R.id.replyView);
        CustomRecycleView recycleView = view.findViewById(R.id.recycleView);
        recycleView.setIsEndless(false);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, item, position) -> replyTo(item));
        scrollHelper = new LiveTextScrollHelper(recycleView);
        // Starts the input bar in comment mode with no target message.
        replyTo(null);
        // While the soft keyboard shows, the bar's bottom part is hidden; it comes back when the
        // keyboard closes.
        KeyboardUtil.attach(this, view.findViewById(R.id.panel_root), showing -> replyView.updateBottomVisible(!showing));
        // Registration comes last, after the adapter, `scrollHelper` and `replyView` exist,
        // because `update` uses them.
        EventCenter.getInstance().register(this, EventKeys.NEW_MESSAGE, EventKeys.OWN_MESSAGE, EventKeys.DELETE_MESSAGE, EventKeys.ROOM_STATUS);
    }

    @Override
    public void doInitData() {
        // The header is requested first; messages arrive only later through the socket's events.
        loadRoom();
        webSocket = new LiveTextWebSocket(resourceId, this);
        webSocket.connect();
    }

    void loadRoom() {
        // The header is filled with whatever `LiveTextApi` delivers, whether from cache or not;
        // the `fromCache` flag is ignored here.
        new LiveTextApi(resourceId, (entity, fromCache) -> headerView.setData(entity)).start();
    }

    /** Writes a comment (item null) or a reply to the item. */
    void replyTo(StreamerStreamEntity item) {
        // Each call builds a fresh model, so its content starts null and `askQuestion` false. The
        // item becomes the reply target only in `REPLY` mode.
        replyView.initByReplyViewModel(new ReplyViewModel(resourceId, "live", ChannelType.NORMAL,
                item == null ? ReplyType.COMMENT : ReplyType.REPLY, item));
        // The bottom part is shown again, even if the keyboard had hidden it.
        replyView.updateBottomVisible(true);
    }

    /** Shows the barrage while the input bar's toggle is on. */
    public void updateDanmuState() {
        View barrage = findViewById(R.id.listBarrageView);
        if (barrage != null) {
            // The barrage shows unless the `danmuIsOpen` preference was set to false; a layout
            // without `listBarrageView` is left alone.
            barrage.setVisibility(PreferenceUtils.get("danmuIsOpen", true) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void update(int id, Object... args) {
        if (id == EventKeys.ROOM_STATUS) {
            // `args[0]` is a room id. A status change for another room is ignored; for this room
            // only the header is reloaded.
            if (TextUtils.equals(resourceId, (String) args[0])) {
                loadRoom();
            }
        } else if (id == EventKeys.DELETE_MESSAGE) {
            // Every message with the deleted id is removed; an id not in the list changes nothing.
            long deleted = ((StreamerStreamEntity) args[0]).getId();
            adapter.getData().removeIf(item -> item.getId() == deleted);
            adapter.refresh();
        } else {
            // For both `NEW_MESSAGE` and `OWN_MESSAGE` the message is the last argument, whatever
            // comes before it. It is appended without checking for an existing id, and the list
            // scrolls to it.
            StreamerStreamEntity item = (StreamerStreamEntity) args[args.length - 1];
            adapter.getData().add(item);
            adapter.refresh();
            scrollHelper.scrollToMessage(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops `EventCenter` from calling `update` on the destroyed activity.
        EventCenter.getInstance().unregister(this);
        webSocket.disconnect();
    }

    /**
     * Builds one `MessageHolder` per row, using the parent's context.
     */
    static class MessageAdapter extends BaseRecycleAdapter<StreamerStreamEntity, MessageHolder> {
        @Override
        public MessageHolder createHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(parent.getContext());
        }
    }

    /** A message: its author and text, under the "new messages" divider when it starts the new group. */
    static class MessageHolder extends BaseRecycleViewHolder<StreamerStreamEntity> {
        MessageHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            // The platform's one-line list row has a `TextView` at its root, which `bindContent`
            // casts to.
            return android.R.layout.simple_list_item_1;
        }

        /**
         * The "new messages" line heads a message only when `newMsgFlag` is 1 and `headerId`
         * equals the message's own `createdAt`. With `headerId` 1000, the message created at 1000
         * gets it and one at 1005 does not. A null user drops the name prefix.
         */
        @Override
        public void bindContent(StreamerStreamEntity item) {
            ((TextView) rootView).setText((item.getNewMsgFlag() == 1 && item.getHeaderId() == item.getCreatedAt() ? ResourceUtils.getString(R.string.live_text_new_message) + "\n" : "")
                    + (item.getUser() == null ? "" : item.getUser().getDisplayName() + ": ") + item.getRealContent());
        }
    }
}
