/*
 * Holds one decoded custom chat message. ChatLayoutHelper parses the JSON payload of a custom
 * element into this class with Gson, reads type, and passes the object to a card controller. That
 * controller reads only the payload field that matches the type, so one message normally fills one
 * payload field and the others stay null. The int constants are the type values the code compares
 * against, and the nested couponData and liveData classes are payload shapes kept inside this
 * class.
 */
package com.galdeza.module.im.model;

import com.galdeza.client.shop.model.FoodsGoodsOrderInfo;

public class CustomBaseMessageData {
    /**
     * These are the type values compared with getType(). Only 11006, 11005 and 5008 select a
     * dedicated card in ChatLayoutHelper; the other constants reach the default layout there.
     */
    public static final int TYPE_FOODS_GOODS_ORDER_INFO = 3001;
    public static final int TYPE_AFTER_SALES_REFUND = 3111; //订单售后退款
    public static final int TYPE_VOICE_ORDER = 3222;        //语音消息
    public static final int TYPE_CHAT_COUPON_INFO = 5008;   //优惠卷
    public static final int TYPE_CHAT_SHOP_DETAIL_INFO = 11005; //聊天时发送商品详情卡片类型
    public static final int TYPE_CHAT_SHOP_ORDER_INFO = 11006;  //聊天时发送订单详情卡片类型
    public static final int TYPE_CHAT_STREAM_INFO = 3444;       //聊天发送直播间分享
    public static final int TYPE_QR_CODE_RECEIPT_STATUS = 5001;     //二维码收款支付状态
    /**
     * This field is public and is also exposed through getTime and setTime, and both paths read
     * and write the same field.
     */
    public long time;
    /**
     * Gson fills this from the JSON key with the same name. When that key is absent, the value
     * stays 0, which matches no constant and leads to the default layout.
     */
    private int type;
    private FoodsGoodsOrderInfo foodsGoodsOrderInfo;
    private OrderCheckData orderCheckData;
    private OrderReceiverInfoData orderReceiverInfoData;
    private String alertMsg;
    private RevokeMsgData revokeMsgData;
    private QRCodeReceiptData qrCodeReceiptData;  //二维码收款状态消息
    private GiftInfoData giftInfoData;  //赠送点评推送消息

    public liveData getLiveData() {
        return liveData;
    }

    public void setLiveData(liveData liveData) {
        this.liveData = liveData;
    }

    public couponData getCouponData() {
        return couponData;
    }

    public void setCouponData(couponData couponData) {
        this.couponData = couponData;
    }

    /**
     * Gson fills these public fields just like the private ones, and the accessors above return
     * and replace these same references.
     */
    public liveData liveData;
    public CustomBaseMessageData.couponData couponData;

    public ChatShopOrderData getChatShopOrderData() {
        return chatShopOrderData;
    }

    public void setChatShopOrderData(ChatShopOrderData chatShopOrderData) {
        this.chatShopOrderData = chatShopOrderData;
    }

    public ChatShopDetailData getChatShopDetailData() {
        return chatShopDetailData;
    }

    public void setChatShopDetailData(ChatShopDetailData chatShopDetailData) {
        this.chatShopDetailData = chatShopDetailData;
    }

    /**
     * CustomHelloTIMUIController reads the first and CustomShopTIMUIController reads the second.
     * Each one checks for null and shows fallback text when its payload is missing.
     */
    public ChatShopOrderData chatShopOrderData;
    public ChatShopDetailData chatShopDetailData;

    /**
     * CustomCouperTIMUIController reads this coupon payload. It shows couponPrice and couponDes as
     * raw text after a currency sign, posts couponUrl on tap, and compares couponType as the
     * strings "1" and "3", not as numbers.
     */
    public static class couponData{
        private String couponPrice;
        private String  couponDes;
        private String  couponUrl;
        private String couponType;

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getCouponDes() {
            return couponDes;
        }

        public void setCouponDes(String couponDes) {
            this.couponDes = couponDes;
        }

        public String getCouponUrl() {
            return couponUrl;
        }

        public void setCouponUrl(String couponUrl) {
            this.couponUrl = couponUrl;
        }
    }

    /**
     * Holds a live room share payload. All values stay strings exactly as they arrive in the JSON,
     * and nothing here parses or checks them.
     */
    public static class liveData{
        private String title;
        private String coverUrl;
        private String streamNo;
        private String streamUrl;
        private String useand;
        private String roomId;
        private String content;

        public String getContent() {
            return content;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getUseand() {
            return useand;
        }

        public void setUseand(String useand) {
            this.useand = useand;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getStreamNo() {
            return streamNo;
        }

        public void setStreamNo(String streamNo) {
            this.streamNo = streamNo;
        }

        public String getStreamUrl() {
            return streamUrl;
        }

        public void setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
        }
    }
    public GiftInfoData getGiftInfoData() {
        return giftInfoData;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setGiftInfoData(GiftInfoData giftInfoData) {
        this.giftInfoData = giftInfoData;
    }


    /**
     * Returns the value as stored. Callers compare it with the constants above, so changing it
     * after parsing changes which card is drawn.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public FoodsGoodsOrderInfo getFoodsGoodsOrderInfo() {
        return foodsGoodsOrderInfo;
    }

    public void setFoodsGoodsOrderInfo(FoodsGoodsOrderInfo foodsGoodsOrderInfo) {
        this.foodsGoodsOrderInfo = foodsGoodsOrderInfo;
    }


    public OrderCheckData getOrderCheckData() {
        return orderCheckData;
    }

    public void setOrderCheckData(OrderCheckData orderCheckData) {
        this.orderCheckData = orderCheckData;
    }

    public OrderReceiverInfoData getOrderReceiverInfoData() {
        return orderReceiverInfoData;
    }

    public void setOrderReceiverInfoData(OrderReceiverInfoData orderReceiverInfoData) {
        this.orderReceiverInfoData = orderReceiverInfoData;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public RevokeMsgData getRevokeMsgData() {
        return revokeMsgData;
    }

    public void setRevokeMsgData(RevokeMsgData revokeMsgData) {
        this.revokeMsgData = revokeMsgData;
    }

    public QRCodeReceiptData getQrCodeReceiptData() {
        return qrCodeReceiptData;
    }

    public void setQrCodeReceiptData(QRCodeReceiptData qrCodeReceiptData) {
        this.qrCodeReceiptData = qrCodeReceiptData;
    }
}
