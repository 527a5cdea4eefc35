// Stand-in for TUIKit's MessageInfo (TUIKit for IMSDK 4.x was never published): an IM message, its first element and its preview text.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public class MessageInfo {

    private TIMElem element;
    private Object extra;
    private TIMMessage timMessage;

    public TIMElem getElement() {
        return element;
    }

    public void setElement(TIMElem element) {
        this.element = element;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public boolean isSelf() {
        return timMessage == null || timMessage.isSelf();
    }
}
