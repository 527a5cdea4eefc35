/*
 * Draws an order summary card into a chat message from its ChatShopOrderData payload: title, item
 * count, order id, creation time and cover image. Only the see-order area reacts to taps, and a
 * tap posts a sticky event with the order id.
 */
package com.galdeza.module.im.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdeza.module.base.utils.DateUtils;
import com.galdeza.module.common.utils.NumberFormatUtils;
import com.galdeza.module.im.R;
import com.galdeza.module.im.StatisticActivityLifecycleCallback;
import com.galdeza.module.im.event.EditRemarkSuccessEvent;
import com.galdeza.module.im.model.CustomBaseMessageData;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

import org.greenrobot.eventbus.EventBus;

public class CustomHelloTIMUIController {
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();

    public static void onDraw(ICustomMessageViewGroup parent, final CustomBaseMessageData data) {
        View view = LayoutInflater.from(StatisticActivityLifecycleCallback.application).inflate(R.layout.custom_message_layout, null, false);
        parent.addMessageContentView(view);
        TextView contentMessageTV = (TextView) view.findViewById(R.id.test_custom_message_tv);
        TextView contentMessageTVDes = (TextView) view.findViewById(R.id.test_custom_message_des);
        TextView ordernumber = (TextView) view.findViewById(R.id.ordernumber);
        TextView ordertime = (TextView) view.findViewById(R.id.ordertime);
        ImageView orderpic = (ImageView) view.findViewById(R.id.orderpic);
        RelativeLayout seeorder = (RelativeLayout) view.findViewById(R.id.seeorder);

        // A missing payload shows a fallback title and leaves the other views as the layout
        // defines them.
        if (data == null || data.getChatShopOrderData() == null) {
            contentMessageTV.setText("不支持的自定义消息");
        } else {
            contentMessageTV.setText(data.getChatShopOrderData().getTitle());
            // The count is inserted as returned, so a count of 3 reads 共3件商品.
            contentMessageTVDes.setText("共" + data.getChatShopOrderData().getCount() + "件商品");
            ordernumber.setText("订单号：" + data.getChatShopOrderData().getOrderId());
            // NumberFormatUtils.toLong parses createTime, and the result is multiplied by 1000 as
            // a long before DateUtils formats it, so "1500" becomes 1500000.
            ordertime.setText("创建时间：" + DateUtils.getYearMonthDayHourMinuteSeconds(NumberFormatUtils.toLong(data.getChatShopOrderData().getCreateTime()) * 1000L));
            // The image is loaded with the application context, so the request is tied to the
            // application lifecycle, not an activity.
            Glide.with(StatisticActivityLifecycleCallback.application).load(data.getChatShopOrderData().getCoverUrl()).into(orderpic);
        }


        // The listener goes on seeorder only, not on the whole card. The null check is repeated
        // because the captured data is read again at tap time.
        seeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.getChatShopOrderData() != null){
                    // This controller passes 2 with the order id, and EventBus keeps the sticky
                    // event for subscribers that register after it is posted.
                    EditRemarkSuccessEvent event = new EditRemarkSuccessEvent(data.getChatShopOrderData().getOrderId(), 2);
                    EventBus.getDefault().postSticky(event);
                }
            }
        });
    }

}
