/*
 * Fetches one page of the current merchant's goods that match a search key and turns each result
 * into a GoodsInfo. Results whose id appears in the caller's already-chosen list are marked
 * selected. Success always calls finishLoading(true, list), then either updateItems or
 * showEmptyView with the key. Failure calls finishLoading(false, null) and then showErrorLayout.
 * Every view call goes through ifViewAttached, so a response that arrives after the view detaches
 * is dropped.
 */
package com.galdeza.module.stream.frame.presenter;

import androidx.annotation.NonNull;

import com.galdeza.client.shop.ext.ShopExtKt;
import com.galdeza.client.shop.model.RelevanceGoodsDataBean;
import com.galdeza.module.base.ext.BaseExtKt;
import com.galdeza.module.base.rx.OnRequestListener;
import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.stream.data.GoodsInfo;
import com.galdeza.module.stream.frame.view.StreamSelectGoodsView;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * - 直播间选择关联商品
 */

public class StreamSelectGoodsPresenter extends MvpBasePresenter<StreamSelectGoodsView> {

    public void getGoodsList(String getKey, int page, int pageSize, List<GoodsInfo> goodsInfos) {
        // page and pageSize are sent as strings by concatenation, for example page 2 and size 20
        // become "2" and "20"; the other literal arguments are passed through unchanged.
        BaseExtKt.convertExecute(ShopExtKt.getGoodsApi().getGoodsList(UserUtils.getMerchantsId(), "1", "", getKey, page + "", pageSize + "", "2", "1"), new OnRequestListener<List<RelevanceGoodsDataBean>>(null) {
            @Override
            public void onSuccess(List<RelevanceGoodsDataBean> result) {
                ifViewAttached(new ViewAction<StreamSelectGoodsView>() {
                    @Override
                    public void run(@NonNull StreamSelectGoodsView view) {
                        // changeData returns an empty list, never null, for a null or empty
                        // result, so finishLoading always gets a list on success.
                        List<GoodsInfo> goodsInfo = changeData(result, goodsInfos);
                        view.finishLoading(true, goodsInfo);
                        // The empty check uses the raw result, so a null or empty page goes to
                        // showEmptyView with the search key instead of updateItems.
                        if (result != null && result.size() > 0) {
                            view.updateItems(goodsInfo);
                        } else {
                            view.showEmptyView(getKey);
                        }

                    }
                });
            }

            @Override
            public void onFailed(boolean isOver, final int code, final String message) {
                ifViewAttached(new ViewAction<StreamSelectGoodsView>() {
                    @Override
                    public void run(@NonNull StreamSelectGoodsView view) {
                        view.finishLoading(false, null);
                        view.showErrorLayout(code, message);
                    }
                });
            }
        });
    }


    /**
     * Copies the listed fields one by one into a new GoodsInfo, then applies selection by
     * comparing ids against every previously chosen item. For example, with chosen ids {"7"} and
     * results "7" and "9", the first item is set selected and the second is left unset.
     */
    private List<GoodsInfo> changeData(List<RelevanceGoodsDataBean> result, List<GoodsInfo> goodsInfos) {
        List<GoodsInfo> temp = new ArrayList<>();
        if (result != null && result.size() > 0) {
            for (RelevanceGoodsDataBean bean : result) {
                GoodsInfo tempItem = new GoodsInfo();
                tempItem.setAds(bean.getAds());
                tempItem.setCategory_id(bean.getCategory_id());
                tempItem.setCount(bean.getCount());
                tempItem.setGroupid(bean.getGroupid());
                tempItem.setId(bean.getId());
                tempItem.setPrice(bean.getPrice());
                tempItem.setShopid(bean.getShopid());
                tempItem.setSimg(bean.getSimg());
                tempItem.setState(bean.getState());
                tempItem.setTitle(bean.getTitle());

                //赋值已选中商品
                if (goodsInfos != null && goodsInfos.size() > 0) {
                    for (GoodsInfo data : goodsInfos) {
                        // There is no break after a match, so duplicate chosen entries just set
                        // true again.
                        if (data.getId().equals(bean.getId())) {
                            tempItem.setSelected(true);
                        }
                    }
                } else {
                    // false is set explicitly only when there is no chosen list; if a list exists
                    // but nothing matches, setSelected is not called.
                    tempItem.setSelected(false);
                }

                temp.add(tempItem);
            }
        }
        return temp;
    }

}
