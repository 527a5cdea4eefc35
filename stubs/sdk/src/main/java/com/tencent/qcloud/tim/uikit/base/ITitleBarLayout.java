// Stand-in for TUIKit's ITitleBarLayout (TUIKit for IMSDK 4.x was never published).
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;
import android.widget.LinearLayout;

public interface ITitleBarLayout {

    void setOnLeftClickListener(View.OnClickListener listener);

    void setTitle(String title, POSITION position);

    LinearLayout getLeftGroup();

    LinearLayout getRightGroup();

    void setLeftIcon(int resId);

    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }
}
