/*
 * Shows chat messages in a live stream. Each row's view type is the message's own type, and six
 * type values share one message layout, which hands its item to a custom view. addItem trims the
 * oldest messages so the list never holds more than MAX_ITEM.
 */
package com.galdeza.module.stream.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.StreamChatMessageItem;
import com.galdeza.module.stream.databinding.ItemStreamChatMessageBinding;
import com.galdeza.aegis.ui.adapter.DataBindingViewHolder;

public class StreamChatRoomAdapter extends DataBindingAdapter<StreamChatMessageItem> {
    /**
     * 最大条目数，否则删除头部的元素
     */
    public static final int MAX_ITEM = 100;

    public StreamChatRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only these six values, taken from getItemViewType, are inflated, and all of them use the
        // same chat message layout.
        switch (viewType) {
            case 4097:
            case 4098:
            case 4100:
            case 4101:
            case 4102:
            case 4103:
                ItemStreamChatMessageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_stream_chat_message, parent, false);
                DataBindingViewHolder holder = new DataBindingViewHolder(binding.getRoot());
                holder.setBinding(binding);
                return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 4097:
            case 4098:
            case 4100:
            case 4101:
            case 4102:
            case 4103:
                ItemStreamChatMessageBinding binding = (ItemStreamChatMessageBinding) ((DataBindingViewHolder) holder).getBinding();
                // Rendering is done by the streamChatItem view inside the layout; the adapter only
                // passes it the message.
                binding.streamChatItem.setData(getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because the message type is the view type, the switch in onCreateViewHolder is keyed on
        // the stored message's type.
        return getItem(position).getType();
    }

    @Override
    public void addItem(StreamChatMessageItem item) {
        super.addItem(item);
        // Runs after the item is added: with 100 messages, adding one more removes 1 from the top,
        // leaving 100.
        if (mItems.size() > MAX_ITEM) {
            removeItemsFromTop(mItems.size() - MAX_ITEM);
        }
    }
}
