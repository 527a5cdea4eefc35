package com.galdeza.module.im.model;

/**
 * Payment notice of a QR-code receipt (custom message 5001): who paid and how much.
 */
public class QRCodeReceiptData {
    private String userName;
    /**
     * A plain string; nothing here parses or checks it as a number.
     */
    private String paymentAmount;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
