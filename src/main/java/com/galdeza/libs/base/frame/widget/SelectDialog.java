/*
 * Builds a two-button confirmation dialog from an inflated layout, with an optional title, a tip
 * message, divider lines and a content container whose width and height are fixed at construction.
 * The nested Builder stores every option, using -1 or null to mean "not set". Its create()
 * constructs the dialog and then pushes only the options that were set into the dialog's
 * null-guarded setters, in a fixed order where later calls can override earlier ones. Button
 * clicks are forwarded to listeners that receive the dialog itself, and those listeners are read
 * at click time.
 */
package com.galdeza.libs.base.frame.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdeza.libs.base.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Dialog themed with R.style.BaseSelectDialog; its view tree is inflated and wired in the
 * constructor, before onCreate runs, so every setter works on a dialog that has not been shown
 * yet.
 */
public class SelectDialog extends Dialog {
    /**
     * Two divider views that are always shown, hidden or recolored together by showLine and
     * setLineColor.
     */
    private View view_bg_line, view_btn_line;
    private TextView tv_dialog_tip, tv_dialog_title;
    /**
     * btn_cancel is the "left" button and btn_ok is the "right" button in every public method name
     * here.
     */
    private Button btn_ok, btn_cancel;
    /**
     * Read when the button is clicked rather than when it is bound, so replacing a listener after
     * create() still takes effect.
     */
    private OnDialogBtnClickListener leftClickListener;
    private OnDialogBtnClickListener rightClickListener;
    /**
     * Inner container whose LayoutParams carry the dialog's width and height; setBackground and
     * setBackgroundColor paint this view, not the window.
     */
    private LinearLayout ll_child;
    /**
     * Root of the inflated layout, kept so onCreate can install it as the content view.
     */
    private View view;
    private LinearLayout.LayoutParams layoutParams;
    private Context context;
    /**
     * A width or height of zero or less selects a default instead of a fixed pixel size.
     */
    public SelectDialog(Context context,int dialogWidth, int dialogHeight) {
        super(context,R.style.BaseSelectDialog);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.base_select_dialog, null);
        initView(view);
        // Default width is 80% of the display width, truncated: a 1080 px wide display gives
        // (int)(864.0) = 864.
        if (dialogWidth <= 0) {
            double screenWidth = getScreenWidth(context);
            dialogWidth = (int) (screenWidth * 0.8);
        }
        // Any non-positive height becomes WRAP_CONTENT, so the container grows to fit the title,
        // tip and buttons.
        if (dialogHeight <= 0) {
            dialogHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        layoutParams = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
        if (null != ll_child && null != layoutParams) {
            ll_child.setLayoutParams(layoutParams);
        }

    }
    /**
     * Listener for the left (cancel) button; null makes that button do nothing when clicked.
     */
    public void setLeftClickListener(OnDialogBtnClickListener onClickListener) {
        this.leftClickListener = onClickListener;
    }

    public void setRightClickListener(OnDialogBtnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window itself spans the full width and wraps its height; the visible width comes
        // from ll_child's LayoutParams set in the constructor.
        super.onCreate(savedInstanceState);
        setContentView(view);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Looks up the child views and binds both click handlers once; the handlers delegate to
     * whichever listener fields are current.
     */
    private void initView(View view) {
        view_bg_line = view.findViewById(R.id.view_bg_line);
        view_btn_line = view.findViewById(R.id.view_btn_line);
        tv_dialog_tip = (TextView) view.findViewById(R.id.tv_dialog_tip);
        tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        ll_child = (LinearLayout) view.findViewById(R.id.ll_child);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no listener the click is ignored; the dialog does not dismiss itself here,
                // so closing it is left to the listener or to cancel handling.
                if (leftClickListener == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The listener receives this dialog so it can dismiss or query it.
                leftClickListener.onClick(SelectDialog.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (rightClickListener == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                rightClickListener.onClick(SelectDialog.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * When the window gains focus with a decor view of zero width or height, a new layout pass is
     * requested and a debug message is logged.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        if(hasFocus && window!=null){
            View decorView = window.getDecorView();
            if(decorView.getHeight()==0 || decorView.getWidth() ==0){
                decorView.requestLayout();
                Log.d("TAG","布局异常，重新布局" );
            }
        }
    }

    /**
     * Returns the default display's width in pixels, taken from the WindowManager system service
     * of the given context.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * All text and style setters below are guarded by null checks, so a layout lacking one of the
     * views turns that setter into a no-op.
     */
    public void setTipText(String text) {
        if (tv_dialog_tip != null) {
            tv_dialog_tip.setText(text);
        }
    }

    public void setTipTextColor(int color) {
        if (tv_dialog_tip != null) {
            tv_dialog_tip.setTextColor(color);
        }
    }

    public void setTipTextSize(float size) {
        if (tv_dialog_tip != null) {
            tv_dialog_tip.setTextSize(size);
        }
    }

    public void setTipTextTypeface(Typeface tf) {
        if (tv_dialog_tip != null) {
            tv_dialog_tip.setTypeface(tf);
        }
    }

    /**
     * "Left" methods act on btn_cancel.
     */
    public void setLeftBtnText(String text) {
        if (btn_cancel != null) {
            btn_cancel.setText(text);
        }
    }

    public void setLeftBtnTextColor(int color) {
        if (btn_cancel != null) {
            btn_cancel.setTextColor(color);
        }
    }

    public void setLeftBtnTextSize(float size) {
        if (btn_cancel != null) {
            btn_cancel.setTextSize(size);
        }
    }

    public void setLeftBtnTextTypeface(Typeface tf) {
        if (btn_cancel != null) {
            btn_cancel.setTypeface(tf);
        }
    }

    /**
     * "Right" methods act on btn_ok.
     */
    public void setRightBtnText(String text) {
        if (btn_ok != null) {
            btn_ok.setText(text);
        }
    }

    public void setRightBtnTextColor(int color) {
        if (btn_ok != null) {
            btn_ok.setTextColor(color);
        }
    }

    public void setRightBtnTextSize(float size) {
        if (btn_ok != null) {
            btn_ok.setTextSize(size);
        }
    }

    public void setRightBtnTextTypeface(Typeface tf) {
        if (btn_ok != null) {
            btn_ok.setTypeface(tf);
        }
    }

    public void setTipTextGravity(int gravity) {
        if (tv_dialog_tip != null) {
            tv_dialog_tip.setGravity(gravity);
        }
    }

    /**
     * Replaces the inner container's background; a later setBackgroundColor call replaces it
     * again.
     */
    @SuppressLint("NewApi")
    public void setBackground(Drawable drawable) {
        if (ll_child != null) {
            ll_child.setBackground(drawable);
        }
    }

    @SuppressLint("NewApi")
    public void setLeftBtnBackground(Drawable drawable) {
        if (btn_cancel != null) {
            btn_cancel.setBackground(drawable);
        }
    }

    @SuppressLint("NewApi")
    public void setRightBackground(Drawable drawable) {
        if (btn_ok != null) {
            btn_ok.setBackground(drawable);
        }
    }

    @SuppressLint("NewApi")
    public void setBackgroundColor(int color) {
        if (ll_child != null) {
            ll_child.setBackgroundColor(color);
        }
    }

    @SuppressLint("NewApi")
    public void setLeftBtnBackgroundColor(int color) {
        if (btn_cancel != null) {
            btn_cancel.setBackgroundColor(color);
        }
    }

    @SuppressLint("NewApi")
    public void setRightBtnBackgroundColor(int color) {
        if (btn_ok != null) {
            btn_ok.setBackgroundColor(color);
        }
    }

    /**
     * true shows both dividers and false removes them from layout with GONE, so they take up no
     * space.
     */
    public void showLine(boolean isShow) {
        if (view_bg_line != null) {
            view_bg_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (view_btn_line != null) {
            view_btn_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Paints both dividers with the same solid color.
     */
    public void setLineColor(int color) {
        if (view_bg_line != null) {
            view_bg_line.setBackgroundColor(color);
        }
        if (view_btn_line != null) {
            view_btn_line.setBackgroundColor(color);
        }
    }

    public void setTitleText(String title) {
        if (tv_dialog_title != null) {
            tv_dialog_title.setText(title);
        }
    }

    public void setTitleTextColor(int color) {
        if (tv_dialog_title != null) {
            tv_dialog_title.setTextColor(color);
        }
    }

    public void setTitleTextSize(float size) {
        if (tv_dialog_title != null) {
            tv_dialog_title.setTextSize(size);
        }
    }

    public void setTitleTextTypeface(Typeface tf) {
        if (tv_dialog_title != null) {
            tv_dialog_title.setTypeface(tf);
        }
    }

    public void setTitleTextGravity(int gravity) {
        if (tv_dialog_title != null) {
            tv_dialog_title.setGravity(gravity);
        }
    }

    /**
     * Shows or hides the title view; the tip adjustments below are applied only when hiding and
     * are not undone by a later call with true.
     */
    public void showTitle(boolean isShow) {
        if (tv_dialog_title != null) {
            tv_dialog_title.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        // Without a title the tip is given a minimum height of 80 dp and a 15 dp top margin, so
        // the dialog keeps some height; this casts the tip's params to LinearLayout.LayoutParams,
        // which requires its parent to be a LinearLayout.
        if (!isShow) {
            if (tv_dialog_tip != null) {
                tv_dialog_tip.setMinHeight(dp2px(80));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_dialog_tip.getLayoutParams();
                layoutParams.topMargin = dp2px(15);
                tv_dialog_tip.setLayoutParams(layoutParams);
            }
        }
    }

    public void setTipLineSpacing(float add, float mult) {
        if (tv_dialog_tip != null) {
            tv_dialog_tip.setLineSpacing(add, mult);
        }
    }

    /**
     * Converts dp to pixels with the system display density, rounding to nearest: 80 dp at density
     * 2.0 gives (int)(160.0 + 0.5) = 160, and 15 dp at density 3.0 gives (int)(45.5) = 45.
     */
    public int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Collects options without touching any view; nothing is inflated until create() runs.
     */
    public static class Builder {
        private Context context;
        private OnDialogBtnClickListener leftClickListener;
        private OnDialogBtnClickListener rightClickListener;
        /**
         * For int and float options -1 means "unset" and for objects null does; create() skips any
         * option still holding these values, so the layout's defaults remain.
         */
        private String tipText = null;
        private int tipTextColor = -1;
        private float tipTextSize = -1;
        private Typeface tipTextTypeface = null;
        private String leftBtnText = null;
        private int leftBtnTextColor = -1;
        private float leftBtnTextSize = -1;
        private Typeface leftBtnTextTypeface = null;
        private String rightBtnText = null;
        private int rightBtnTextColor = -1;
        private float rightBtnTextSize = -1;
        private Typeface rightBtnTextTypeface = null;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int tipGravity = -1;
        private Drawable background = null;
        private int backgroundColor = -1;
        private Drawable leftBtnBackground = null;
        private int leftBtnBackgroundColor = -1;
        private Drawable rightBtnBackground = null;
        private int rightBtnBackgroundColor = -1;
        private boolean showLine = true;
        /**
         * Zero width and height are passed to the constructor, which turns them into 80% of the
         * screen width and WRAP_CONTENT.
         */
        private int dialogWidth = 0;
        private int dialogHeight = 0;
        private SelectDialog selectDialog;
        private int lineColor = -1;
        /**
         * The title is hidden unless requested, so by default create() also applies the taller,
         * top-margined tip layout from showTitle(false).
         */
        private boolean showTitle = false;
        private String title;
        private int titleColor = -1;
        private float titleTextSize = -1;
        private Typeface titleTextTypeface = null;
        private int titleGravity = -1;
        private float lineSpacingAdd = -1,lineSpacinMult=-1;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds a new dialog on each call, keeps a reference to it, applies the set options and
         * returns it without showing it; the caller must call show().
         */
        public SelectDialog create() {
            selectDialog = new SelectDialog(context, dialogWidth, dialogHeight);
            // Line spacing is applied when either value was set. An unset extra spacing becomes 0
            // and an unset multiplier becomes 1, so setting only the extra spacing to 4 gives
            // setLineSpacing(4, 1).
            if(lineSpacingAdd!=-1||lineSpacinMult!=-1){
                if(lineSpacingAdd==-1){
                    lineSpacingAdd =0;
                }
                if(lineSpacinMult==-1){
                    lineSpacinMult = 1;
                }
                selectDialog.setTipLineSpacing(lineSpacingAdd,lineSpacinMult);
            }
            if (lineColor != -1) {
                selectDialog.setLineColor(lineColor);
            }
            if (rightBtnTextTypeface != null) {
                selectDialog.setRightBtnTextTypeface(rightBtnTextTypeface);
            }
            if (rightBtnTextSize != -1) {
                selectDialog.setRightBtnTextSize(rightBtnTextSize);
            }
            if (rightBtnTextColor != -1) {
                selectDialog.setRightBtnTextColor(rightBtnTextColor);
            }
            // Null or empty strings are skipped, so an empty text cannot clear the layout's
            // default button or tip text.
            if (!TextUtils.isEmpty(rightBtnText)) {
                selectDialog.setRightBtnText(rightBtnText);
            }
            if (leftBtnTextTypeface != null) {
                selectDialog.setLeftBtnTextTypeface(leftBtnTextTypeface);
            }
            if (leftBtnTextSize != -1) {
                selectDialog.setLeftBtnTextSize(leftBtnTextSize);
            }
            if (leftBtnTextColor != -1) {
                selectDialog.setLeftBtnTextColor(leftBtnTextColor);
            }
            if (!TextUtils.isEmpty(tipText)) {
                selectDialog.setTipText(tipText);
            }
            if (tipTextColor != -1) {
                selectDialog.setTipTextColor(tipTextColor);
            }
            if (tipTextSize != -1) {
                selectDialog.setTipTextSize(tipTextSize);
            }
            if (tipTextTypeface != null) {
                selectDialog.setTipTextTypeface(tipTextTypeface);
            }
            if (!TextUtils.isEmpty(leftBtnText)) {
                selectDialog.setLeftBtnText(leftBtnText);
            }
            if (tipGravity != -1) {
                selectDialog.setTipTextGravity(tipGravity);
            }
            // With a container drawable set, a button that has neither its own drawable nor its
            // own color has its background cleared to null, which lets the container's drawable
            // show behind it.
            if (background != null) {
                selectDialog.setBackground(background);
                if (leftBtnBackground == null && -1 == leftBtnBackgroundColor) {
                    selectDialog.setLeftBtnBackground(null);
                }
                if (rightBtnBackground == null && -1 == rightBtnBackgroundColor) {
                    selectDialog.setRightBackground(null);
                }
            }
            // Applied after the drawable, so when both are set the color replaces the drawable on
            // the container.
            if (backgroundColor != -1) {
                selectDialog.setBackgroundColor(backgroundColor);
            }
            if (leftBtnBackground != null) {
                selectDialog.setLeftBtnBackground(leftBtnBackground);
            }
            // Applied after the left drawable, so a set color replaces a set drawable; the right
            // button follows the same order below.
            if (-1 != leftBtnBackgroundColor) {
                selectDialog.setLeftBtnBackgroundColor(leftBtnBackgroundColor);
            }
            if (rightBtnBackground != null) {
                selectDialog.setRightBackground(rightBtnBackground);
            }
            if (-1 != rightBtnBackgroundColor) {
                selectDialog.setRightBtnBackgroundColor(rightBtnBackgroundColor);
            }
            if(!TextUtils.isEmpty(title)){
                selectDialog.setTitleText(title);
            }
            if(titleTextSize!=-1){
                selectDialog.setTitleTextSize(titleTextSize);
            }
            if(titleColor!=-1){
                selectDialog.setTitleTextColor(titleColor);
            }
            if(titleTextTypeface!=null){
                selectDialog.setTitleTextTypeface(titleTextTypeface);
            }
            if(titleGravity!=-1){
                selectDialog.setTitleTextGravity(titleGravity);
            }
            // Called unconditionally, so the builder's showTitle value always decides title
            // visibility and the tip layout.
            selectDialog.showTitle(showTitle);
            selectDialog.showLine(showLine);
            // Cancel behavior is always applied from the builder, whose defaults allow cancelling
            // with back and by touching outside.
            selectDialog.setCancelable(cancelable);
            selectDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Both listeners are always copied, including null, which leaves the matching button
            // without an action.
            selectDialog.setLeftClickListener(leftClickListener);
            selectDialog.setRightClickListener(rightClickListener);
            return selectDialog;
        }

        /**
         * Either argument may be left at -1; create() then substitutes 0 for the extra spacing or
         * 1 for the multiplier.
         */
        public Builder setTipLineSpacing(float add,float mult){
            lineSpacingAdd = add;
            lineSpacinMult = mult;
            return this;
        }
        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }
        public Builder setTitle(String title){
            this.title = title;
            return this;
        }
        public Builder setTitleColor(int titleColor){
            this.titleColor = titleColor;
            return this;
        }
        public Builder setTitleTextSize(float titleTextSize){
            this.titleTextSize = titleTextSize;
            return this;
        }
        public Builder setTitleTextTypeface(Typeface titleTextTypeface){
            this.titleTextTypeface = titleTextTypeface;
            return this;
        }
        public Builder setTitleGravity(int titleGravity){
            this.titleGravity = titleGravity;
            return this;
        }

        public Builder setLineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        /**
         * Width in pixels; zero or a negative value selects the 80% default.
         */
        public Builder setDialogWidth(int dialogWidth) {
            this.dialogWidth = dialogWidth;
            return this;
        }

        public Builder setDialogHeight(int dialogHeight) {
            this.dialogHeight = dialogHeight;
            return this;
        }

        public Builder setShowLine(boolean showLine) {
            this.showLine = showLine;
            return this;
        }

        public Builder setLeftBtnBackground(Drawable leftBtnBackground) {
            this.leftBtnBackground = leftBtnBackground;
            return this;
        }

        public Builder setLeftBtnBackgroundColor(int leftBtnBackgroundColor) {
            this.leftBtnBackgroundColor = leftBtnBackgroundColor;
            return this;
        }

        public Builder setRightBtnBackground(Drawable rightBtnBackground) {
            this.rightBtnBackground = rightBtnBackground;
            return this;
        }

        public Builder setRightBtnBackgroundColor(int rightBtnBackgroundColor) {
            this.rightBtnBackgroundColor = rightBtnBackgroundColor;
            return this;
        }

        /**
         * Setting a container drawable also clears the button backgrounds that have no style of
         * their own, as handled in create().
         */
        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTipGravity(int tipGravity) {
            this.tipGravity = tipGravity;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Listener for the left (cancel) button; it is copied into the dialog by create().
         */
        public Builder setLeftClickListener(OnDialogBtnClickListener onClickListener) {
            this.leftClickListener = onClickListener;
            return this;
        }

        public Builder setRightClickListener(OnDialogBtnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }

        public Builder setTipText(String text) {
            this.tipText = text;
            return this;
        }

        public Builder setTipTextColor(int color) {
            this.tipTextColor = color;
            return this;
        }

        public Builder setTipTextSize(float size) {
            this.tipTextSize = size;
            return this;
        }

        public Builder setTipTextTypeface(Typeface tf) {
            this.tipTextTypeface = tf;
            return this;
        }

        public Builder setLeftBtnText(String text) {
            this.leftBtnText = text;
            return this;
        }

        public Builder setLeftBtnTextColor(int color) {
            this.leftBtnTextColor = color;
            return this;
        }

        public Builder setLeftBtnTextSize(float size) {
            this.leftBtnTextSize = size;
            return this;
        }

        public Builder setLeftBtnTextTypeface(Typeface tf) {
            this.leftBtnTextTypeface = tf;
            return this;
        }

        public Builder setRightBtnText(String text) {
            this.rightBtnText = text;
            return this;
        }

        public Builder setRightBtnTextColor(int color) {
            this.rightBtnTextColor = color;
            return this;
        }

        public Builder setRightBtnTextSize(float size) {
            this.rightBtnTextSize = size;
            return this;
        }

        public Builder setRightBtnTextTypeface(Typeface tf) {
            this.rightBtnTextTypeface = tf;
            return this;
        }
    }

    /**
     * Callback for either button, invoked on the click with the dialog that owns the button.
     */
    public interface OnDialogBtnClickListener {
        void onClick(SelectDialog selectDialog);
    }
}
