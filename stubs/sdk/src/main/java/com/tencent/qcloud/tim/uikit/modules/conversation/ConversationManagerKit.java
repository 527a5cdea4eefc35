// Stand-in for TUIKit's ConversationManagerKit (TUIKit for IMSDK 4.x was never published): builds the conversation list from the IMSDK v4 API.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ConversationManagerKit {

    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private ConversationProvider mProvider;

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /**
     * Reads the IM SDK's conversations (system ones left out), newest first, and hands a new
     * {@link ConversationProvider} to the callback.
     */
    public void loadConversation(IUIKitCallBack callBack) {
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        ConversationProvider provider = new ConversationProvider();
        for (TIMConversation conversation : conversations) {
            if (conversation.getType() == TIMConversationType.System) {
                continue;
            }
            provider.getDataSource().add(toConversationInfo(conversation));
        }
        Collections.sort(provider.getDataSource(), new Comparator<ConversationInfo>() {
            @Override
            public int compare(ConversationInfo a, ConversationInfo b) {
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        mProvider = provider;
        if (callBack != null) {
            callBack.onSuccess(provider);
        }
    }

    /**
     * Deletes the conversation and its local messages from the IM SDK and drops it from the
     * loaded list.
     */
    public void deleteConversation(int index, ConversationInfo conversation) {
        TIMManager.getInstance().deleteConversationAndLocalMsgs(
                conversation.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C, conversation.getId());
        if (mProvider == null) {
            return;
        }
        Iterator<ConversationInfo> it = mProvider.getDataSource().iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getId(), conversation.getId())) {
                it.remove();
            }
        }
    }

    public void destroyConversation() {
        mProvider = null;
    }

    private static ConversationInfo toConversationInfo(TIMConversation conversation) {
        ConversationInfo info = new ConversationInfo();
        boolean group = conversation.getType() == TIMConversationType.Group;
        info.setId(conversation.getPeer());
        info.setGroup(group);
        String groupName = group ? conversation.getGroupName() : null;
        info.setTitle(TextUtils.isEmpty(groupName) ? conversation.getPeer() : groupName);
        info.setUnRead(conversation.getUnreadMessageNum());
        TIMMessage last = conversation.getLastMsg();
        if (last != null) {
            MessageInfo message = new MessageInfo();
            if (last.getElementCount() > 0) {
                TIMElem elem = last.getElement(0);
                message.setElement(elem);
                if (elem instanceof TIMTextElem) {
                    message.setExtra(((TIMTextElem) elem).getText());
                } else if (elem.getType() == TIMElemType.Custom) {
                    message.setExtra("[自定义消息]");
                }
            }
            info.setLastMessage(message);
            info.setLastMessageTime(last.timestamp());
        }
        return info;
    }
}
