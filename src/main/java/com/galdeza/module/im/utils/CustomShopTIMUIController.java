/*
 * Draws a goods detail card from ChatShopDetailData: cover image, formatted price, title, shop
 * avatar and shop name. A tap posts a sticky event with the goods id. getPrice builds the HTML
 * price string that enlarges the whole-number part.
 */
package com.galdeza.module.im.utils;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdeza.module.im.R;
import com.galdeza.module.im.StatisticActivityLifecycleCallback;
import com.galdeza.module.im.event.EditRemarkSuccessEvent;
import com.galdeza.module.im.model.CustomBaseMessageData;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

import org.greenrobot.eventbus.EventBus;

public class CustomShopTIMUIController {

    public static void onDraw(ICustomMessageViewGroup parent, final CustomBaseMessageData data) {
        View view = LayoutInflater.from(StatisticActivityLifecycleCallback.application).inflate(R.layout.custom_message_shop_layout, null, false);
        parent.addMessageContentView(view);

        ImageView shoppic = (ImageView) view.findViewById(R.id.shoppic);
        TextView shopprice = (TextView) view.findViewById(R.id.shopprice);
        TextView shopdesc = (TextView) view.findViewById(R.id.shopdesc);
        ImageView shopperic = (ImageView) view.findViewById(R.id.shopperic);
        TextView shopfrom = (TextView) view.findViewById(R.id.shopfrom);

        // A missing payload puts the fallback text into shopdesc only; the images and other texts
        // stay as the layout defines them.
        if (data == null || data.getChatShopDetailData() == null) {
            shopdesc.setText("不支持的自定义消息");
        } else {
            Glide.with(StatisticActivityLifecycleCallback.application).load(data.getChatShopDetailData().getCoverUrl()).into(shoppic);
            // Html.fromHtml renders the <big> tag from getPrice, so only the whole-number part is
            // drawn larger.
            shopprice.setText(Html.fromHtml(getPrice(data.getChatShopDetailData().getPrice())));
            shopdesc.setText(data.getChatShopDetailData().getTitle());
            Glide.with(StatisticActivityLifecycleCallback.application).load(data.getChatShopDetailData().getShopFaceUrl()).into(shopperic);
            shopfrom.setText(data.getChatShopDetailData().getShopName());
        }

        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.getChatShopDetailData() != null) {
                    // This controller posts 3 with the goods id, while the order and coupon
                    // controllers pass 2 and 4.
                    EditRemarkSuccessEvent event = new EditRemarkSuccessEvent(data.getChatShopDetailData().getGoodsId(), 3);
                    EventBus.getDefault().postSticky(event);
                }
            }
        });

    }

    /**
     * Splits the price at the first dot: "12.5" gives "¥ <big>12</big>.5" and "1.2.3" gives "¥
     * <big>1</big>.2.3". The fraction is kept as written, not padded or rounded.
     */
    public static String getPrice(String price) {
        // TextUtils.isEmpty covers both null and "", and both are shown as a zero price.
        if (TextUtils.isEmpty(price)) return "¥ <big>0</big>.00";

        if (price.contains(".")) {
            int index = price.indexOf(".");
            String p = "¥" + " <big>" + price.substring(0, index) + "</big>" + "." + price.substring(index + 1);
            return p;
        } else {
            // With no dot, the price is treated as a whole amount, so "12" becomes "¥
            // <big>12</big>.00".
            String p = "¥" + " <big>" + price + "</big>" + ".00";
            return p;
        }
    }

}
