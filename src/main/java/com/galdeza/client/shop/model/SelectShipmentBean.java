/*
 * Observable row for a data-binding shipment picker. Each setter stores its value and then calls
 * notifyPropertyChanged with the matching generated BR id, which makes bound views read that
 * @Bindable getter again. Writing a field any other way would skip the refresh. Quantities stay
 * strings, so selectedNum, send_num and refund_num must be parsed before they are compared.
 * selected and editable start false.
 */
package com.galdeza.client.shop.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.galdeza.client.shop.BR;

/**
 * 选择发货的商品行：订单商品 + 选中状态、发货数量、是否可编辑
 */
public class SelectShipmentBean extends BaseObservable {
    private String ads;
    private String coupon_price;
    private String goods_id;
    private String id;
    private String num;
    private String price;
    private String prices;
    private String simg;
    private String title;
    private String username;
    private String send_num;
    private String refund_num;
    private String selectedNum;
    private boolean selected;
    private boolean editable;

    @Bindable
    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
        // Only BR.ads is notified; other bound properties are not refreshed.
        notifyPropertyChanged(BR.ads);
    }

    @Bindable
    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
        notifyPropertyChanged(BR.coupon_price);
    }

    @Bindable
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
        notifyPropertyChanged(BR.goods_id);
    }

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
        notifyPropertyChanged(BR.num);
    }

    @Bindable
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
        notifyPropertyChanged(BR.price);
    }

    @Bindable
    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
        notifyPropertyChanged(BR.prices);
    }

    @Bindable
    public String getSimg() {
        return simg;
    }

    public void setSimg(String simg) {
        this.simg = simg;
        notifyPropertyChanged(BR.simg);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        notifyPropertyChanged(BR.username);
    }

    @Bindable
    public String getSend_num() {
        return send_num;
    }

    public void setSend_num(String send_num) {
        this.send_num = send_num;
        notifyPropertyChanged(BR.send_num);
    }

    @Bindable
    public String getRefund_num() {
        return refund_num;
    }

    public void setRefund_num(String refund_num) {
        this.refund_num = refund_num;
        notifyPropertyChanged(BR.refund_num);
    }

    @Bindable
    public String getSelectedNum() {
        return selectedNum;
    }

    /**
     * Notifies BR.selectedNum so bound views show the new count. The value is not checked here
     * against num, send_num or refund_num.
     */
    public void setSelectedNum(String selectedNum) {
        this.selectedNum = selectedNum;
        notifyPropertyChanged(BR.selectedNum);
    }

    /**
     * For a boolean getter named isSelected, data binding takes the property name selected, which
     * is why setSelected notifies BR.selected.
     */
    @Bindable
    public boolean isSelected() {
        return selected;
    }

    /**
     * notifyPropertyChanged does no equality check, so bound views refresh on every call, even
     * when the value has not changed.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }

    @Bindable
    public boolean isEditable() {
        return editable;
    }

    /**
     * Notifies BR.editable, which comes from the isEditable getter.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyPropertyChanged(BR.editable);
    }
}
