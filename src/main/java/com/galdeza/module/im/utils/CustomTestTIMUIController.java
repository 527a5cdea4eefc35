/*
 * Adds the fallback custom message layout, with no data bound to it. It is used when a payload
 * cannot be parsed or when its type has no dedicated card.
 */
package com.galdeza.module.im.utils;

import android.view.LayoutInflater;
import android.view.View;

import com.galdeza.module.im.R;
import com.galdeza.module.im.StatisticActivityLifecycleCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

public class CustomTestTIMUIController {

    public static void onDraw(ICustomMessageViewGroup parent) {
        View itemView = LayoutInflater.from(StatisticActivityLifecycleCallback.application).inflate(R.layout.custom_message_test_layout, null, false);
        parent.addMessageContentView(itemView);
    }

}
