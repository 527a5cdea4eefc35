/*
 * Holds the create-stream form as an observable bean for data binding. Each @Bindable getter is
 * paired with a setter that calls notifyPropertyChanged with the matching BR id, so a bound view
 * redraws when that field is set through its setter. activityId and goodsInfoList have neither the
 * annotation nor a notification. Setting either of them changes no bound view, so code that shows
 * them has to read them itself.
 */
package com.galdeza.module.stream.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.network.model.StreamSpInfo;

import java.util.List;

/**
 * What the create-stream page holds: title, cover, shop, start time, duration, types, goods and whether the stream shows in the shop; kept as a draft between visits.
 */
public class CreateStreamPageData extends BaseObservable {
    private String activityId;
    private String title;
    private String coverInfo;
    /**
     * Replaced as a whole by setSpData; changing fields inside the StreamSpInfo does not notify
     * through this object.
     */
    private StreamSpInfo spData;
    /**
     * Stays 0 until setStartTime is called.
     */
    private long startTime;
    private String duration;
    /**
     * Calling the setter with a new list notifies; adding to or removing from the current list
     * does not.
     */
    private List<StreamTypeData> typeDataList;
    private List<GoodsInfo> goodsInfoList;
    /**
     * Starts as false until setShowInStore is called.
     */
    private boolean showInStore;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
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
    public String getCoverInfo() {
        return coverInfo;
    }

    public void setCoverInfo(String coverInfo) {
        this.coverInfo = coverInfo;
        notifyPropertyChanged(BR.coverInfo);
    }

    @Bindable
    public StreamSpInfo getSpData() {
        return spData;
    }

    public void setSpData(StreamSpInfo spData) {
        this.spData = spData;
        notifyPropertyChanged(BR.spData);
    }

    @Bindable
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        notifyPropertyChanged(BR.startTime);
    }

    @Bindable
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
        notifyPropertyChanged(BR.duration);
    }

    @Bindable
    public List<StreamTypeData> getTypeDataList() {
        return typeDataList;
    }

    public void setTypeDataList(List<StreamTypeData> typeDataList) {
        this.typeDataList = typeDataList;
        notifyPropertyChanged(BR.typeDataList);
    }

    public List<GoodsInfo> getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setGoodsInfoList(List<GoodsInfo> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    @Bindable
    public boolean isShowInStore() {
        return showInStore;
    }

    public void setShowInStore(boolean showInStore) {
        this.showInStore = showInStore;
        notifyPropertyChanged(BR.showInStore);
    }
}
