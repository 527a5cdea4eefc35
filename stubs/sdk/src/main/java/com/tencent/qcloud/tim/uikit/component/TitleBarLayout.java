// Stand-in for TUIKit's TitleBarLayout (TUIKit for IMSDK 4.x was never published): a left group, a title and a right group, built in code.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {

    private final LinearLayout mLeftGroup;
    private final LinearLayout mRightGroup;
    private final ImageView mLeftIcon;
    private final TextView mLeftTitle;
    private final TextView mCenterTitle;
    private final TextView mRightTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int height = (int) (45 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);

        mLeftGroup = new LinearLayout(context);
        mLeftGroup.setGravity(Gravity.CENTER_VERTICAL);
        mLeftIcon = new ImageView(context);
        mLeftTitle = new TextView(context);
        mLeftGroup.addView(mLeftIcon, new LayoutParams(height, height));
        mLeftGroup.addView(mLeftTitle);
        addView(mLeftGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, height));

        mCenterTitle = new TextView(context);
        mCenterTitle.setGravity(Gravity.CENTER);
        mCenterTitle.setTextSize(17);
        addView(mCenterTitle, new LayoutParams(0, height, 1f));

        mRightGroup = new LinearLayout(context);
        mRightGroup.setGravity(Gravity.CENTER_VERTICAL);
        mRightTitle = new TextView(context);
        mRightGroup.addView(mRightTitle);
        addView(mRightGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftGroup.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title, POSITION position) {
        switch (position) {
            case LEFT:
                mLeftTitle.setText(title);
                break;
            case RIGHT:
                mRightTitle.setText(title);
                break;
            default:
                mCenterTitle.setText(title);
                break;
        }
    }

    @Override
    public LinearLayout getLeftGroup() {
        return mLeftGroup;
    }

    @Override
    public LinearLayout getRightGroup() {
        return mRightGroup;
    }

    @Override
    public void setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
    }
}
