// Stand-in for TUIKit's IOnCustomMessageDrawListener (TUIKit for IMSDK 4.x was never published).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IOnCustomMessageDrawListener {

    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
