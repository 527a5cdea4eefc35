/*
 * An empty-state view built on UIEmptyView that maps two type codes to a hint title and an
 * empty-list image. Each showView overload first restyles the button and image through
 * initTopicEmptyView. It then calls the inherited show with the type's title, an empty detail
 * string and the image. The button variants also pass button text and a listener. The last
 * overload lets non-empty custom text replace the type's title. Any other type code gets an empty
 * title and image id 0.
 */
package com.galdeza.module.stream.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galdeza.module.stream.R;
import com.galdeza.strike.ui.widget.UIEmptyView;

public class StreamEmptyLayout extends UIEmptyView {

    /**
     * All constructors chain to the three-argument one that sets this. The hint lookups return
     * empty values while it is null.
     */
    private Context mContext;

    public StreamEmptyLayout(Context context) {
        this(context, null);
    }

    public StreamEmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Runs at the start of every showView, so the styling is in place before show. Each setter
     * silently skips a null mButton or mEmptyImage.
     */
    private void initTopicEmptyView() {
        setButtonTextSize(12);
        setButtonBackground(R.drawable.stream_bg_error_layout_btn);
        setButtonTextColor(Color.parseColor("#7ED785"));
        setImageSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * These are the only codes that produce a title and an image.
     */
    public static final int TYPE_EMPTY_TYPE_BOTTOM_SHEET_LIST = 0X1001;
    public static final int TYPE_EMPTY_TYPE_BOTTOM_SHEET_LIST_SP = 0X1002;

    public void showView(int type) {
        initTopicEmptyView();
        show(getHintTitle(type), "", getHintImage(type));
    }

    public void showView(int type, String buttonText, View.OnClickListener listener) {
        initTopicEmptyView();
        show(false, getHintTitle(type), "", buttonText, getHintImage(type), listener);
    }

    public void showView(int type, String customText, String buttonText, View.OnClickListener listener) {
        initTopicEmptyView();
        // Example: null or "" falls back to the type's title, while "No items" is shown as given.
        String hintTitle = TextUtils.isEmpty(customText) ? getHintTitle(type) : customText;
        show(false, hintTitle, "", buttonText, getHintImage(type), listener);
    }

    /**
     * Example: 0x1001 gives the category hint, 0x1002 gives the organisation hint, and any other
     * code gives "".
     */
    private String getHintTitle(int type) {
        if (mContext == null) {
            return "";
        }
        String hintTitle = "";
        switch (type) {
            case TYPE_EMPTY_TYPE_BOTTOM_SHEET_LIST:
                hintTitle = "暂无分类";
                break;
            case TYPE_EMPTY_TYPE_BOTTOM_SHEET_LIST_SP:
                hintTitle = "暂无机构";
                break;
            default:

                break;

        }
        return hintTitle;
    }

    private int getHintImage(int type) {
        if (mContext == null) {
            return 0;
        }
        // 0 is returned for unknown types and stands for no image resource.
        int resId = 0;
        if (type == TYPE_EMPTY_TYPE_BOTTOM_SHEET_LIST || type == TYPE_EMPTY_TYPE_BOTTOM_SHEET_LIST_SP) {
            resId = R.mipmap.stream_load_empty;
        }
        return resId;
    }

    /**
     * TextView.setTextSize with a bare number uses sp units.
     */
    public void setButtonTextSize(int sizeSP) {
        if (this.mButton != null) {
            this.mButton.setTextSize(sizeSP);
        }

    }

    public void setButtonTextColor(int color) {
        if (this.mButton != null) {
            this.mButton.setTextColor(color);
        }

    }

    public void setButtonBackground(int back) {
        if (this.mButton != null) {
            this.mButton.setBackgroundResource(back);
        }

    }

    public void setImageSize(int width, int height) {
        if (this.mEmptyImage != null) {
            // This replaces the image's layout params with LinearLayout params. The bottom margin
            // of 20 is in pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.bottomMargin = 20;
            this.mEmptyImage.setLayoutParams(layoutParams);
        }

    }

}
