/*
 * A goods row that can be carried both by data binding and by intents. Every getter is @Bindable
 * and every setter fires notifyPropertyChanged with its BR id, so a list row redraws when, for
 * example, setSelected flips its mark. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them. CREATOR is the static field Android uses to rebuild single
 * items or arrays of them from a Parcel.
 */
package com.galdeza.module.stream.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.galdeza.module.stream.BR;

/**
 * A goods item of the shop that a live stream can show; selected while picked. Parcelable, as the
 * goods picker hands the picked items back in an intent.
 */
public class GoodsInfo extends BaseObservable implements Parcelable {
    private String id;
    private String title;
    private String simg;
    private String price;
    private String ads;
    private String count;
    private String shopid;
    private String groupid;
    private String category_id;
    private String state;
    /**
     * The picker's selection state travels with the item, because it is written into the Parcel
     * too.
     */
    private boolean selected;

    public GoodsInfo() {
    }

    /**
     * Must read in writeToParcel's order: ten strings from id to state, then one byte. A new field
     * has to go in at the same place in both methods, or every later field is read into the wrong
     * member.
     */
    protected GoodsInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        simg = in.readString();
        price = in.readString();
        ads = in.readString();
        count = in.readString();
        shopid = in.readString();
        groupid = in.readString();
        category_id = in.readString();
        state = in.readString();
        // Any non-zero byte reads as selected, and writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(simg);
        dest.writeString(price);
        dest.writeString(ads);
        dest.writeString(count);
        dest.writeString(shopid);
        dest.writeString(groupid);
        dest.writeString(category_id);
        dest.writeString(state);
        // selected travels as a single byte: 1 for true, 0 for false.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the item carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild GoodsInfo from a Parcel.
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel in) {
            return new GoodsInfo(in);
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Notifies even when the new value equals the old one; no setter here compares before
        // firing.
        this.id = id;
        notifyPropertyChanged(BR.id);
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
    public String getSimg() {
        return simg;
    }

    public void setSimg(String simg) {
        this.simg = simg;
        notifyPropertyChanged(BR.simg);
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
    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
        notifyPropertyChanged(BR.ads);
    }

    @Bindable
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
        notifyPropertyChanged(BR.count);
    }

    @Bindable
    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
        notifyPropertyChanged(BR.shopid);
    }

    @Bindable
    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
        notifyPropertyChanged(BR.groupid);
    }

    @Bindable
    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
        notifyPropertyChanged(BR.category_id);
    }

    @Bindable
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
        notifyPropertyChanged(BR.state);
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }
}
