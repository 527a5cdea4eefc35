/*
 * Two-pane menu: category titles on the left and their content on the right. Tapping a title
 * scrolls the content through helperListener. Scrolling the content moves the title highlight to
 * the first visible content row. The isClickLeftItem flag keeps these two paths from fighting over
 * selectPosition. The shop id and date come from the arguments in processingLogic, and
 * refreshOnceData starts the food list load.
 */
package com.galdeza.client.shop.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.ui.adapter.TakeOutContentAdapter;
import com.galdeza.client.shop.ui.adapter.TakeOutTitleAdapter;
import com.galdeza.client.shop.ui.weight.NoAlphaItemAnimator;
import com.galdeza.client.shop.utils.RecyclerViewHelperListener;
import com.galdeza.module.base.ui.fragment.ViewPageFragment;

/**今明楼菜单
 */
public class TodayByTomorrowMenuFragment extends ViewPageFragment {
    /**
     * Argument keys shared by newInstance and processingLogic.
     */
    public static final String SHOPID = "shopId";
    public static final String DATE = "date";
    private RecyclerView mTitleRecyclerView;
    private RecyclerView mContentRecyclerView;
    private TakeOutTitleAdapter mTakeOutTitleAdapter;
    private TakeOutContentAdapter mTakeOutContentAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set on a title tap and cleared on the next scroll state change, so onScrolled does not
     * overwrite the tapped selection while the content is moving.
     */
    private boolean isClickLeftItem;
    private RecyclerViewHelperListener helperListener;
    private String mShopId;
    private String mDate;

    public TodayByTomorrowMenuFragment() {
    }

    public static TodayByTomorrowMenuFragment newInstance(String shopId, String date) {
        TodayByTomorrowMenuFragment fragment = new TodayByTomorrowMenuFragment();
        Bundle args = new Bundle();
        args.putString(SHOPID, shopId);
        args.putString(DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadViewLayout(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repast_fragment_take_out_menu, parent, false);
    }


    @Override
    public void initView() {
        mTitleRecyclerView = (RecyclerView) findViewById(R.id.id_title_recycler_view);
        mTitleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both adapters start with null data and are filled later.
        mTakeOutTitleAdapter = new TakeOutTitleAdapter(R.layout.repast_adapter_takeout_left_list_item, null);
        mTitleRecyclerView.setAdapter(mTakeOutTitleAdapter);

        mContentRecyclerView = (RecyclerView) findViewById(R.id.id_content_recycler_view);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mContentRecyclerView.setLayoutManager(linearLayoutManager);
        // The same helper is registered as a scroll listener here and used by title taps in
        // initListener to scroll the content.
        helperListener = new RecyclerViewHelperListener(this.mContentRecyclerView, this.linearLayoutManager);
        mContentRecyclerView.addOnScrollListener(helperListener);
        mContentRecyclerView.setItemAnimator(new NoAlphaItemAnimator());
        mTakeOutContentAdapter = new TakeOutContentAdapter(R.layout.repast_adapter_takeout_right_list, null);
        mContentRecyclerView.setAdapter(mTakeOutContentAdapter);
    }

    @Override
    public void initListener() {
        mTakeOutTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                isClickLeftItem = true;
                // Tapping the already selected title only sets the flag; nothing scrolls or
                // redraws.
                if (mTakeOutTitleAdapter.selectPosition != position) {
                    mTakeOutTitleAdapter.selectPosition = position;
                    helperListener.scrollToPosition(position);
                    mTakeOutTitleAdapter.notifyDataSetChanged();
                }
            }
        });
        mContentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //左边RecyclerView跟随右边移动
                int firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                if (mTakeOutTitleAdapter.selectPosition != firstVisibleItemPos && !isClickLeftItem) {
                    mTakeOutTitleAdapter.selectPosition = firstVisibleItemPos;
                    mTitleRecyclerView.scrollToPosition(firstVisibleItemPos);
                    mTakeOutTitleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isClickLeftItem = false;
            }
        });
    }

    @Override
    public void processingLogic() {
        // Arguments are null when the fragment is built with the bare constructor, leaving the
        // shop id and date null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShopId = bundle.getString(SHOPID);
            mDate = bundle.getString(DATE);
        }
    }

    @Override
    public void refreshOnceData() {
        getFoodsSaleList();
    }

    private void getFoodsSaleList() {
    }

    /**
     * Replaces the shop id and reloads at once, whatever the arguments held.
     */
    public void setShopId(String shopId) {
        mShopId = shopId;
        refreshOnceData();
    }
}
