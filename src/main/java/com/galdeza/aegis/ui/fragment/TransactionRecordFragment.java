/*
 * Shows one month of the current user's balance transactions, with a spend or income filter, and
 * fills a list plus a spend/income summary from a server call. newInstance stores the time type,
 * and processingLogic reads it to choose between the history layout and the monthly layout. It
 * then sets the default filter and the current month range and makes the first fetch. The spend
 * and income tabs, the month picker, pull-to-refresh and the host activity's selection callback
 * all change the shared fields (mType, mState, mStartDateTime, mEndDateTime) and then call
 * getBalanceDetails again, which replaces the list contents.
 */
package com.galdeza.aegis.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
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
import com.galdeza.aegis.model.BalanceDetailsInfo;
import com.galdeza.aegis.model.BalanceDetailsItemBean;
import com.galdeza.aegis.model.OneBaseInfo;
import com.galdeza.aegis.ui.activity.MothTransactionRecordActivity;
import com.galdeza.aegis.ui.activity.TransactionRecordDetailActivity;
import com.galdeza.aegis.ui.activity.UserTransactionRecordActivity;
import com.galdeza.aegis.ui.adapter.UserTransactionRecordAdapter;
import com.galdeza.client.shop.utils.DateTimeUtil;
import com.galdeza.aegis.utils.OneRequestUtils;
import com.galdeza.strike.ui.widget.UIEmptyView;
import com.galdeza.module.base.ext.BaseExtKt;
import com.galdeza.module.base.rx.OnRequestListener;
import com.galdeza.module.base.ui.fragment.ReuseViewFragment;
import com.galdeza.module.common.utils.NumberFormatUtils;
import com.galdeza.module.common.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TransactionRecordFragment extends ReuseViewFragment {
    /**
     * Argument key for the time type; the value "2" switches the fragment to monthly mode, and any
     * other value keeps the history-month row visible.
     */
    public static final String P_TIME_TYPE = "timeType";//传递类型;
    private UserTransactionRecordActivity activity;
    private TextView mSpendTextView;
    private View mSpendLineView;
    private TextView mIncomeTextView;
    private View mIncomeLineView;
    private RecyclerView mShopTransactionRecordRecyclerView;
    private LinearLayout mHistoryLayout;
    private TextView mSpendIncomeTextView;
    private TextView mHistoryTimeTextView;
    private UIEmptyView mEmptyView;
    private LinearLayout mBottomArrowLinearLayout;
    private String mState = "0";
    private String mTimeType = "0";
    /**
     * Filter sent with each request; it stays "0" outside monthly mode until a tab is tapped.
     */
    private String mType = "0";  //交易类型;
    private LinearLayout mSpendLayout;
    private LinearLayout mIncomeLayout;
    private LinearLayout mMothTransactionTeCordLayout;
    private TimePickerView pickerDialog;   //时间选择器;
    private UserTransactionRecordAdapter mUserTransactionRecordAdapter;
    /**
     * Month bounds built by DateTimeUtil; they are set in processingLogic and on each picker
     * selection, and sent as the request's start and end.
     */
    private String mStartDateTime;
    private String mEndDateTime;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is kept only when it is a UserTransactionRecordActivity; otherwise the field
        // stays null and initListener registers no selection callback.
        if(activity instanceof UserTransactionRecordActivity){
            this.activity = (UserTransactionRecordActivity)activity;
        }
    }

    /**
     * Creates the fragment this way so that processingLogic finds the argument; without it,
     * getArguments returns null and reading the time type throws.
     */
    public static TransactionRecordFragment newInstance(String timeType){
        TransactionRecordFragment fragment = new TransactionRecordFragment();
        Bundle args = new Bundle();
        args.putString(P_TIME_TYPE, timeType);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View loadViewLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_transaction_record, container, false);
        return view;
    }

    @Override
    public void initView() {
        mBottomArrowLinearLayout = (LinearLayout) findViewById(R.id.mBottomArrowLinearLayout);
        mMothTransactionTeCordLayout = (LinearLayout) findViewById(R.id.mMothTransactionTeCordLayout);
        mSpendLayout = (LinearLayout) findViewById(R.id.spend_layout);
        mSpendTextView = (TextView) findViewById(R.id.mSpendTextView);
        mSpendLineView = findViewById(R.id.mSpendLineView);
        mIncomeLayout = (LinearLayout) findViewById(R.id.income_layout);
        mIncomeTextView = (TextView) findViewById(R.id.mIncomeTextView);
        mIncomeLineView = findViewById(R.id.mIncomeLineView);
        mHistoryLayout = (LinearLayout) findViewById(R.id.history_layout);
        mHistoryTimeTextView = (TextView) findViewById(R.id.history_time);
        mSpendIncomeTextView = (TextView) findViewById(R.id.spend_income_text_view);
        mShopTransactionRecordRecyclerView = (RecyclerView) findViewById(R.id.mShopTransactionRecordRecyclerView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        if (mRefreshLayout != null) {
            // Load-more is switched off because each fetch replaces the whole list, which is why
            // onLoadMore is left empty.
            mRefreshLayout.setEnableLoadMore(false);
        }
        mEmptyView = (UIEmptyView) findViewById(R.id.emptyView);
        if (mEmptyView != null) {
            mEmptyView.setLoadingShowing(false);
            mEmptyView.setTitleText("您现在还没有相关内容哦");
            mEmptyView.setImage(R.mipmap.zhuangtai_kong);
        }

        mShopTransactionRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts with no data and is filled only through replaceData in
        // getBalanceDetails.
        mUserTransactionRecordAdapter = new UserTransactionRecordAdapter(R.layout.item_one_user_transaction_record, null);
        mShopTransactionRecordRecyclerView.setAdapter(mUserTransactionRecordAdapter);

    }

    @Override
    public void initListener() {
        mBottomArrowLinearLayout.setOnClickListener(v -> {
            showTimePickerDialog();

        });

        // The tab highlight and mType are updated before the fetch, so the request already carries
        // the new filter.
        mSpendLayout.setOnClickListener(v -> {
            setCurrentPosition(1);
            mType = "2"; //1：收入;2：支出;
            getBalanceDetails();
        });
        mIncomeLayout.setOnClickListener(v -> {
            mType = "1";
            setCurrentPosition(2);
            getBalanceDetails();
        });
        // Opens the monthly transaction screen; no extras are passed beyond the context.
        mHistoryLayout.setOnClickListener(v -> startActivity(MothTransactionRecordActivity.Companion.newIntent(getContext())));

        // Pull-to-refresh fetches again with the current filter and month; getBalanceDetails ends
        // the refresh in both its branches.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据;
                getBalanceDetails();
            }
        });
        if(activity!=null){
            // The selected state from the host is stored as a string and triggers a fetch that
            // keeps the current type and month.
            activity.addOnSelectedListener(state -> {
                mState = state + "";
                getBalanceDetails();
            });

        }
        mUserTransactionRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked row's bean is passed to the detail screen; a null entry opens nothing.
            BalanceDetailsItemBean itemBean = (BalanceDetailsItemBean) mUserTransactionRecordAdapter.getData().get(position);
            if(itemBean!=null) {
                startActivity(TransactionRecordDetailActivity.Companion.newIntent(getContext(), itemBean));
            }
        });
    }

    @Override
    public void processingLogic() {
        mTimeType = getArguments().getString(P_TIME_TYPE);
        // Monthly mode ("2") hides the history-month row and shows the monthly layout; any other
        // value does the reverse.
        mHistoryLayout.setVisibility("2".equals(mTimeType)?View.GONE:View.VISIBLE);    //历史交易明细显示;
        mMothTransactionTeCordLayout.setVisibility("2".equals(mTimeType)?View.VISIBLE:View.GONE);    //月度交易明细显示;
        // Monthly mode starts on spending ("2"), other modes on "0", and both highlight the spend
        // tab.
        mType = "2".equals(mTimeType)?"2":"0";
        setCurrentPosition(1);
        Date currentTime = DateTimeUtil.gainCurrentDate();
        long currentTimeLong = currentTime.getTime();
        // The start and end of the current calendar month, computed from the year and month of the
        // current system time.
        mStartDateTime = DateTimeUtil.getSupportBeginDayofMonth(Integer.parseInt(DateTimeUtil.getYear(System.currentTimeMillis())), Integer.parseInt(DateTimeUtil.getMonth(System.currentTimeMillis())));
        mEndDateTime = DateTimeUtil.getSupportEndDayofMonth(Integer.parseInt(DateTimeUtil.getYear(System.currentTimeMillis())), Integer.parseInt(DateTimeUtil.getMonth(System.currentTimeMillis())));
        mHistoryTimeTextView.setText(DateTimeUtil.formatDateTime(currentTimeLong, "yyyy年MM月"));
        getBalanceDetails();
    }

    private void getBalanceDetails() {
        // The request sends the user id, the type filter, a fixed "1" and the month range; this
        // method works only after initView has bound the views it updates.
        BaseExtKt.rawExecute(OneRequestUtils.getBalanceDetails(UserUtils.getDarenUid(), mType
                , "1", mStartDateTime, mEndDateTime), new OnRequestListener<OneBaseInfo<BalanceDetailsInfo>>(this) {
            @Override
            public void onSuccess(OneBaseInfo<BalanceDetailsInfo> oneBaseInfo) {
                // Error code "0" means success: the summary shows the server's defray and income,
                // and the list is replaced with the returned rows.
                if ("0".equals(oneBaseInfo.getErrorCode())) {
                    mSpendIncomeTextView.setText(String.format("支出:￥%s　收入￥%s", oneBaseInfo.getData().getDefray(), oneBaseInfo.getData().getIncome()));
                    // A non-empty list shows the RecyclerView and hides the empty view; zero rows
                    // do the opposite.
                    mEmptyView.setVisibility(oneBaseInfo.getData().getList().size()>0?View.GONE:View.VISIBLE);
                    mShopTransactionRecordRecyclerView.setVisibility(oneBaseInfo.getData().getList().size()>0?View.VISIBLE:View.GONE);
                    mUserTransactionRecordAdapter.replaceData(oneBaseInfo.getData().getList());
                    mRefreshLayout.finishRefresh();
                } else {
                    // On any other code the summary is reset to 0.00 for both totals and the empty
                    // view is shown, but the adapter keeps whatever rows it held before.
                    mSpendIncomeTextView.setText(String.format("支出:￥%s　收入￥%s", "0.00", "0.00"));
                    mRefreshLayout.finishRefresh();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mShopTransactionRecordRecyclerView.setVisibility(View.GONE);
                    String errorMessage = oneBaseInfo.getErrorMessage();
                    // The string error code is converted to an int for onFailed, and a null
                    // message becomes an empty string.
                    onFailed(true, NumberFormatUtils.toInt(oneBaseInfo.getErrorCode()), errorMessage == null ? "" : errorMessage);
                }
            }
        }, this);
    }


    /**
     * The picker is built only once, on the first tap; later taps just show it again if it is
     * hidden, so its upper bound stays at the moment of first creation.
     */
    private void showTimePickerDialog() {
        if (pickerDialog == null) {
            //起始时间
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(new Date(getStringToDate()));
            //结束时间
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(new Date(System.currentTimeMillis()));
            //时间选择器
            pickerDialog = new TimePickerBuilder(getContext(), (date, v) -> {
                // The chosen date's year and month set the label and the new month range, and the
                // list is then fetched for that month.
                long timeMillis = date.getTime();
                mHistoryTimeTextView.setText(DateTimeUtil.formatDateTime(timeMillis, "yyyy年MM月"));
                mStartDateTime = DateTimeUtil.getSupportBeginDayofMonth(Integer.parseInt(DateTimeUtil.getYear(timeMillis)), Integer.parseInt(DateTimeUtil.getMonth(timeMillis)));
                mEndDateTime = DateTimeUtil.getSupportEndDayofMonth(Integer.parseInt(DateTimeUtil.getYear(timeMillis)), Integer.parseInt(DateTimeUtil.getMonth(timeMillis)));
                //获取交易明细;
                getBalanceDetails();

            }).setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setLineSpacingMultiplier(2f)
                    .setContentTextSize(18)//滚轮文字大小
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                    .setDate(endDate)    //当前选中时间;
                    .build();
            pickerDialog.show();
        } else if (!pickerDialog.isShowing()) {
            pickerDialog.show();
        }
    }


    /**
     * Returns the epoch millis of 1 January, fifty years before the current year, in the default
     * time zone. For a current year Y it parses the string "(Y-50)-1-1", and if parsing fails it
     * falls back to the current time, so the picker's start is never null.
     */
    private long getStringToDate() {
        /*时间*/
        Calendar c = Calendar.getInstance();
        /*年份*/
        int year = c.get(Calendar.YEAR);
        c.add(Calendar.YEAR, -50);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            // The subtraction happens before the string concatenation, so the year is numeric:
            // year 2030 would give "1980-1-1", which the yyyy-MM-dd format accepts despite the
            // single-digit month and day.
            date = format.parse(year - 50 + "-1-1");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    /**
     * 设置当前位置;
     *
     * @param position
     */
    private void setCurrentPosition(int position) {
        // Position 2 highlights income (green text, underline shown, spend greyed); any other
        // value, including 1, highlights spend instead.
        mSpendTextView.setTextColor(Color.parseColor(2 == position ? "#3a3a3a" : "#0bbe06"));
        mSpendLineView.setVisibility(2 == position ? View.GONE : View.VISIBLE);
        mIncomeTextView.setTextColor(Color.parseColor(2 == position ? "#0bbe06" : "#3a3a3a"));
        mIncomeLineView.setVisibility(2 == position ? View.VISIBLE : View.GONE);
    }
}
