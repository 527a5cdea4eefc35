package com.galdeza.client.shop.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.ext.ShopExtKt;
import com.galdeza.client.shop.model.FoodsStoreListDataBean;
import com.galdeza.client.shop.ui.adapter.WeekAdapter;
import com.galdeza.module.base.ext.BaseExtKt;
import com.galdeza.module.base.rx.OnRequestListener;
import com.galdeza.module.base.utils.DialogBuilder;
import com.galdeza.module.base.utils.InputMethodUtils;
import com.galdeza.module.base.utils.LogUtil;
import com.galdeza.module.base.utils.ToastManager;
import com.galdeza.module.common.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDialogUtil {

    public static void showRawDialog(Activity activity, String title, final OnClickConfirmListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(title)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClickConfirm();
                        }
                    }
                })
                .show();
    }

    public static Dialog showRefusedDialog(Activity activity, String phone, final OnRefusedDialogListener listener) {
        @SuppressLint("InflateParams") final ViewGroup view = (ViewGroup) View.inflate(activity, R.layout.dialog_refused_view, null);

        final DialogBuilder dialogBuilder = DialogBuilder.Companion.create(activity)
                .setView(view)
                .setWidthScale(0.844)
                .show();

        TextView mPhoneTextView = view.findViewById(R.id.tv_phone);
        TextView mPhonecallTextView = view.findViewById(R.id.tv_phone_call);
        ZLUtils.initCallPhoneTextView(mPhonecallTextView);
        final EditText et_reason = view.findViewById(R.id.et_reason);

        TextView mLeftTextView = view.findViewById(R.id.btn_left);
        TextView mRightTextView = view.findViewById(R.id.btn_right);
        mPhoneTextView.setText(phone);
        mPhonecallTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneUtils.callPhone(activity, phone);
            }
        });
        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String refusedReason = et_reason.getText().toString().trim();
                if (TextUtils.isEmpty(refusedReason)) {
                    ToastManager.showShortToast("请输入拒绝退款原因");
                } else {
                    if (listener != null) {
                        listener.onClickConfirm(refusedReason);
                    }
                    dialogBuilder.dismiss();
                }
            }
        });
        return dialogBuilder.getDialog();
    }

    public static Dialog showYesDialog(Activity activity, final OnClickConfirmListener listener) {
        @SuppressLint("InflateParams") final ViewGroup view = (ViewGroup) View.inflate(activity, R.layout.dialog_yes_view, null);

        final DialogBuilder dialogBuilder = DialogBuilder.Companion.create(activity)
                .setView(view)
                .setWidthScale(0.6)
                .show();

        TextView mLeftTextView = view.findViewById(R.id.btn_left);
        TextView mRightTextView = view.findViewById(R.id.btn_right);

        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickConfirm();
                }
                dialogBuilder.dismiss();
            }
        });
        return dialogBuilder.getDialog();
    }

    public static Dialog showRebackDialog(Activity activity, final OnClickConfirmListener listener) {
        @SuppressLint("InflateParams") final ViewGroup view = (ViewGroup) View.inflate(activity, R.layout.dialog_reback_view, null);

        final DialogBuilder dialogBuilder = DialogBuilder.Companion.create(activity)
                .setView(view)
                .setWidthScale(0.6)
                .show();

        TextView mLeftTextView = view.findViewById(R.id.btn_left);
        TextView mRightTextView = view.findViewById(R.id.btn_right);

        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickConfirm();
                }
                dialogBuilder.dismiss();
            }
        });
        return dialogBuilder.getDialog();
    }

    public static Dialog showEditTemplateDialog(Activity activity, final OnRefusedDialogListener listener) {
        @SuppressLint("InflateParams") final ViewGroup view = (ViewGroup) View.inflate(activity, R.layout.dialog_edit_template_name_view, null);

        final DialogBuilder dialogBuilder = DialogBuilder.Companion.create(activity)
                .setView(view)
                .setWidthScale(0.844)
                .show();

        final EditText et_reason = view.findViewById(R.id.et_reason);

        TextView mLeftTextView = view.findViewById(R.id.btn_left);
        TextView mRightTextView = view.findViewById(R.id.btn_right);

        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mTemplateName = et_reason.getText().toString().trim();
                if (TextUtils.isEmpty(mTemplateName)) {
                    ToastManager.showShortToast("请输入模板名称");
                } else {
                    if (listener != null) {
                        listener.onClickConfirm(mTemplateName);
                    }
                    dialogBuilder.dismiss();
                }
            }
        });
        return dialogBuilder.getDialog();
    }

    public static Dialog showCreateWeekMenuDialog(Activity activity, String zuhu, final OnRefusedDialogListener listener) {
        @SuppressLint("InflateParams") final ViewGroup view = (ViewGroup) View.inflate(activity, R.layout.dialog_view_store_create_temple, null);

        final DialogBuilder dialogBuilder = DialogBuilder.Companion.create(activity)
                .setView(view)
                .setWidthScale(0.844)
                .show();

        TextView mStoreTitleTextView = view.findViewById(R.id.mStoreTitleTextView);
        TextView mLeftTextView = view.findViewById(R.id.btn_left);
        TextView mRightTextView = view.findViewById(R.id.btn_right);
        mStoreTitleTextView.setText(zuhu);
        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickConfirm("");
                }
                dialogBuilder.dismiss();
            }
        });
        return dialogBuilder.getDialog();
    }

    public static Dialog showUniversalBinaryDialog(Activity activity, String zuhu, final OnClickConfirmListener listener) {
        @SuppressLint("InflateParams") final ViewGroup view = (ViewGroup) View.inflate(activity, R.layout.dialog_universal_binary_view, null);

        final DialogBuilder dialogBuilder = DialogBuilder.Companion.create(activity)
                .setView(view)
                .setWidthScale(0.55)
                .show();

        TextView mTitleTextView = view.findViewById(R.id.mTitleTextView);
        TextView mLeftTextView = view.findViewById(R.id.btn_left);
        TextView mRightTextView = view.findViewById(R.id.btn_right);
        mTitleTextView.setText(zuhu);
        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickConfirm();
                }
                dialogBuilder.dismiss();
            }
        });
        return dialogBuilder.getDialog();
    }


    public static AlertDialog showRepastScanResultDialog(Activity activity, String mContentText,
                                                         String mLeftText, String mRightText,
                                                         final OnDialogButtonClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(mContentText)
                .setNegativeButton(mLeftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onLeftButtonClick();
                        }
                    }
                })
                .setPositiveButton(mRightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onRightButtonClick();
                        }
                    }
                })
                .show();
    }


    public static Dialog weeklyBottomDialog(final Activity activity, final TextView mActivityDateTextView, final OnFinishDialogListener listener) {
        @SuppressLint("InflateParams") final ViewGroup view = (ViewGroup) View.inflate(activity, R.layout.shop_repast_view_week_list_bottom, null);

        ImageView mCloseImageView = view.findViewById(R.id.mCloseImageView);
        TextView mFinishTextView = view.findViewById(R.id.mFinishTextView);
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        List<String> mWeekList = new ArrayList<>();
        mWeekList.add("周一");
        mWeekList.add("周二");
        mWeekList.add("周三");
        mWeekList.add("周四");
        mWeekList.add("周五");
        mWeekList.add("周六");
        mWeekList.add("周日");
        final WeekAdapter mWeekAdapter = new WeekAdapter(R.layout.shop_item_week, mWeekList);
        mRecyclerView.setAdapter(mWeekAdapter);
        mWeekAdapter.setDefaultChecked(mActivityDateTextView.getText().toString().trim());
        mActivityDateTextView.setText(mWeekAdapter.getCheckedWeekString());
        final DialogBuilder dialogBuilder = DialogBuilder.Companion.create(activity)
                .setView(view)
                .setAnimations(R.style.bottomDialogAnimation)
                .setCanceledOnTouchOutside(false)
                .setWidthScale(1.0)
                .setGravity(Gravity.BOTTOM);
        dialogBuilder.show();
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        mFinishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("============" + mWeekAdapter.getCheckedWeekPosition());
                if (listener != null) {
                    listener.onClickFinish(mWeekAdapter.getCheckedWeekPosition());
                }
                if (mActivityDateTextView != null) {
                    mActivityDateTextView.setText(mWeekAdapter.getCheckedWeekString());
                }
                dialogBuilder.dismiss();
            }
        });
        return dialogBuilder.getDialog();
    }

    public static Dialog showInputPriceDialog(Activity activity, final OnInputPriceFinishListener listener) {
        @SuppressLint("InflateParams") final ViewGroup view = (ViewGroup) View.inflate(activity, R.layout.shop_repast_view_intput_price_bottom, null);
        final EditText mInputManPriceEditText = view.findViewById(R.id.mInputManPriceEditText);
        final EditText mInputJianPriceEditText = view.findViewById(R.id.mInputJianPriceEditText);
        mInputManPriceEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.INSTANCE.showInputMethod(activity, mInputManPriceEditText);
            }
        }, 100);

        final DialogBuilder dialogBuilder = DialogBuilder.Companion.create(activity)
                .setView(view)
                .setAnimations(R.style.bottomDialogAnimation)
                .setCanceledOnTouchOutside(true)
                .setWidthScale(1.0)
                .setGravity(Gravity.BOTTOM);
        dialogBuilder.show();
        dialogBuilder.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodUtils.INSTANCE.hideInputMethod(activity);
            }
        });
        mInputManPriceEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtil.e("===============" + actionId + "==");
                if (TextUtils.isEmpty(mInputManPriceEditText.getText().toString()) || TextUtils.isEmpty(mInputJianPriceEditText.getText().toString())) {
                    ToastManager.showShortToast("请输入满减金额");
                } else {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (listener != null) {
                            listener.onPrice(mInputManPriceEditText.getText().toString().trim(), mInputJianPriceEditText.getText().toString().trim());
                        }
                        dialogBuilder.dismiss();
                        InputMethodUtils.INSTANCE.hideInputMethod(activity);
                    }
                }
                return false;
            }
        });

        mInputJianPriceEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtil.e("===============" + actionId + "==");
                if (TextUtils.isEmpty(mInputManPriceEditText.getText().toString()) || TextUtils.isEmpty(mInputJianPriceEditText.getText().toString())) {
                    ToastManager.showShortToast("请输入满减金额");
                } else {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (listener != null) {
                            listener.onPrice(mInputManPriceEditText.getText().toString().trim(), mInputJianPriceEditText.getText().toString().trim());
                        }
                        dialogBuilder.dismiss();
                        InputMethodUtils.INSTANCE.hideInputMethod(activity);
                    }
                }
                return false;
            }
        });
        return dialogBuilder.getDialog();
    }

    public static void showTimeDialog(Activity activity, String title, final TextView textView) {
        KeyboardUtils.hideSoftInput(activity);
        String currTime = textView.getText().toString().trim();

        final List<String> mHourList = new ArrayList<>();
        final List<String> mMinuteList = new ArrayList<>();
        List<List<String>> mTempMinuteList = new ArrayList<>();
        int currHour = 0;
        int currMinute = 0;
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mMinuteList.add("0" + i);
            } else {
                mMinuteList.add(i + "");
            }
        }
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mHourList.add("0" + i);
            } else {
                mHourList.add(i + "");
            }
            mTempMinuteList.add(mMinuteList);
        }

        String mHour = "";
        String mMinute = "";
        if (!TextUtils.isEmpty(currTime)) {
            String[] mTimeStrs = currTime.split(":");
            if (mTimeStrs.length > 0) {
                mHour = mTimeStrs[0];
            }
            if (mTimeStrs.length > 1) {
                mMinute = mTimeStrs[1];
            }
        }
        if (!TextUtils.isEmpty(mHour)) {
            currHour = mHourList.indexOf(mHour);
        }
        if (!TextUtils.isEmpty(mMinute)) {
            currMinute = mMinuteList.indexOf(mMinute);
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText(String.format("%s:%s", mHourList.get(options1), mMinuteList.get(options2)));
            }
        }).setLineSpacingMultiplier(2.0f)
                .setDividerColor(0xFFC6C9CF)
                .setTitleSize(14)
                .setBgColor(0xFFE1E1E1)
                .setTitleBgColor(0xFFF5F5F5)
                .setSelectOptions(currHour, currMinute)
                .setTitleText(title)
                .setContentTextSize(16)
                .build();
        pvOptions.setPicker(mHourList, mTempMinuteList);
        pvOptions.show();
    }


    public static void showStoreListDialog(final Activity activity, String mStoreId, final OnFinishStoreDialogListener listener) {
        String mToken = UserUtils.getUid(activity);
        if (TextUtils.isEmpty(mToken)) {
            return;
        }
        KeyboardUtils.hideSoftInput(activity);
        BaseExtKt.convertExecute(ShopExtKt.getRepastApi().getFoodsStoreList(mToken),
                new OnRequestListener<FoodsStoreListDataBean>(null) {
                    @Override
                    public void onSuccess(final FoodsStoreListDataBean bean) {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            int currHour = 0;
                            for (int i = 0; i < bean.getList().size(); i++) {
                                if (mStoreId.equals(bean.getList().get(i).getId())) {
                                    currHour = i;
                                }
                            }
                            OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    if (listener != null) {
                                        listener.onStoreBean(bean.getList().get(options1));
                                    }
                                }
                            }).setLineSpacingMultiplier(2.0f)
                                    .setDividerColor(0xFFC6C9CF)
                                    .setTitleSize(14)
                                    .setBgColor(0xFFE1E1E1)
                                    .setTitleBgColor(0xFFF5F5F5)
                                    .setSelectOptions(currHour)
                                    .setTitleText("请选择店铺")
                                    .setContentTextSize(16)
                                    .build();
                            pvOptions.setPicker(bean.getList());
                            pvOptions.show();
                        } else {
                            ToastManager.showShortToast("暂无店铺可选");
                        }
                    }
                });
    }


    static void showGiftDialog(Activity activity, String mMemberCouponNumb, String giftUrl) {
        final View mContentView = View.inflate(activity.getApplicationContext(), R.layout.happy_china_dialog_gift, null);
        ImageView mGiftAnimalImageView = mContentView.findViewById(R.id.mGiftAnimalImageView);
        TextView mCheckGiftTextView = mContentView.findViewById(R.id.mCheckGiftTextView);
        ImageView mGiftCloseImageView = mContentView.findViewById(R.id.mGiftCloseImageView);

        final DialogBuilder dialogBuilder = DialogBuilder.Companion.create(activity)
                .setView(mContentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .show();
        if (dialogBuilder.getWindow() != null) {
            dialogBuilder.getWindow().setBackgroundDrawable(null);
        }
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mGiftAnimalImageView, "scaleX", 0.3f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mGiftAnimalImageView, "scaleY", 0.3f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.setDuration(1000);
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
        mCheckGiftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        mGiftCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
    }

    public static Dialog showEditGoodsCountDialog(Activity activity, final OnRefusedDialogListener listener) {
        @SuppressLint("InflateParams") final ViewGroup view = (ViewGroup) View.inflate(activity, R.layout.dialog_edit_goods_count_view, null);

        final DialogBuilder dialogBuilder = DialogBuilder.Companion.create(activity)
                .setView(view)
                .setWidthScale(0.844)
                .show();

        final EditText et_reason = view.findViewById(R.id.et_reason);

        TextView mLeftTextView = view.findViewById(R.id.btn_left);
        TextView mRightTextView = view.findViewById(R.id.btn_right);

        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mTemplateName = et_reason.getText().toString().trim();
                if (TextUtils.isEmpty(mTemplateName)) {
                    ToastManager.showShortToast("请输入模板名称");
                } else {
                    if (listener != null) {
                        listener.onClickConfirm(mTemplateName);
                    }
                    dialogBuilder.dismiss();
                }
            }
        });
        return dialogBuilder.getDialog();
    }

    public interface OnClickConfirmListener {
        void onClickConfirm();
    }

    public interface OnRefusedDialogListener {
        void onClickConfirm(String msg);
    }

    public interface OnFinishDialogListener {
        void onClickFinish(String msg);
    }

    public interface OnDialogButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }

    public interface OnFinishStoreDialogListener {
        void onStoreBean(FoodsStoreListDataBean.ListBean bean);
    }

    public interface OnInputPriceFinishListener {
        void onPrice(String mInputManPrice, String mInputJianPrice);
    }


}
