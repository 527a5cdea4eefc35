/*
 * Shows transaction records in two swipeable pages, an e-commerce page and a talent page, with a
 * tab indicator bound to the pager. On the first page only, the header's right text opens a
 * drop-down popup with three filter buttons. Picking one recolors the buttons, tells every
 * registered OnSelectedListener the chosen index and closes the popup. While the popup is open a
 * layout under it is tinted dark, and the dismiss listener clears the tint. initView builds the
 * pager, indicator and popup, and must run before initListener, which uses those views
 * immediately.
 */
package com.galdeza.aegis.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galdeza.aegis.ui.adapter.UserTransactionRecordCommonNavigatorAdapter;
import com.galdeza.aegis.ui.fragment.ShopTransactionRecordFragment;
import com.galdeza.aegis.ui.fragment.TransactionRecordFragment;
import com.galdeza.module.base.ui.adapter.BaseFragmentStatePagerAdapter;
import com.galdeza.module.base.widgets.HeaderBar;
import com.galdeza.module.common.ui.activity.MyBaseActivity;
import com.galdeza.module.common.utils.PixelUtil;
import com.galdeza.module.common.weight.BasePopupWindow;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Description:  用户的交易记录
 */
public class UserTransactionRecordActivity extends MyBaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Intent extra key for the page to show first: 0 is the e-commerce page and 1 the talent page.
     */
    public static final String CURRENT_INDEX = "current_index";
    private MagicIndicator mUTRMagicIndicator;
    private ViewPager mUTRViewPager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private HeaderBar mHeaderBar;
    private TextView mRightTextView;
    /**
     * Created lazily by addOnSelectedListener, so it stays null until the first registration.
     */
    private List<OnSelectedListener> listeners;
    private BasePopupWindow mPopupWindow;
    private RelativeLayout mBlackRelativeLayout;

    /**
     * index picks the starting page, 0 or 1 for the two pages added in initView.
     */
    public static Intent newIntent(Context context, int index) {
        Intent intent = new Intent(context, UserTransactionRecordActivity.class);
        intent.putExtra(CURRENT_INDEX, index);
        return intent;
    }

    @Override
    public void loadViewLayout() {
        setContentView(com.galdeza.aegis.R.layout.activity_user_transaction_record);
    }

    @Override
    public void processingLogic() {

    }

    @Override
    public void initView() {
        // Defaults to 0 when the extra is absent, which also makes the right text visible.
        int currentIndex = getIntent().getIntExtra(CURRENT_INDEX, 0);
        mHeaderBar = findViewById(com.galdeza.module.im.R.id.mHeaderBar);
        mRightTextView = mHeaderBar.getRightTextView();
        mRightTextView.setTextColor(Color.parseColor("#666666"));
        mRightTextView.setVisibility(currentIndex != 0 ? View.GONE : View.VISIBLE);
        mUTRMagicIndicator = (MagicIndicator) findViewById(com.galdeza.aegis.R.id.mUTRMagicIndicator);
        mUTRViewPager = (ViewPager) findViewById(com.galdeza.aegis.R.id.mUTRViewPager);
        // Titles and fragments are added in pairs, so title i labels fragment i.
        mTitleList.add("电商");
        mFragmentList.add(ShopTransactionRecordFragment.newInstance());
        mTitleList.add("达人");
        mFragmentList.add(TransactionRecordFragment.newInstance("0"));
        BaseFragmentStatePagerAdapter mViewPagerAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mFragmentList);
        // With a limit of 2 and only two pages, neither fragment is torn down when the other is
        // shown.
        mUTRViewPager.setOffscreenPageLimit(mFragmentList.size());
        mUTRViewPager.setAdapter(mViewPagerAdapter);
        CommonNavigator navigator = new CommonNavigator(getApplicationContext());
        navigator.setAdapter(new UserTransactionRecordCommonNavigatorAdapter(mUTRViewPager, mTitleList));
        mUTRMagicIndicator.setNavigator(navigator);
        // Binding before setCurrentItem lets the indicator follow the jump to the starting page.
        ViewPagerHelper.bind(mUTRMagicIndicator, mUTRViewPager);
        mUTRViewPager.setCurrentItem(currentIndex);
        mBlackRelativeLayout = (RelativeLayout) findViewById(com.galdeza.aegis.R.id.mBlackRelativeLayout);
        // Built here rather than on click, so the popup exists before initListener's click handler
        // can show it.
        initPopWindow();
    }

    @Override
    public void initListener() {
        mUTRViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Same rule as in initView: the filter text shows only on page 0.
                mRightTextView.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRightTextView.setOnClickListener(v->{
            // 0x88000000 is a half-transparent black tint; the dismiss listener set in
            // initPopWindow resets it to transparent.
            mBlackRelativeLayout.setBackgroundColor(0x88000000);
            mPopupWindow.showAsDropDown(mUTRMagicIndicator);
        });
    }

    private void initPopWindow() {
        View view = View.inflate(mContext, com.galdeza.aegis.R.layout.view_popwindow_user_transaction_record, null);
        // The popup spans the full width and is 70dp tall, converted to pixels for this device.
        mPopupWindow = new BasePopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(getApplicationContext(), 70.0F), true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // Outside-touchable with a background drawable means a tap outside dismisses the popup,
        // which also runs the tint-clearing dismiss listener.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        FancyButton mTotalFancyButton = view.findViewById(com.galdeza.aegis.R.id.mTotalFancyButton);
        FancyButton mIncomeFancyButton = view.findViewById(com.galdeza.aegis.R.id.mIncomeFancyButton);
        FancyButton mExpenditureFancyButton = view.findViewById(com.galdeza.aegis.R.id.mExpenditureFancyButton);
        // Button order fixes the indices passed on: 0 total, 1 income, 2 expenditure.
        mTotalFancyButton.setOnClickListener(v -> setSelectedState(mTotalFancyButton, mIncomeFancyButton, mExpenditureFancyButton, 0));
        mIncomeFancyButton.setOnClickListener(v -> setSelectedState(mTotalFancyButton, mIncomeFancyButton, mExpenditureFancyButton, 1));
        mExpenditureFancyButton.setOnClickListener(v -> setSelectedState(mTotalFancyButton, mIncomeFancyButton, mExpenditureFancyButton, 2));
        mPopupWindow.setOnDismissListener(() -> mBlackRelativeLayout.setBackgroundColor(Color.TRANSPARENT));
    }

    /**
     * The highlight lives only in the buttons' colors; no field records the selected index. For
     * index 1 the income button gets #FF65C368 with #ffffff text, while total and expenditure
     * revert to #F9F9F9 with #999999 text. Any index outside 0 to 2 greys all three.
     */
    private void setSelectedState(FancyButton mTotalFancyButton, FancyButton mIncomeFancyButton, FancyButton mExpenditureFancyButton, int index) {
        mTotalFancyButton.setBackgroundColor(Color.parseColor(index == 0 ? "#FF65C368" : "#F9F9F9"));
        mTotalFancyButton.setTextColor(Color.parseColor(index == 0 ? "#ffffff" : "#999999"));
        mIncomeFancyButton.setBackgroundColor(Color.parseColor(index == 1 ? "#FF65C368" : "#F9F9F9"));
        mIncomeFancyButton.setTextColor(Color.parseColor(index == 1 ? "#ffffff" : "#999999"));
        mExpenditureFancyButton.setBackgroundColor(Color.parseColor(index == 2 ? "#FF65C368" : "#F9F9F9"));
        mExpenditureFancyButton.setTextColor(Color.parseColor(index == 2 ? "#ffffff" : "#999999"));
        // Listeners are called in registration order; null entries are skipped, and if the list
        // was never created no one is notified.
        if (listeners != null) {
            for (OnSelectedListener onSelectedListener : listeners) {
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(index);
                }
            }
        }
        if (mPopupWindow != null) {
            // Dismissing last means the listeners run while the popup is still showing; the
            // dismiss listener then clears the tint.
            mPopupWindow.dismiss();
        }
    }

    public void addOnSelectedListener(OnSelectedListener onSelectedListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are not checked, so a listener added twice is notified twice per selection.
        listeners.add(onSelectedListener);
    }

    /**
     * Receives the chosen filter index, 0 to 2, each time a popup button is tapped.
     */
    public interface OnSelectedListener {
        public void onSelected(int index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate, so the whole base create falls in the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int  keyCode, KeyEvent event){
        // Reports the key to the agent, then keeps the base handling and its result.
        NBSActionInstrumentation.onKeyDownAction(keyCode ,getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported before super.onStop, with no end report after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
