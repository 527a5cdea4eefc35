/*
 * Builds a tip dialog with a message text, one button and a divider line, inflated from a layout
 * and styled through setters that each check their view for null. The Builder collects settings
 * with marker defaults (null, -1, 0). Its create() builds the dialog, then applies only the
 * settings that differ from those markers before returning it. The constructor inflates the view
 * and sizes the inner container, and onCreate later installs that view as content, so setters can
 * be called before show(). A button click goes to the registered listener along with the dialog
 * itself, and the click handler does not dismiss the dialog.
 */
package com.galdeza.libs.base.frame.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdeza.libs.base.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 提示对话框
 */
public class TipDialog extends Dialog {

    private Context context;
    /**
     * Inflated once in the constructor with no parent, so the root's own layout params are
     * dropped; onCreate sets it as the content view.
     */
    private View view;
    /**
     * Null until setOnClickListener is called; the button handler reads it on each click, so it
     * can be set or replaced after showing.
     */
    private OnDialogBtnClickListener onClickListener;
    private TextView tv_dialog_tip;
    private Button btn_ok;
    private LinearLayout ll_child;
    /**
     * Built from the resolved width and height and applied to ll_child, which sizes the visible
     * card inside the full-width window.
     */
    private LinearLayout.LayoutParams layoutParams;

    /**
     * A width or height of zero or less picks a default: 80% of the display width, truncated, and
     * wrap content. For example, a 1080-pixel-wide display with width 0 gives (int)(1080*0.8) =
     * 864. initView must run first, since it looks up ll_child.
     */
    public TipDialog(Context context,int width,int height) {
        super(context, R.style.BaseSelectDialog);
        this.context = context;
        view = LayoutInflater.from(context).inflate(
                R.layout.base_tip_dialog, null);
        initView(view);
        if (width <= 0) {
            width = (int) (getScreenWidth(context)*0.8);
        }
        if (height <= 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        layoutParams = new LinearLayout.LayoutParams(width,height);
        // Sizing is skipped when the layout has no ll_child view.
        if (ll_child != null && layoutParams != null) {
            ll_child.setLayoutParams(layoutParams);
        }
    }

    public void setOnClickListener(OnDialogBtnClickListener onDialogBtnClickListener) {
        this.onClickListener = onDialogBtnClickListener;
    }

    /**
     * Runs on the first show(). The window is stretched to the full width with wrap-content
     * height, leaving ll_child's params to set the card's own width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Looks up the child views by id and wires the button. The setters below check these views for
     * null, but btn_ok is used directly here, so the layout must contain it.
     */
    private void initView(View view) {
        tv_dialog_tip = (TextView) view.findViewById(R.id.tv_dialog_tip);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        ll_child = (LinearLayout) view.findViewById(R.id.ll_child);
        view_bg_line = view.findViewById(R.id.view_bg_line);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the handler, and the
                // early-return path also calls exit, so each enter is paired.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onClickListener == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Passes the dialog itself so the listener can dismiss it or read its state; the
                // dialog stays open unless the listener closes it.
                onClickListener.onClick(TipDialog.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * When the window gains focus but its decor view measured zero in either dimension, a new
     * layout pass is requested and a debug line is logged; otherwise nothing happens.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = this.getWindow();
        if (hasFocus && window != null) {
            View decor = window.getDecorView();
            if (decor.getHeight() == 0 || decor.getWidth() == 0) {
                decor.requestLayout();
                Log.d("TAG", "布局异常，重新布局");
            }
        }
    }

    /**
     * Returns the default display's width in pixels as reported by WindowManager; the constructor
     * uses it for the default card width.
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }

    /**
     * Same WindowManager lookup as getScreenWidth, returning the display height instead.
     */
    public static int getScreenHeight(Context context) {
        return ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
    }

    /**
     * This setter and the ones below write straight to their view and do nothing when that view
     * was not found in the layout.
     */
    public void setTipText(String tipStr) {
        if (tv_dialog_tip != null) {
            tv_dialog_tip.setText(tipStr);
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

    public void setTipTextTypeface(Typeface typeface) {
        if (tv_dialog_tip != null) {
            tv_dialog_tip.setTypeface(typeface);
        }
    }

    public void setBtnText(String text) {
        if (btn_ok != null) {
            btn_ok.setText(text);
        }
    }

    public void setBtnTextColor(int color) {
        if (btn_ok != null) {
            btn_ok.setTextColor(color);
        }
    }

    public void setBtnTextSize(float size) {
        if (btn_ok != null) {
            btn_ok.setTextSize(size);
        }
    }

    public void setBtnTextTypeface(Typeface typeface) {
        if (btn_ok != null) {
            btn_ok.setTypeface(typeface);
        }
    }

    public void setTipTextGravity(int gravity) {
        if (tv_dialog_tip != null) {
            tv_dialog_tip.setGravity(gravity);
        }
    }

    /**
     * Divider line view, found in initView along with the other children.
     */
    private View view_bg_line;

    /**
     * GONE rather than INVISIBLE, so a hidden line takes no space.
     */
    public void showLine(boolean isShow) {
        if (view_bg_line != null) {
            view_bg_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces the card's background drawable; a null argument clears it.
     */
    public void setBackground(Drawable background) {
        if (ll_child != null) {
            ll_child.setBackground(background);
        }
    }

    public void setBtnBackground(Drawable background) {
        if (btn_ok != null) {
            btn_ok.setBackground(background);
        }
    }

    public void setBackgroundColor(int color) {
        if (ll_child != null) {
            ll_child.setBackgroundColor(color);
        }
    }

    public void setBtnBackgroundColor(int color) {
        if (btn_ok != null) {
            btn_ok.setBackgroundColor(color);
        }
    }

    public void setLineColor(int color) {
        if (view_bg_line != null) {
            view_bg_line.setBackgroundColor(color);
        }
    }

    /**
     * add is extra spacing between lines and mult scales the line height, as
     * TextView.setLineSpacing defines them.
     */
    public void setTipLineSpacing(float add, float mult) {
        if (tv_dialog_tip != null) {
            tv_dialog_tip.setLineSpacing(add, mult);
        }
    }

    /**
     * Single callback for the button; it receives the dialog whose button was clicked.
     */
    public interface OnDialogBtnClickListener {
        abstract void onClick(TipDialog tipDialog);
    }

    /**
     * Each setter stores a value and returns the builder for chaining; no dialog is touched until
     * create(), and each create() call builds a new TipDialog.
     */
    public static class Builder {

        private TipDialog tipDialog;
        private Context context;

        /**
         * Unset markers: null for objects, -1 for numbers; create() skips any setting still at its
         * marker.
         */
        private String tipText = null;//设置提示的文字
        private int tipTextColor = -1;//设置提示文字的颜色
        private float tipTextSize = -1f;//设置提示文字的大小
        private int tipGravity = -1;//设置提示文字的位置
        private Typeface tipTextTypeface = null;//设置提示文字的字体
        private String btnText = null;//设置按钮文字
        private int btnTextColor = -1;//设置按钮文字的颜色
        private float btnTextSize = -1f;//设置按钮文字的大小
        private Typeface btnTextTypeface = null;//设置按钮文字的字体

        /**
         * Both default to true, so the dialog closes on back press or an outside touch unless
         * turned off.
         */
        private boolean cancelable = true;//设置是否可以被Cancel
        private boolean canceledOnTouchOutside = true;//设置是否可以触摸外部被Cancel
        private OnDialogBtnClickListener onClickListener;//设置点击事件对象
        private boolean showLine = true;//设置是否显示按钮上的横线
        /**
         * 0 means the constructor's defaults (80% of screen width, wrap-content height), since it
         * treats any value of zero or less that way.
         */
        private int dialogWidth = 0;//设置对话框宽度
        private int dialogHeight = 0;//设置对话框高度

        private Drawable background = null;//对话框背景
        private int backgroundColor = -1;//对话框背景颜色
        private Drawable btnBackground = null;//按钮背景
        private int btnBackgroundColor = -1;//按钮背景颜色
        private int lineColor = -1;//横线颜色
        /**
         * The -1L literals widen to the float -1.0, which create() compares against -1.
         */
        private float lineSpacingAdd = -1L;//行间距
        private float lineSpacinMult = -1L;//行间距

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 构建Dialog
         */
        public TipDialog create() {
            // Sizing goes through the constructor because the layout params are built there; every
            // other setting is applied through setters afterwards.
            tipDialog = new TipDialog(context, dialogWidth, dialogHeight);
            tipDialog.showLine(showLine);
            // Line spacing applies when either value was set. A missing add falls back to 0 and a
            // missing mult to 1, so setting only add gives setLineSpacing(add, 1).
            if (lineSpacingAdd != -1 || lineSpacinMult != -1) {
                if (lineSpacingAdd == -1) {
                    lineSpacingAdd = 0;
                }
                if (lineSpacinMult == -1) {
                    lineSpacinMult = 1;
                }
                tipDialog.setTipLineSpacing(lineSpacingAdd, lineSpacinMult);
            }
            // A card background with no button background or color set clears the button's own
            // background, so the card shows behind the button. For example, setBackground(d) alone
            // leads to setBtnBackground(null).
            if (background != null) {
                tipDialog.setBackground(background);
                if (btnBackground == null && -1 == btnBackgroundColor) {
                    tipDialog.setBtnBackground(null);
                }
            }
            if (lineColor != -1) {
                tipDialog.setLineColor(lineColor);
            }
            // Applied after any background drawable, so a color set together with a drawable
            // replaces it on the card.
            if (backgroundColor != -1) {
                tipDialog.setBackgroundColor(backgroundColor);
            }
            // Applied only when set, which is exactly when the clearing step above was skipped.
            if (btnBackground != null) {
                tipDialog.setBtnBackground(btnBackground);
            }
            if (-1 != btnBackgroundColor) {
                tipDialog.setBtnBackgroundColor(btnBackgroundColor);
            }
            if (btnTextTypeface != null) {
                tipDialog.setBtnTextTypeface(btnTextTypeface);
            }
            if (btnTextSize != -1f) {
                tipDialog.setBtnTextSize(btnTextSize);
            }
            if (btnTextColor != -1) {
                tipDialog.setBtnTextColor(btnTextColor);
            }
            // TextUtils.isEmpty treats null and the empty string alike, so the layout's own text
            // stays in either case.
            if (!TextUtils.isEmpty(btnText)) {
                tipDialog.setBtnText(btnText);
            }
            if (!TextUtils.isEmpty(tipText)) {
                tipDialog.setTipText(tipText);
            }
            if (tipTextColor != -1) {
                tipDialog.setTipTextColor(tipTextColor);
            }
            if (tipTextSize != -1f) {
                tipDialog.setTipTextSize(tipTextSize);
            }
            if (tipTextTypeface != null) {
                tipDialog.setTipTextTypeface(tipTextTypeface);
            }
            if (tipGravity != -1) {
                tipDialog.setTipTextGravity(tipGravity);
            }
            // The cancel flags and the listener are applied on every create(), so their defaults
            // of true, true and null take effect too.
            tipDialog.setCancelable(cancelable);
            tipDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            tipDialog.setOnClickListener(onClickListener);
            return tipDialog;
        }

        /**
         * Passing -1 for both leaves line spacing unapplied in create().
         */
        public Builder setTipLineSpacing(float add, float mult) {
            this.lineSpacingAdd = add;
            this.lineSpacinMult = mult;
            return this;
        }

        public Builder setLineColor(int color) {
            this.lineColor = color;
            return this;
        }

        public Builder setShowLine(boolean showLine) {
            this.showLine = showLine;
            return this;
        }

        public Builder setDialogWidth(int dialogWidth) {
            this.dialogWidth = dialogWidth;
            return this;
        }

        public Builder setDialogHeight(int dialogHeight) {
            this.dialogHeight = dialogHeight;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setBtnBackground(Drawable background) {
            this.btnBackground = background;
            return this;
        }

        public Builder setBtnBackgroundColor(int color) {
            this.btnBackgroundColor = color;
            return this;
        }

        public Builder setTipGravity(int gravity) {
            this.tipGravity = gravity;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnClickListener(OnDialogBtnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setTipText(String tipText) {
            this.tipText = tipText;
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

        public Builder setTipTextTypeface(Typeface typeface) {
            this.tipTextTypeface = typeface;
            return this;
        }

        public Builder setBtnText(String text) {
            this.btnText = text;
            return this;
        }

        public Builder setBtnTextColor(int color) {
            this.btnTextColor = color;
            return this;
        }

        public Builder setBtnTextSize(float size) {
            this.btnTextSize = size;
            return this;
        }

        public Builder setBtnTextTypeface(Typeface typeface) {
            this.btnTextTypeface = typeface;
            return this;
        }

    }

}
