// Stand-in for TUIKit's chat InputLayout (TUIKit for IMSDK 4.x was never published): an empty input bar.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
