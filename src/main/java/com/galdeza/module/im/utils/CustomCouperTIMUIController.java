/*
 * Draws a coupon card into a chat message and posts the coupon URL as a sticky event when the card
 * is tapped.
 */
package com.galdeza.module.im.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdeza.module.im.R;
import com.galdeza.module.im.StatisticActivityLifecycleCallback;
import com.galdeza.module.im.event.EditRemarkSuccessEvent;
import com.galdeza.module.im.model.CustomBaseMessageData;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

import org.greenrobot.eventbus.EventBus;

public class CustomCouperTIMUIController {
    public static void onDraw(ICustomMessageViewGroup parent, final CustomBaseMessageData data) {
        // The view is inflated with the application context and no parent, then attached through
        // the message view group.
        View view = LayoutInflater.from(StatisticActivityLifecycleCallback.application).inflate(R.layout.custom_couper_layout, null, false);
        parent.addMessageContentView(view);
        TextView reduce = (TextView) view.findViewById(R.id.reduce);
        TextView textReduce = (TextView) view.findViewById(R.id.textReduce);
        TextView couponType = (TextView) view.findViewById(R.id.couponType);

        // When the coupon payload is missing, only textReduce gets the error text; reduce and
        // couponType keep whatever the layout defines.
        if (data == null || data.getCouponData() == null) {
            textReduce.setText("优惠券信息有误，请联系商家核实");
        } else {
            reduce.setText("¥" + data.getCouponData().getCouponPrice());
            textReduce.setText("满¥" + data.getCouponData().getCouponDes() + "可用");


            //1全场优惠卷；2,限时促销（不支持）；3单品优惠卷；必传
            if ("1".equals(data.getCouponData().getCouponType())) {
                couponType.setText("(店铺全场)");
            } else if ("3".equals(data.getCouponData().getCouponType())) {
                couponType.setText("(单品券)");
            } else {
                couponType.setText("");
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.getCouponData() != null) {
                    // postSticky keeps the event in EventBus for subscribers that register later.
                    // This controller passes 4, while the order and goods controllers pass 2 and
                    // 3.
                    EditRemarkSuccessEvent event = new EditRemarkSuccessEvent(data.getCouponData().getCouponUrl(), 4);
                    EventBus.getDefault().postSticky(event);
                }
            }
        });


    }
}
