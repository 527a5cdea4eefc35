/*
 * A bottom-anchored dialog that slides and fades its content in on show, and slides it out before
 * it really closes, plus a builder that assembles a selectable list or grid sheet inside it. The
 * builder collects items, header and footer views, a title and mode flags; build() creates the
 * dialog, inflates and wires the layout in buildViews(), and hands the root to setContentView.
 * Every setContentView override records the view in mContentView, which both animations run on.
 * dismiss() only starts the slide-out, and the animation's end posts the real Dialog dismissal.
 */
package com.galdeza.module.stream.ui.widget.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.module.stream.R;
import com.galdeza.module.stream.ui.widget.StreamEmptyLayout;
import com.qmuiteam.qmui.QMUILog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class CNBottomSheet extends Dialog {

    /**
     * Shared by the slide-in and slide-out animations, so both take the same time.
     */
    private static final int mAnimationDuration = 200; // ms
    private static final String TAG = "CNBottomSheet";
    /**
     * Set only while the slide-out runs; dismiss() returns early while it is true, so repeated
     * dismiss calls do not restart the exit animation.
     */
    private boolean mIsAnimating = false;
    /**
     * Both animations return early while this is null, so content must be set through one of the
     * setContentView overrides.
     */
    private View mContentView;
    private OnBottomSheetShowListener mOnBottomSheetShowListener;

    public CNBottomSheet(Context context) {
        super(context, R.style.QMUI_BottomSheet);
    }

    public void setOnBottomSheetShowListener(OnBottomSheetShowListener onBottomSheetShowListener) {
        this.mOnBottomSheetShowListener = onBottomSheetShowListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window's default decor padding so the sheet's content reaches the screen
        // edges and the bottom.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getContext());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getContext());

        // Width is the shorter screen side: portrait 1080x2340 gives 1080, and landscape 2340x1080
        // also gives 1080, so the sheet never spans a wide landscape screen.
        lp.width = screenWidth < screenHeight ? screenWidth : screenHeight;

        getWindow().setAttributes(lp);

        // Dialog.cancel() ends in dismiss(), so an outside tap also goes through the animated
        // dismiss below.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout's root LayoutParams from XML are not applied; the
        // view is kept for the animations.
        super.setContentView(mContentView = LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        super.setContentView(view, params);
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    private void animateUp() {
        if (mContentView == null) {
            return;
        }
        // The Y offset starts at 1x the view's own height, which is just below its resting place,
        // and ends at 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        // Passing true makes the children share the set's decelerate interpolator and duration.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        // Keeps the final frame, so after slide-in the view stays in place and fully opaque.
        animationSet.setFillAfter(true);
        mContentView.startAnimation(animationSet);
    }

    private void animateDown() {
        if (mContentView == null) {
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(mAnimationDuration);
        // Keeps the view hidden at the end so it does not jump back into view before the window is
        // removed.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                // Posting defers the real dismissal until after the animation callback returns.
                // CNBottomSheet.super calls Dialog.dismiss directly, skipping this class's
                // override, which would otherwise start the slide-out again. Any exception is
                // logged as a warning instead of being thrown.
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CNBottomSheet.super.dismiss();
                        } catch (Exception e) {
                            QMUILog.w(TAG, "dismiss error\n" + Log.getStackTraceString(e));
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mContentView.startAnimation(animationSet);
    }

    @Override
    public void show() {
        // super.show() runs first so onCreate has set up the window before the animation starts;
        // the listener is told as the slide-in begins, not when it ends.
        super.show();
        animateUp();
        if (mOnBottomSheetShowListener != null) {
            mOnBottomSheetShowListener.onShow();
        }
    }

    @Override
    public void dismiss() {
        if (mIsAnimating) {
            return;
        }
        // The dialog stays open until the slide-out ends and the posted dismiss runs.
        animateDown();
    }

    /**
     * Single callback fired from show() each time the sheet is shown.
     */
    public interface OnBottomSheetShowListener {
        void onShow();
    }

    /**
     * Holds all settings until build(); buildViews() reads them once to configure the views and
     * adapter. The click listeners it creates read the mDialog and mAdapter fields when clicked.
     */
    public static class BottomListSheetBuilder {
        private boolean mNeedRightMark;
        private boolean isMultiChoose;
        private boolean isList;
        private boolean mGravityCenter;
        private CNBottomSheet mDialog;
        private CNBottomSheetAdapter mAdapter;
        private Context mContext;
        private OnSheetItemClickListener mOnSheetItemClickListener;
        private OnSheetConfirmListener mOnSheetConfirmListener;
        private List<CNBottomSheetItemModel> mItems;
        private List<View> mHeaderViews;
        private int mCheckedIndex;
        /**
         * Handed to the adapter via setMaxNum; the default sets no practical limit.
         */
        private int maxNum = Integer.MAX_VALUE;
        private boolean showEmptyView;
        private int errorType;
        private boolean showTitleCloseBtn;
        private boolean showTitleConfirmBtn;
        private List<View> mContentFooterViews;
        private List<View> mContentHeaderViews;

        private RelativeLayout mTitleLayout;
        private TextView mTitleTv;
        private TextView mConfirmText;
        private StreamEmptyLayout emptyLayout;
        private RecyclerView mContainerView;
        private TextView confirmBtn;
        private ImageView closeBtn;
        private String mTitle;
        private boolean showConfirmBtn;
        /**
         * In dp; 0 keeps the list's own minimum height.
         */
        private int minHeight = 0;

        public BottomListSheetBuilder(Context context) {
            // Defaults: no right mark, not centred, list mode, single choice.
            this(context, false, false, true, false);
        }

        public BottomListSheetBuilder(Context context, boolean isNeedRightMark, boolean gravityCenter, boolean isList, boolean isMultiChoose) {
            mContext = context;
            mItems = new ArrayList<>();
            mHeaderViews = new ArrayList<>();
            mNeedRightMark = isNeedRightMark;
            this.isList = isList;
            this.isMultiChoose = isMultiChoose;
            this.mGravityCenter = gravityCenter;
        }

        /**
         * Index among items, not counting a header; in single-choice mode it is marked in the
         * adapter and scrolled to.
         */
        public BottomListSheetBuilder setCheckedIndex(int checkedIndex) {
            this.mCheckedIndex = checkedIndex;
            return this;
        }

        /**
         * errorType reaches the empty layout only when showEmptyView is true; showing it also
         * hides the title confirm text.
         */
        public BottomListSheetBuilder showEmptyView(boolean showEmptyView, int errorType) {
            this.errorType = errorType;
            this.showEmptyView = showEmptyView;
            return this;
        }

        public BottomListSheetBuilder setMaxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public BottomListSheetBuilder addItem(CNBottomSheetItemModel item) {
            mItems.add(item);
            return this;
        }

        /**
         * Converted to pixels in buildViews, e.g. 200 dp becomes about 600 px on a 3x-density
         * screen.
         */
        public BottomListSheetBuilder setBottomMinHeight(int dp) {
            this.minHeight = dp;
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener onSheetItemClickListener) {
            mOnSheetItemClickListener = onSheetItemClickListener;
            return this;
        }

        public BottomListSheetBuilder setOnSheetConfirmListener(OnSheetConfirmListener onSheetItemClickListener) {
            mOnSheetConfirmListener = onSheetItemClickListener;
            return this;
        }

        /**
         * Same as addContentHeaderView; all header views end up in one wrapper at the top of the
         * list.
         */
        public BottomListSheetBuilder addHeaderView(View view) {
            return addContentHeaderView(view);
        }

        public BottomListSheetBuilder addContentHeaderView(View view) {
            // Created lazily; a null or empty list means no header wrapper is passed to the
            // adapter.
            if (mContentHeaderViews == null) {
                mContentHeaderViews = new ArrayList<>();
            }
            mContentHeaderViews.add(view);
            return this;
        }

        public BottomListSheetBuilder addContentFooterView(View view) {
            // Created lazily like the header list; no footer wrapper is built when it stays empty.
            if (mContentFooterViews == null) {
                mContentFooterViews = new ArrayList<>();
            }
            mContentFooterViews.add(view);
            return this;
        }

        public BottomListSheetBuilder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public BottomListSheetBuilder setTitle(int resId) {
            this.mTitle = mContext.getResources().getString(resId);
            return this;
        }

        public BottomListSheetBuilder showTitleCloseBtn(boolean show) {
            showTitleCloseBtn = show;
            return this;
        }

        public BottomListSheetBuilder showTitleConfirmBtn(boolean show) {
            showTitleConfirmBtn = show;
            return this;
        }

        public CNBottomSheet build() {
            mDialog = new CNBottomSheet(mContext);
            // Each build() creates a new dialog and adapter and re-inflates the layout.
            View root = buildViews();
            // Going through this override records root as the dialog's content view, so the
            // animations have a target.
            mDialog.setContentView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            return mDialog;
        }

        private View buildViews() {
            // Each id looked up below is used without a null check, so any layout from
            // getContentViewLayoutId must contain all of them.
            View root = View.inflate(mContext, getContentViewLayoutId(), null);

            mTitleLayout = (RelativeLayout) root.findViewById(R.id.title_layout);
            mTitleTv = (TextView) root.findViewById(R.id.title_text);
            closeBtn = (ImageView) root.findViewById(R.id.title_close);
            mConfirmText = (TextView) root.findViewById(R.id.confirm_text);
            mContainerView = (RecyclerView) root.findViewById(R.id.listview);
            if (minHeight != 0) {
                mContainerView.setMinimumHeight(QMUIDisplayHelper.dp2px(mContext, minHeight));
            }

            confirmBtn = (TextView) root.findViewById(R.id.confirm_btn);
            emptyLayout = (StreamEmptyLayout) root.findViewById(R.id.empty_layout);

            // A null or empty title hides the whole title bar, not only the text.
            if (mTitle == null || mTitle.length() == 0) {
                mTitleLayout.setVisibility(View.GONE);
                mTitleTv.setVisibility(View.GONE);
            } else {
                mTitleLayout.setVisibility(View.VISIBLE);
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(mTitle);
            }

            emptyLayout.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
            if (showEmptyView) {
                emptyLayout.showView(errorType);
            }

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the animated dismiss override.
                    mDialog.dismiss();
                }
            });

            closeBtn.setVisibility(showTitleCloseBtn ? View.VISIBLE : View.GONE);
            // Title confirm text appears only when requested and no empty view is shown.
            mConfirmText.setVisibility((showTitleConfirmBtn && !showEmptyView) ? View.VISIBLE : View.GONE);

            mAdapter = new CNBottomSheetAdapter(mContext, mNeedRightMark, mGravityCenter, isList, isMultiChoose);
            mAdapter.setMaxNum(maxNum);
            mContainerView.setAdapter(mAdapter);

            // The bottom button exists only for multi-choice. It reports the adapter's selected
            // items, while the title text reports the single checked index; neither closes the
            // dialog, which is left to the listener.
            confirmBtn.setVisibility(isMultiChoose ? View.VISIBLE : View.GONE);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSheetConfirmListener != null) {
                        mOnSheetConfirmListener.onConfirm(mDialog, mAdapter.getSelectedList());
                    }
                }
            });

            mConfirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSheetConfirmListener != null) {
                        mOnSheetConfirmListener.onSingleConfirm(mDialog, mAdapter.getCheckedIndex());
                    }
                }
            });

            // Five spans per row: types 1 and 2 fill a row, list items fill a row, and grid items
            // take one span, so 12 grid items lay out as rows of 5, 5 and 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5); // 网格布局管理器

            gridLayoutManager.setSmoothScrollbarEnabled(false); // 关闭平滑滚动条
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (2 == mAdapter.getItemViewType(position) || 1 == mAdapter.getItemViewType(position)) { // 底部和头部占满行
                        return 5;
                    } else { // 列表展示每项占满行，网格展示一项占一个
                        if (isList) {
                            return 5;
                        } else {
                            return 1;
                        }
                    }
                }
            });
            mContainerView.setLayoutManager(gridLayoutManager);
            LinearLayout headerView = null;
            if (mContentHeaderViews != null && mContentHeaderViews.size() > 0) {
                headerView = new LinearLayout(mContext);
                headerView.setOrientation(LinearLayout.VERTICAL);
                // A View can have only one parent and adding it to a second throws
                // IllegalStateException, so each view is detached from any earlier parent first;
                // this lets the same views be reused across builds.
                for (View v : mContentHeaderViews) {
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                    headerView.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            LinearLayout footerView = null;
            if (mContentFooterViews != null && mContentFooterViews.size() > 0) {
                footerView = new LinearLayout(mContext);
                footerView.setOrientation(LinearLayout.VERTICAL);
                // Same detach-then-add step as for headers, stacking footers vertically at full
                // width.
                for (View v : mContentFooterViews) {
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                    footerView.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            // Header and footer may be null here when none were added.
            mAdapter.setData(headerView, footerView, mItems);
            mAdapter.setOnItemClickListener(new CNBottomSheetAdapter.BottomSheetViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(CNBottomSheetAdapter.BottomSheetViewHolder viewHolder, int position) {
                    // The tag is always an empty string; the position is the one the adapter
                    // reports.
                    if (mOnSheetItemClickListener != null)
                        mOnSheetItemClickListener.onClick(mDialog, viewHolder.itemView, position, "");
                }
            });

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialog.dismiss();
                }
            });
            // Only single-choice mode applies mCheckedIndex; multi-choice selection is held by the
            // adapter.
            if (!isMultiChoose) {
                mAdapter.singleChoose(mCheckedIndex);
                // The header wrapper is adapter position 0, so with a header checkedIndex 3
                // scrolls to position 4; a footer sits after all items and needs no offset.
                mContainerView.scrollToPosition(mCheckedIndex + (headerView != null ? 1 : 0));
            }
            return root;
        }

        /**
         * Subclasses can return another layout, which must keep the ids used in buildViews.
         */
        protected int getContentViewLayoutId() {
            return R.layout.cn_bottom_sheet_list;
        }

        /**
         * Called for an item tap with the dialog, the tapped row view, its position and a tag.
         */
        public interface OnSheetItemClickListener {
            public void onClick(CNBottomSheet dialog, View itemView, int position, String tag);
        }

        /**
         * onSingleConfirm is fired by the title confirm text and onConfirm by the bottom
         * multi-choice button.
         */
        public interface OnSheetConfirmListener {
            public void onSingleConfirm(CNBottomSheet dialog, int index);

            public void onConfirm(CNBottomSheet dialog, List<CNBottomSheetItemModel> list);
        }

    }
}
