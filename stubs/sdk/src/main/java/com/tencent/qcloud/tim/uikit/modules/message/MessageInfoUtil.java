// Stand-in for TUIKit's MessageInfoUtil (TUIKit for IMSDK 4.x was never published): builds the MessageInfo of a text or custom message.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return build(elem, text);
    }

    /** A custom message whose data is the given string (the app's JSON). */
    public static MessageInfo buildCustomMessage(String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        return build(elem, "[自定义消息]");
    }

    /** The MessageInfo of a message that came from the IM SDK. */
    public static MessageInfo fromTIMMessage(TIMMessage message) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(message);
        TIMElem elem = message.getElement(0);
        info.setElement(elem);
        info.setExtra(elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : "[自定义消息]");
        return info;
    }

    private static MessageInfo build(TIMElem elem, String extra) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(message);
        info.setElement(elem);
        info.setExtra(extra);
        return info;
    }
}
