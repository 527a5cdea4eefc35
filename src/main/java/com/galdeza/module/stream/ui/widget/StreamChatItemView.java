/*
 * Binds a chat-room message into a single text line and picks its prefix, colours and decorations
 * by message type. Join and share messages put the nickname before the content. Silence messages
 * add a tip icon and a green system prefix. Chat and barrage messages show a sender name and, for
 * the user's own messages, an anchor tag. Notice messages show only the content in small orange
 * text. For prefixed types, the name part gets a 13dp size span and a colour span.
 */
package com.galdeza.module.stream.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.StreamChatMessageItem;
import com.galdeza.module.stream.databinding.LayoutStreamChatMessageBinding;
import com.galdeza.module.stream.im.data.StreamChatRoomMessageData;

import java.util.Random;

public class StreamChatItemView extends StreamMessageView<StreamChatMessageItem> {

    /**
     * Used for the name span whenever the message is the user's own, in place of the type's
     * colour.
     */
    private int selfColor = Color.parseColor("#05cb00");
    /**
     * getRandomColor picks an index from 0 to 3, so this array must keep at least four entries.
     */
    private int[] randomColor = new int[]{Color.parseColor("#fecfcf"), Color.parseColor("#f8b551"), Color.parseColor("#7ddfff"), Color.parseColor("#ffd800")};
    private Context mContext;

    public StreamChatItemView(Context context) {
        super(context);
        mContext = context;
    }

    public StreamChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    @Override
    public int getLayoutResource() {
        return R.layout.layout_stream_chat_message;
    }

    @Override
    public void setData(StreamChatMessageItem data) {
        LayoutStreamChatMessageBinding itemBinding = (LayoutStreamChatMessageBinding) binding;
        // Views are recycled, so text colour, icon and tag visibility are reset before each type
        // applies its own styling.
        itemBinding.chatMessage.setTextColor(Color.parseColor("#ffffff"));
        itemBinding.chatIcon.setVisibility(GONE);
        itemBinding.chatTag.setVisibility(GONE);

        String name = "";
        int color = 0;
        if (StreamChatRoomMessageData.TYPE_JOIN.equals(data.getMessageType())
                || StreamChatRoomMessageData.TYPE_SHARE.equals(data.getMessageType())) {
            // Only a space follows the nickname here, with no colon, so the content reads on
            // directly after the name.
            name = data.getNickName().concat(" ");
            color = getRandomColor();
        } else if (StreamChatRoomMessageData.TYPE_SILENCE.equals(data.getMessageType())) {
            itemBinding.chatIcon.setVisibility(VISIBLE);
            itemBinding.chatIcon.setImageResource(R.drawable.qmui_icon_tip_new);
            // This colour goes to the prefix span, while the next line turns the whole text green.
            color = Color.parseColor("#05cb00");
            itemBinding.chatMessage.setTextColor(Color.parseColor("#05cb00"));
            name = "系统提示: ";
        } else if (StreamChatRoomMessageData.TYPE_MESSAGE.equals(data.getMessageType())
                || StreamChatRoomMessageData.TYPE_BARRAGE.equals(data.getMessageType())) {

            // The tag is hidden at the start of each binding and only made visible here for self
            // messages.
            if (data.isSelf()) {
                itemBinding.chatTag.setVisibility(VISIBLE);
                itemBinding.chatTag.setBackgroundResource(R.drawable.stream_bg_chat_item_tag);
                itemBinding.chatTag.setText("主播");
            }

            // Own messages take the merchant name from UserUtils rather than the message's
            // nickname.
            if (data.isSelf()) {
                name = UserUtils.getMerchantsName();
            } else {
                // With no nickname, the user id "admin" shows the administrator label and any
                // other id is shown as is.
                if (TextUtils.isEmpty(data.getNickName())) {
                    if ("admin".equals(data.getUserId()))
                        name = "管理员";
                    else
                        name = data.getUserId();
                } else {
                    name = data.getNickName();
                }
            }

            // Any of these sources may be null, and concatenating null would print "null: ", so
            // null is mapped to an empty name first.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }

            name = name + ": ";
            color = getRandomColor();
        } else if (StreamChatRoomMessageData.TYPE_NOTICE.equals(data.getMessageType())) {
            // The notice branch sets plain text and returns early, so it gets no name spans.
            itemBinding.chatMessage.setText(data.getMessageContent());
            itemBinding.chatMessage.setTextSize(11);
            itemBinding.chatMessage.setTextColor(Color.parseColor("#FD6A46"));
            return;
        } else {
            // Unrecognised types keep only the reset styling from the top of the method.
            return;
        }
        // Example: name "Bob: " (5 chars) plus content "hi" gives "Bob: hi". Both spans then cover
        // 0 to 5, so only "Bob: " is resized and coloured.
        String text = name + data.getMessageContent();
        SpannableStringBuilder manySpan = new SpannableStringBuilder(text);
        // The second argument true makes 13 a dp value rather than pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13, true);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(data.isSelf() ? selfColor : color);
        manySpan.setSpan(sizeSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        manySpan.setSpan(colorSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        itemBinding.chatMessage.setText(manySpan);
    }

    private int getRandomColor() {
        // A new Random is created on each call, and nextInt(4) yields 0 to 3.
        Random random = new Random();
        int i = random.nextInt(4);
        return randomColor[i];
    }

}
