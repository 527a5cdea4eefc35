/*
 * Lists the user's shop transactions for one month and one order state inside
 * UserTransactionRecordActivity. initView builds the list, the empty view and the refresh layout.
 * initListener wires the month picker, pull-to-refresh, the activity's tab selection and item
 * taps, and processingLogic seeds today's date and makes the first request. Every reload goes
 * through getShopAccount, which sends the uid with the shared mCurrentDateTime and mState fields.
 * The picker and the tabs filter the list by changing one of those fields and calling it, and each
 * result replaces the adapter data and the spend/income line.
 */
package com.galdeza.aegis.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galdeza.aegis.R;
import com.galdeza.aegis.ui.activity.UserTransactionRecordActivity;
import com.galdeza.aegis.ui.adapter.ShopTransactionRecordAdapter;
import com.galdeza.client.shop.utils.DateTimeUtil;
import com.galdeza.strike.ui.widget.UIEmptyView;
import com.galdeza.client.shop.ext.ShopExtKt;
import com.galdeza.client.shop.model.ShopTransactionRecordDataBean;
import com.galdeza.client.shop.ui.activity.order.OrderDesActivity;
import com.galdeza.client.shop.ui.activity.repast.RepastOrderDesActivity;
import com.galdeza.module.base.ext.BaseExtKt;
import com.galdeza.module.base.rx.OnRequestListener;
import com.galdeza.module.base.ui.fragment.ReuseViewFragment;
import com.galdeza.module.common.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 用户中心 商品交易记录
 */
public class ShopTransactionRecordFragment extends ReuseViewFragment {

    /**
     * Built on first open and then reused, so its selectable range and start date stay as they
     * were at that moment.
     */
    private TimePickerView pickerDialog;

    /**
     * Arguments are an empty Bundle; the fragment takes no parameters.
     */
    public static ShopTransactionRecordFragment newInstance() {
        ShopTransactionRecordFragment fragment = new ShopTransactionRecordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private UserTransactionRecordActivity activity;
    /**
     * The host must be UserTransactionRecordActivity, or the cast throws. initListener later needs
     * this reference to register for tab selection.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (UserTransactionRecordActivity) activity;
    }

    private TextView mHistoryTimeTextView, mSpendIncomeTextView;
    private LinearLayout mBottomArrowLinearLayout;
    private RecyclerView mShopTransactionRecordRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private UIEmptyView mEmptyView;
    private ShopTransactionRecordAdapter mShopTransactionRecordAdapter;

    /**
     * Request date in yyyy-MM-dd form. processingLogic sets it, and a picker confirmation replaces
     * it.
     */
    private String mCurrentDateTime;//当前时间
    /**
     * Sent as the state parameter. It starts at "0" and then holds the selected tab position as a
     * string.
     */
    private String mState = "0";//订单选中状态

    @Override
    public View loadViewLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_transaction_record, container, false);
    }

    @Override
    public void initView() {
        mBottomArrowLinearLayout = findViewById(R.id.mBottomArrowLinearLayout);
        mHistoryTimeTextView = findViewById(R.id.history_time);
        mSpendIncomeTextView = findViewById(R.id.spend_income_text_view);
        mShopTransactionRecordRecyclerView = findViewById(R.id.mShopTransactionRecordRecyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        if (mRefreshLayout != null) {
            // Only pull-to-refresh is used, and each refresh reloads the whole list for the
            // current month and state.
            mRefreshLayout.setEnableLoadMore(false);
        }
        mEmptyView = findViewById(R.id.emptyView);
        if (mEmptyView != null) {
            mEmptyView.setLoadingShowing(false);
            mEmptyView.setTitleText("您现在还没有相关内容哦");
            mEmptyView.setImage(R.mipmap.zhuangtai_kong);
        }

        mShopTransactionRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; rows arrive through replaceData in getShopAccount.
        mShopTransactionRecordAdapter = new ShopTransactionRecordAdapter(R.layout.item_shop_transaction_record, null);
        mShopTransactionRecordRecyclerView.setAdapter(mShopTransactionRecordAdapter);
    }

    @Override
    public void initListener() {
        mBottomArrowLinearLayout.setOnClickListener(view -> showTimePickerDialog());

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getShopAccount();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        // Selecting tab 2 in the activity sets mState to "2" and reloads, while the chosen month
        // stays unchanged.
        activity.addOnSelectedListener((position) -> {
            mState = position + "";
            getShopAccount();
        });

        // Only a title of "order" with type 1, or a title of "foods_order", opens a detail screen,
        // each with the record's order id. Taps on any other record do nothing.
        mShopTransactionRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShopTransactionRecordDataBean.ListBean listBean = mShopTransactionRecordAdapter.getData().get(position);
            if ("order".equals(listBean.getTitle())) {
                if (listBean.getType() == 1) {
                    startActivity(OrderDesActivity.newIntent(getContext(), null, listBean.getOrder_id()));
                }
            } else if ("foods_order".equals(listBean.getTitle())) {
                startActivity(RepastOrderDesActivity.Companion.newIntent(getContext(), listBean.getOrder_id()));
            }
        });
    }

    @Override
    public void processingLogic() {
        // The request date and the header come from one timestamp, so the header month matches the
        // month that is requested.
        long currentDate = DateTimeUtil.gainCurrentDate().getTime();
        mCurrentDateTime = DateTimeUtil.formatDateTime(currentDate, "yyyy-MM-dd");
        mHistoryTimeTextView.setText(DateTimeUtil.formatDateTime(currentDate, "yyyy年MM月"));

        getShopAccount();
    }

    /**
     * 获得购物记录
     */
    private void getShopAccount() {
        String uid = UserUtils.getUid();
        // The listener and the call both receive this fragment.
        BaseExtKt.convertExecute(ShopExtKt.getShopOrderApi().getShopAccount(uid, mCurrentDateTime, mState), new OnRequestListener<ShopTransactionRecordDataBean>(this) {
            @Override
            public void onSuccess(ShopTransactionRecordDataBean shopTransactionRecordDataBean) {
                mSpendIncomeTextView.setText(String.format("支出:￥%s　收入￥%s", shopTransactionRecordDataBean.getPayment(), shopTransactionRecordDataBean.getIncome()));
                // An empty list shows the empty view and hides the RecyclerView, and any entry
                // reverses that. getList must not be null here.
                mEmptyView.setVisibility(shopTransactionRecordDataBean.getList().size() > 0 ? View.GONE : View.VISIBLE);
                mShopTransactionRecordRecyclerView.setVisibility(shopTransactionRecordDataBean.getList().size() > 0 ? View.VISIBLE : View.GONE);
                // replaceData swaps in the new rows instead of appending, which fits the
                // single-page setup with no load-more.
                mShopTransactionRecordAdapter.replaceData(shopTransactionRecordDataBean.getList());
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(boolean has_handle, int code, String message) {
                super.onFailed(has_handle, code, message);
                // On failure the totals reset to 0.00 and the empty view is shown. The adapter
                // keeps its previous rows, but the list is hidden.
                mSpendIncomeTextView.setText(String.format("支出:￥%s　收入￥%s", "0.00", "0.00"));
                mRefreshLayout.finishRefresh();
                mEmptyView.setVisibility(View.VISIBLE);
                mShopTransactionRecordRecyclerView.setVisibility(View.GONE);
            }
        }, this);
    }

    /**
     * 时间选择器弹框
     */
    private void showTimePickerDialog() {
        if (pickerDialog == null) {
            Calendar startDate = Calendar.getInstance();
            // The earliest selectable month is January of the year fifty years back. The latest is
            // the moment the picker was first built.
            startDate.setTime(new Date(getStringToDate()));

            Calendar endDate = Calendar.getInstance();
            endDate.setTime(new Date(System.currentTimeMillis()));

            // On confirm, the picked date updates both the header and mCurrentDateTime and then
            // reloads, just as processingLogic does. The boolean type array shows only the year
            // and month columns.
            pickerDialog = new TimePickerBuilder(getContext(), (date, view) -> {
                long currentDate = date.getTime();
                mHistoryTimeTextView.setText(DateTimeUtil.formatDateTime(currentDate, "yyyy年MM月"));
                mCurrentDateTime = DateTimeUtil.formatDateTime(currentDate, "yyyy-MM-dd");
                getShopAccount();
            })
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleText("选择时间")
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setRangDate(startDate, endDate)
                    .setContentTextSize(18)
                    .setDate(endDate)
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .build();
        }

        // Keeps the dialog from being shown again if the row is tapped while it is already open.
        if (!pickerDialog.isShowing()) {
            pickerDialog.show();
        }
    }

    /**
     * 计算History Date：50年前的1月1日
     */
    private long getStringToDate() {
        // The year fifty back is read from the calendar and built into "Y-1-1". SimpleDateFormat
        // accepts the single-digit month and day, so this parses January 1 of year Y at local
        // midnight.
        Calendar historyDate = Calendar.getInstance();
        historyDate.add(Calendar.YEAR, -50);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = format.parse(historyDate.get(Calendar.YEAR) + "-" + 1 + "-" + 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


}
