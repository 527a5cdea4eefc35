/*
 * Builds its five children in code and stacks them vertically, centred. Every show overload ends
 * in the six-argument show. That method sets each child's visibility from its argument, hiding
 * empty text and image 0, and then makes the whole view visible. hide turns off only the view and
 * the spinner. The other children keep their content until the next show resets them.
 */
package com.galdeza.strike.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Empty / loading / error state of a page: a loading spinner, or a picture, a title, a detail
 * line and a button, each shown only when given.
 */
public class UIEmptyView extends LinearLayout {

    /**
     * Protected, so subclasses can restyle or reuse the children.
     */
    protected ProgressBar mLoadingView;
    protected ImageView mEmptyImage;
    protected TextView mTitleTextView;
    protected TextView mDetailTextView;
    protected Button mButton;

    public UIEmptyView(Context context) {
        this(context, null);
    }

    public UIEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mLoadingView = new ProgressBar(context);
        mEmptyImage = new ImageView(context);
        // The title and detail lines differ only in size and colour. Their sizes are in sp, so
        // they follow the user's font scale.
        mTitleTextView = text(context, 16, Color.parseColor("#333333"));
        mDetailTextView = text(context, 14, Color.parseColor("#999999"));
        mButton = new Button(context);
        addView(mLoadingView);
        addView(mEmptyImage);
        addView(mTitleTextView);
        addView(mDetailTextView);
        addView(mButton);
        // Starts hidden, so a page shows it only by calling show.
        hide();
    }

    private static TextView text(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Every child is reset on each call, so nothing from an earlier state lingers. For example,
     * show(true) after an error state hides the image, title, detail and button.
     */
    public void show(boolean loading, String title, String detail, String buttonText, int imageRes, OnClickListener onButtonClickListener) {
        setLoadingShowing(loading);
        setImage(imageRes);
        setTitleText(title);
        setDetailText(detail);
        mButton.setText(buttonText);
        mButton.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
        // Replaces any listener set by an earlier call.
        mButton.setOnClickListener(onButtonClickListener);
        setVisibility(VISIBLE);
    }

    public void show(String title, String detail, String buttonText, int imageRes, OnClickListener onButtonClickListener) {
        show(false, title, detail, buttonText, imageRes, onButtonClickListener);
    }

    public void show(String title, String detail, int imageRes) {
        show(false, title, detail, null, imageRes, null);
    }

    /**
     * Only the loading spinner, or nothing but the view itself.
     */
    public void show(boolean loading) {
        // Passes image 0 and null texts, so with loading false the view is visible but all its
        // children are gone.
        show(loading, null, null, null, 0, null);
    }

    public void hide() {
        setVisibility(GONE);
        // Only the spinner is reset here. The image, texts and button keep their content and
        // visibility until the next show.
        setLoadingShowing(false);
    }

    public boolean isShowing() {
        // Reflects only this view's own visibility, not whether its parents are on screen.
        return getVisibility() == VISIBLE;
    }

    public void setLoadingShowing(boolean show) {
        mLoadingView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * @param imageRes 0 for no picture
     */
    public void setImage(int imageRes) {
        // For 0, setImageResource is skipped, so the last picture stays set and is only hidden.
        if (imageRes != 0) mEmptyImage.setImageResource(imageRes);
        mEmptyImage.setVisibility(imageRes != 0 ? VISIBLE : GONE);
    }

    public void setTitleText(String text) {
        mTitleTextView.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the line.
        mTitleTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setDetailText(String text) {
        mDetailTextView.setText(text);
        // Same rule as the title: null or "" hides the detail line.
        mDetailTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
