// Stand-in for TUIKit's ICustomMessageViewGroup (TUIKit for IMSDK 4.x was never published).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {

    void addMessageContentView(View view);
}
