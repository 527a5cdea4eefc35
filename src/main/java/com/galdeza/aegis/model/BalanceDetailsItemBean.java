/*
 * One record entry, as plain getters and setters over strings, plus a nested icon bean with an
 * image and a nickname.
 */
package com.galdeza.aegis.model;

import java.io.Serializable;

/**
 * One entry of the balance record; travels in an Intent.
 */
public class BalanceDetailsItemBean implements Serializable {
    private String recordId;
    /**
     * sourceType and payType start as empty strings, so their getters return non-null values
     * unless a setter passes null.
     */
    private String sourceType = "";
    private String sourceId;
    private String sum;
    private String payType = "";
    private String time;
    private IconBeanBean iconBean;

    public String getRecordId() { return recordId; }
    public void setRecordId(String recordId) { this.recordId = recordId; }
    public String getSourceType() { return sourceType; }
    public void setSourceType(String sourceType) { this.sourceType = sourceType; }
    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public String getSum() { return sum; }
    public void setSum(String sum) { this.sum = sum; }
    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public IconBeanBean getIconBean() { return iconBean; }
    public void setIconBean(IconBeanBean iconBean) { this.iconBean = iconBean; }

    /**
     * This class is not static, so each IconBeanBean holds a reference to its enclosing item.
     * Serializing it also serializes that item, and it can only be created through an outer
     * instance.
     */
    public class IconBeanBean implements Serializable {
        private String image;
        private String nickName;

        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
    }
}
