/*
 * Copies the argument lists into two fields that two ChannelAdapter instances edit directly, each
 * adapter pointing at the other as its target. Moves set a shared changed flag; onDismiss reads
 * it, sends copies of both lists, clears it, and only then calls the outer dismiss listener.
 * onStart stretches the window to full width and pins it to the bottom.
 */
package com.qualeno.global.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.global.R;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;

import java.util.ArrayList;

/**
 * The channel editor: the reader's channels on top, the others below. Tapping a channel moves it to the other
 * list. On dismiss, a change is reported with both new lists before the dismiss listener runs.
 * Arguments: "height" (the dialog height in px, 0 or missing for wrap), "selected" and "unselected".
 */
public class ChannelDialogFragment extends DialogFragment {

    public interface OnChannelChangeListener {
        void onChannelChange(ArrayList<ChannelItemEntity> join, ArrayList<ChannelItemEntity> left);
    }

    private OnChannelChangeListener channelChangeListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * The lists the adapters show and change; ChannelAdapter.items refers to these same objects.
     */
    private final ArrayList<ChannelItemEntity> selected = new ArrayList<>();
    private final ArrayList<ChannelItemEntity> unselected = new ArrayList<>();
    /**
     * Set by any move and cleared on dismiss, so a dismiss without taps reports nothing.
     */
    private boolean changed;

    public void setOnChannelChangeListener(OnChannelChangeListener listener) {
        this.channelChangeListener = listener;
    }

    public void setOnDialogDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reset on every view creation, so a recreated view starts again from the arguments
        // instead of adding to earlier items.
        selected.clear();
        unselected.clear();
        changed = false;
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<ChannelItemEntity> list = args.getParcelableArrayList("selected");
            if (list != null) {
                selected.addAll(list);
            }
            list = args.getParcelableArrayList("unselected");
            if (list != null) {
                unselected.addAll(list);
            }
        }
        View root = inflater.inflate(R.layout.global_dialog_channel, container, false);
        // The close button goes through the normal dismiss, so it also triggers the change report.
        root.findViewById(R.id.channel_close).setOnClickListener(v -> dismiss());
        RecyclerView selectedView = root.findViewById(R.id.channel_selected);
        RecyclerView unselectedView = root.findViewById(R.id.channel_unselected);
        selectedView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        unselectedView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ChannelAdapter selectedAdapter = new ChannelAdapter(selected);
        ChannelAdapter unselectedAdapter = new ChannelAdapter(unselected);
        // Each adapter's target is the other, letting taps move channels both ways.
        selectedAdapter.target = unselectedAdapter;
        unselectedAdapter.target = selectedAdapter;
        selectedView.setAdapter(selectedAdapter);
        unselectedView.setAdapter(unselectedAdapter);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // The width always fills the screen; only the height comes from the arguments.
            int height = getArguments() == null ? 0 : getArguments().getInt("height", 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (changed && channelChangeListener != null) {
            // Copies go out, so a listener that keeps or edits them does not touch the lists the
            // adapters use.
            channelChangeListener.onChannelChange(new ArrayList<>(selected), new ArrayList<>(unselected));
        }
        changed = false;
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /** One list of channels; a tap moves the channel to the end of the other list. */
    private class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<ChannelItemEntity> items;
        /**
         * Set in onCreateView before the adapters are attached, so it is never null when a tap
         * arrives.
         */
        ChannelAdapter target;

        ChannelAdapter(ArrayList<ChannelItemEntity> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_item_channel, parent, false);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and this
            // holder needs nothing beyond itemView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position).display_name);
            // The position is read at tap time rather than bind time, because positions shift as
            // items are removed.
            holder.itemView.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                // NO_POSITION is returned when the holder's position cannot be known, for example
                // after its item was removed; such taps are ignored.
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                ChannelItemEntity item = items.remove(index);
                notifyItemRemoved(index);
                target.items.add(item);
                // The new item is the last one, e.g. moving into a list of 5 makes it 6 long and
                // notifies position 5.
                target.notifyItemInserted(target.items.size() - 1);
                changed = true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
