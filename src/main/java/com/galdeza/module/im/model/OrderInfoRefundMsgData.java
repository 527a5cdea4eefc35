/*
 * Holds the after-sales refund details of an order message as plain values: amount, reason,
 * method, applicant note and images, the time of each step, and a refusal reason. Times are kept
 * as strings and are not parsed or compared here. The image list pairs each picture's full path
 * with its thumbnail path through the nested ImgPathArray.
 */
package com.galdeza.module.im.model;

import java.util.List;

public class OrderInfoRefundMsgData {
    private String note;    //申诉信息（撤诉信息给的是null）
    private List<ImgPathArray> imgPathArray;    //申诉图片信息
    /**
     * Kept as a double, so an amount such as 0.1 is held as the nearest binary value. Format it
     * before display instead of printing the raw number.
     */
    private double refundSum;       //退款金额
    private String cause;           //退款原因
    private String payType;         //退款方式
    private String refundTime;      //申请时间
    private String sellerAcceptTime;//商家接受退款被时间
    private String platAcceptTime;  //平台介入接受退款时间
    private String applyTime;       //售后申请时间
    private String reasonForRefusal;//申诉信息（拒绝退款信息）

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference show up here.
     * It is null when no images were set.
     */
    public List<ImgPathArray> getImgPathArray() {
        return imgPathArray;
    }

    public void setImgPathArray(List<ImgPathArray> imgPathArray) {
        this.imgPathArray = imgPathArray;
    }

    public double getRefundSum() {
        return refundSum;
    }

    public void setRefundSum(double refundSum) {
        this.refundSum = refundSum;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getSellerAcceptTime() {
        return sellerAcceptTime;
    }

    public void setSellerAcceptTime(String sellerAcceptTime) {
        this.sellerAcceptTime = sellerAcceptTime;
    }

    public String getPlatAcceptTime() {
        return platAcceptTime;
    }

    public void setPlatAcceptTime(String platAcceptTime) {
        this.platAcceptTime = platAcceptTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getReasonForRefusal() {
        return reasonForRefusal;
    }

    public void setReasonForRefusal(String reasonForRefusal) {
        this.reasonForRefusal = reasonForRefusal;
    }

    /**
     * One appeal image. imagePath and thumbnailPath are stored independently, and nothing here
     * ties the thumbnail to the full image.
     */
    public static class ImgPathArray{
        private String imagePath;
        private String thumbnailPath;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }
    }

}
