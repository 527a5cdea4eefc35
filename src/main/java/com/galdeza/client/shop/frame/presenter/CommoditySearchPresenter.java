/*
 * Runs goods searches and keeps a per-user search-word history. goodsSearch checks connectivity,
 * sends the query, and on success stores the result in tempShopSearchBean and passes it to the
 * attached view; on failure it only ends the view's refresh. The history methods share one
 * SharedPreferences entry, keyed by SEARCH_SP_KEY plus the current uid and holding a JSON array of
 * strings: insertHistory reads it through loadHistorys and writes it back, and clearKeywords
 * deletes it.
 */
package com.galdeza.client.shop.frame.presenter;

import android.content.Context;

import com.galdeza.client.shop.ext.ShopExtKt;
import com.galdeza.client.shop.model.RelevanceGoodsDataBean;
import com.galdeza.client.shop.ui.weight.CommoditySearchView;
import com.galdeza.libs.base.util.NetworkUtil;
import com.galdeza.libs.base.util.SharedPreferencesHelper;
import com.galdeza.module.base.ext.BaseExtKt;
import com.galdeza.module.base.rx.OnRequestListener;
import com.galdeza.module.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索功能
 */
public class CommoditySearchPresenter extends MvpBasePresenter<CommoditySearchView> {

    /**
     * Prefix for the history key; the current uid is appended so each user has a separate list,
     * e.g. uid "42" gives "shop_search_42".
     */
    private static String SEARCH_SP_KEY = "shop_search_";
    /**
     * Latest successful search result; it is replaced on each success while a view is attached and
     * left untouched on failure.
     */
    public List<RelevanceGoodsDataBean> tempShopSearchBean;

    public void goodsSearch(String keyword, String sort, Integer page, String shopUid) {

        // With no connection only a toast is shown: no request is sent and finishRefresh is not
        // called on this branch.
        if (!NetworkUtil.isConnectInternet(getView().fragment.getActivity())) {
            getView().showToast("网络连接失败，请稍后重试");
        } else {
            // The page number is sent as text, so page 3 becomes "3"; the other fixed arguments go
            // to the goods API unchanged.
            BaseExtKt.convertExecute(/*工具类，插入的参数为请求接口的参数，以此处为例*/
                    ShopExtKt.getGoodsApi().getGoodsList(keyword, shopUid, "", sort, page + "", "20","2","0"),
                    /*接口调用成功后的一些返回数据的处理*/
                    new OnRequestListener<List<RelevanceGoodsDataBean>>(null) {
                        @Override
                        public void onSuccess(List<RelevanceGoodsDataBean> relevanceGoodsDataBean) {
                            ifViewAttached(new ViewAction<CommoditySearchView>() {
                                @Override
                                public void run(CommoditySearchView view) {
                                    // The stored list is updated inside the attached-view action,
                                    // so a result that arrives after the view has detached is not
                                    // stored.
                                    tempShopSearchBean = relevanceGoodsDataBean;
                                    view.updateItems(relevanceGoodsDataBean);
                                }
                            });
                        }

                        @Override
                        public void onFailed(boolean isNetError, int code, String msg) {
                            // On failure the current list and tempShopSearchBean stay as they
                            // were; only the refresh indicator is ended.
                            ifViewAttached(new MvpBasePresenter.ViewAction<CommoditySearchView>() {
                                @Override
                                public void run(CommoditySearchView view) {
                                    view.finishRefresh();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 加载历史搜索词
     */
    public List<String> loadHistorys(Context context) {
        List<String> keywords = new ArrayList<>();
        // The value is read under the same per-user key that insertHistory writes and
        // clearKeywords removes.
        String temp = SharedPreferencesHelper.getInstance(context).getValue(SEARCH_SP_KEY + UserUtils.getUid());
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Gson returns null for a missing (null) value, which is why the null check below follows.
        keywords = gson.fromJson(temp, listType);
        // Callers therefore always receive a mutable list, empty when no history has been saved
        // yet.
        if (keywords == null) {
            keywords = new ArrayList<>();
        }
        return keywords;
    }

    /**
     * 添加历史搜索词
     */
    public boolean insertHistory(Context context, String keyword) {
        // Read-modify-write of the whole list: each insert loads, edits and saves the full JSON
        // array.
        List<String> keywords = loadHistorys(context);
        boolean insertFlag = false;
        // The list stays ordered oldest to newest with no duplicates; e.g. ["a","b"] plus "a"
        // becomes ["b","a"] and returns false, while plus "c" becomes ["a","b","c"] and returns
        // true.
        if (keywords.contains(keyword)) {
            // 已有的搜索词移到列表末尾
            keywords.remove(keyword);
            keywords.add(keyword);
        } else {
            keywords.add(keyword);
            insertFlag = true;
        }
        // The whole list is saved back on both branches, because even a repeated word changes the
        // order.
        SharedPreferencesHelper.getInstance(context).setValue(SEARCH_SP_KEY + UserUtils.getUid(), new Gson().toJson(keywords));
        return insertFlag;
    }

    /**
     * 清空历史搜索词
     */
    public void clearKeywords(Context context) {
        // Deleting the key makes the next loadHistorys return an empty list.
        SharedPreferencesHelper.getInstance(context).remove(SEARCH_SP_KEY + UserUtils.getUid());
    }


}
