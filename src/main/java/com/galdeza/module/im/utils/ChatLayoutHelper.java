/*
 * Installs custom message rendering on a chat screen. customizeChatLayout clears the right bubble
 * background and registers CustomMessageDraw. CustomMessageDraw decodes each custom element's
 * bytes as JSON into CustomBaseMessageData and picks a card controller by type. Order, goods
 * detail and coupon types get their own controller. Any other type, and any payload that cannot be
 * parsed, gets the default layout from CustomTestTIMUIController.
 */
package com.galdeza.module.im.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.galdeza.module.im.model.CustomBaseMessageData;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayoutHelper {

    private static final String TAG = ChatLayoutHelper.class.getSimpleName();
    private Context mContext;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void customizeChatLayout(ChatLayout layout) {
        MessageLayout messageLayout = layout.getMessageLayout();
        // A transparent drawable means right-side messages show their content with no colored
        // bubble behind it.
        messageLayout.setRightBubble(new ColorDrawable(Color.TRANSPARENT));
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());
        layout.getInputLayout();


    }


    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo messageInfo) {
            // Only custom elements are handled; this listener leaves the view group untouched for
            // other element kinds.
            if (messageInfo.getElement() instanceof TIMCustomElem) {
                // 为了示例简单，这里直接使用Json作为示例数据格式
                TIMCustomElem elem = (TIMCustomElem) messageInfo.getElement();
                CustomBaseMessageData data = null;
                try {
                    Gson gson = new Gson();
                    // Decodes the raw bytes with the platform default charset before Gson parses
                    // them.
                    String json = new String(elem.getData());
                    // 此处简单判断data是否可以解析成Json，如果可以就认为此消息是自定义消息
                    // 此处请使用自己的后台定义消息，添加消息类型区分不同的自定义消息
                    data = gson.fromJson(json, CustomBaseMessageData.class);
                } catch (Exception e) {
                    // 解析失败时显示默认布局
                } finally {
                    // This runs both when parsing throws and when it returns null, so the default
                    // layout is added before the early return below. Without it, such messages
                    // would get no content view from this listener.
                    if (data == null) {
                        CustomTestTIMUIController.onDraw(viewGroup);
                    }
                }
                if (data == null) {
                    return;
                }
                // For example, a payload with type 11005 goes to CustomShopTIMUIController. A
                // payload with no type key parses with type 0 and reaches the final else.
                if (data.getType() == CustomBaseMessageData.TYPE_CHAT_SHOP_ORDER_INFO) {
                    CustomHelloTIMUIController.onDraw(viewGroup, data);
                } else if (data.getType() == CustomBaseMessageData.TYPE_CHAT_SHOP_DETAIL_INFO) {
                    CustomShopTIMUIController.onDraw(viewGroup,data);
                } else if (data.getType() == CustomBaseMessageData.TYPE_CHAT_COUPON_INFO){
                    CustomCouperTIMUIController.onDraw(viewGroup,data);
                }else {
                    CustomTestTIMUIController.onDraw(viewGroup);
                }
            }

        }
    }


}
