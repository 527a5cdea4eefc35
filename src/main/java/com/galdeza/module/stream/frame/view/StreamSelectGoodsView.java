/*
 * Runs the goods-selection screen for its host activity. Search, pull-to-refresh, load-more and
 * retry call activity.getNetData with a page number. The activity reports back through
 * finishLoading, updateItems, showEmptyView or showErrorLayout. The state shared across these
 * calls is nextPage, the selectAll flag and activity.selectedGoodsList, which builds up the
 * selected items across pages. Confirm returns that list with result code 1. initView must run
 * first because it creates the adapter that the other methods need.
 */
package com.galdeza.module.stream.frame.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdeza.client.shop.utils.KeyboardUtils;
import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.NetworkUtil;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.GoodsInfo;
import com.galdeza.module.stream.ui.activity.StreamSelectGoodsActivity;
import com.galdeza.module.stream.ui.adapter.SelectGoodsAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class StreamSelectGoodsView implements MvpView {

    private SelectGoodsAdapter selectGoodsAdapter;
    /**
     * A value of 1 or less makes updateItems replace the list instead of appending to it. For
     * example, a refresh sets 1, the reply replaces the list and nextPage becomes 2, then
     * load-more requests page 2, appends it and nextPage becomes 3.
     */
    public int nextPage = 1;        //加载下一页页码，刷新时适用1
    /**
     * Recomputed from the adapter after each item click and each loaded page, and toggled by a tap
     * on the select-all row.
     */
    private boolean selectAll = false;
    private StreamSelectGoodsActivity activity;

    public StreamSelectGoodsView(StreamSelectGoodsActivity streamSelectGoodsActivity) {
        activity = streamSelectGoodsActivity;
    }

    public void initView() {
        initHeader();
        initRecyclerView();
        //搜索
        activity.binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() { //软键盘搜索监听
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) { //回调的第2个参数actionId用于判断哪个行为
                // Only the keyboard's search action triggers a reload, and returning false leaves
                // the default editor handling in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Reset before the request so the reply replaces the list instead of being
                    // appended.
                    nextPage = 1;
                    activity.getNetData(1);
                    KeyboardUtils.hideSoftInput(activity);
                }
                return false;
            }
        });
        //全选
        activity.binding.selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The flag is flipped from its last synced value, which itemClick and updateItems
                // keep matched to the adapter.
                selectAll = !selectAll;
                selectAll(selectAll);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //确定
        activity.binding.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selectedGoodsList", (ArrayList<? extends Parcelable>) activity.selectedGoodsList);
                activity.setResult(1, intent);
                activity.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initHeader() {
        activity.binding.mHeaderBar.setTitleText("选择商品");
        activity.binding.mHeaderBar.setLeftListener(view -> activity.onBackPressed());
    }

    private void initRecyclerView() {
        // Uses the activity's binding, so it relies on initView running after the binding exists.
        selectGoodsAdapter = new SelectGoodsAdapter(activity, 4098);
        selectGoodsAdapter.setItemClickListener(new SelectGoodsAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int pos, GoodsInfo item) {
                // Syncs the all-selected state and checkbox with the adapter before reconciling
                // the clicked item into the selected list.
                selectAll = selectGoodsAdapter.selectAll();
                activity.binding.setSelectAll(selectAll);
                updateSelectedGoodsList(item);
            }
        });
        activity.binding.goodsList.setAdapter(selectGoodsAdapter);
        // Passing null disables RecyclerView's default item change animations.
        activity.binding.goodsList.setItemAnimator(null);
        activity.binding.goodsList.setLayoutManager(new LinearLayoutManager(activity));
        activity.binding.goodsList.setAdapter(selectGoodsAdapter);
        activity.binding.refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        activity.binding.refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        activity.binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                activity.getNetData(nextPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so load-more works again after a refresh.
                activity.binding.refreshLayout.setNoMoreData(false);
                nextPage = 1;
                activity.getNetData(nextPage);
            }
        });
    }

    public void finishLoading(boolean success, List<GoodsInfo> itemList) {
        activity.binding.refreshLayout.finishRefresh();
        // The third argument marks no more data when the reply is null or shorter than a page. For
        // example, with pageSize 20 a reply of 12 items disables further load-more.
        activity.binding.refreshLayout.finishLoadMore(0, success, itemList == null || itemList.size() < activity.pageSize);
        // Hides the empty layout on every finish, and the empty and error methods can show it
        // again.
        activity.binding.emptyLayout.hide();
    }

    public void updateItems(List<GoodsInfo> itemList) {
        // This is the first page, so the adapter contents are replaced.
        if (nextPage <= 1) {
            selectGoodsAdapter.updateItems(itemList);
        } else {
            selectGoodsAdapter.addItems(itemList);
        }
        selectAll = selectGoodsAdapter.selectAll();
        activity.binding.setSelectAll(selectAll);
        // Increments after every call, including for an empty page.
        nextPage++;
    }

    public void showEmptyView(String errorMsg) {
        setupEmptyView();
        // Before initView there is no adapter, so only the styling is applied.
        if (selectGoodsAdapter == null) {
            return;
        }
        // Clears the list so the empty message is not shown over stale items.
        selectGoodsAdapter.removeAllItems();
        activity.binding.emptyLayout.show("暂无内容", "", R.mipmap.stream_load_empty);
    }

    public void showErrorLayout(int errorCode, String errorMsg) {
        if (selectGoodsAdapter == null) {
            return;
        }
        setupEmptyView();
        if (TextUtils.isEmpty(errorMsg)) {
            // With no message from the server, the text depends on connectivity. When connected it
            // reports an API failure, and when not connected it reports a network failure.
            errorMsg = NetworkUtil.isConnectInternet(activity) ? "接口请求失败，请稍候再试" : "网络连接失败，请稍候再试";
        }
        // When items are already listed, a toast keeps them visible. Otherwise a full-screen error
        // with a retry button is shown.
        if (selectGoodsAdapter.getItemCount() > 0) {
            AlertUtil.showDeftToast(activity, errorMsg);
        } else {
            activity.binding.emptyLayout.show(errorMsg, "", "重试", R.mipmap.stream_load_error, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Retry requests the page number still held in nextPage.
                    activity.getNetData(nextPage);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void setupEmptyView() {
        activity.binding.emptyLayout.setButtonTextColor(Color.parseColor("#61C463"));
        activity.binding.emptyLayout.setButtonBackground(R.drawable.stream_empty_layout_retry_btn_bg);
        activity.binding.emptyLayout.setImageSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void selectAll(boolean isSelected) {
        // Does nothing when the adapter or its list is missing or empty.
        if (selectGoodsAdapter != null && selectGoodsAdapter.getList() != null && selectGoodsAdapter.getList().size() > 0) {
            for (GoodsInfo detail : selectGoodsAdapter.getList()) {
                detail.setSelected(isSelected);
                // Each item is reconciled into the selected list one at a time.
                updateSelectedGoodsList(detail);
            }
            activity.binding.setSelectAll(isSelected);
        }
    }

    private void updateSelectedGoodsList(GoodsInfo item) {
        if (activity.selectedGoodsList == null) {
            activity.selectedGoodsList = new ArrayList<>();
        }
        // Replaces each stored entry whose id matches a displayed item with the adapter's current
        // object. This lets the equality checks below match entries kept from earlier loads. set
        // does not change the list size, so iterating while setting is allowed.
        for (GoodsInfo goodsInfo : activity.selectedGoodsList) {
            if (selectGoodsAdapter != null && selectGoodsAdapter.getItemByGoodsId(goodsInfo.getId()) != null) {
                activity.selectedGoodsList.set(activity.selectedGoodsList.indexOf(goodsInfo), selectGoodsAdapter.getItemByGoodsId(goodsInfo.getId()));
            }
        }
        // A selected item is added only when absent and an unselected one is removed only when
        // present, so repeated calls create no duplicates.
        if (activity.selectedGoodsList.contains(item)) {
            if (!item.isSelected()) {
                activity.selectedGoodsList.remove(item);
            }
        } else {
            if (item.isSelected()) {
                activity.selectedGoodsList.add(item);
            }
        }
    }

}
