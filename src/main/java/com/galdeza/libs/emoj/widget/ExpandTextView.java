/*
 * Custom LinearLayout that shows text shortened to a set number of lines, with a tappable hint
 * that switches between the full text ("全文") and the collapsed text ("收起"). initAttr inflates a
 * content ExpressionTextView and a hint TextView, reads the XML attributes, and init styles both
 * views. setContent sets the text and waits for one pre-draw pass to count the laid-out lines. It
 * then decides whether the hint is shown and whether the text starts collapsed. onClick and
 * setExpand switch the content view's maxLines and keep isExpand in step, and each tap also posts
 * a TextViewCollapsed event.
 */
package com.galdeza.libs.emoj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdeza.libs.emoj.R;
import com.galdeza.libs.emoj.receiver.TextViewCollapsedReceiver;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/********************************
 * 功能说明: 全文、收起.
 */
public class ExpandTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Example: with 6, text that wraps to 9 lines shows 6 lines and an ellipsis, while text of
     * exactly 6 lines shows no hint.
     */
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 6;//默认收缩时显示的最大行数

    /**
     * Used as a pixel size, because getDimension returns pixels and init applies it with
     * COMPLEX_UNIT_PX.
     */
    private static final int DEFAULT_TEXT_SIZE = 30;//默认字体尺寸
    private static final int DEFAULT_TEXT_COLOR = 0xFF000000;//默认文字颜色
    private static final int DEFAULT_HINT_TEXT_COLOR = 0xFF5C8CC1;//默认全文、收起字体颜色

    private Context mContext;

    private ExpressionTextView mContentView;
    private ExpressionTextView copy;

    private TextView mHintView;//全文、收起

    // Attribute
    private int maxCollapsedLines;//最大收缩时显示的行数
    private CharSequence content = "";//内容
    private String expandHint = "全文";//全文
    private String collapseHint = "收起";//收起
    private float contentTextSize;//内容字体尺寸
    private int contentColor;//内容字体颜色
    private int autoLinkType; // Auto-link type
    private float hintTextSize;//全文、收起字体尺寸
    private int expandHintColor;//全文颜色
    private int collapseHintColor;//收起颜色
    private boolean useDefLongClick; // 是否启用长按事件

    /**
     * true while the content is shown without a line limit; it changes only in onClick, setExpand
     * and the collapse branch of setContent's pre-draw.
     */
    private boolean isExpand;//是否全文

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        View view = View.inflate(context, R.layout.expand_text_view, this);
        mContentView = (ExpressionTextView) view.findViewById(R.id.tv_content);
        mHintView = (TextView) view.findViewById(R.id.tv_more_hint);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandTextView_maxCollapsedLines, DEFAULT_MAX_COLLAPSED_LINES);
        // getText can return null when contentText isn't set in XML, which replaces the "" initial
        // value.
        content = typedArray.getText(R.styleable.ExpandTextView_contentText);
        expandHint = typedArray.getString(R.styleable.ExpandTextView_expandHint);
        collapseHint = typedArray.getString(R.styleable.ExpandTextView_collapseHint);
        contentTextSize = typedArray.getDimension(R.styleable.ExpandTextView_contentTextSize, DEFAULT_TEXT_SIZE);
        hintTextSize = typedArray.getDimension(R.styleable.ExpandTextView_hintTextSize, DEFAULT_TEXT_SIZE);
        contentColor = typedArray.getColor(R.styleable.ExpandTextView_contentColor, DEFAULT_TEXT_COLOR);
        expandHintColor = typedArray.getColor(R.styleable.ExpandTextView_expandHintColor, DEFAULT_HINT_TEXT_COLOR);
        collapseHintColor = typedArray.getColor(R.styleable.ExpandTextView_collapseHintColor, DEFAULT_HINT_TEXT_COLOR);
        useDefLongClick = typedArray.getBoolean(R.styleable.ExpandTextView_longClick, false);
        autoLinkType = typedArray.getInt(R.styleable.ExpandTextView_autoLinkType, -1001);

        // An empty or missing attribute falls back to the built-in label, so the hint never shows
        // an empty string.
        if (TextUtils.isEmpty(expandHint)) {
            expandHint = "全文";
        }

        if (TextUtils.isEmpty(collapseHint)) {
            collapseHint = "收起";
        }
        // The attribute's default of -1001 is passed on unchanged when autoLinkType isn't set.
        mContentView.setAutoLinkMaskCompat(autoLinkType);

        // Recycled only after all attribute reads, because a TypedArray can't be read once
        // recycled.
        typedArray.recycle();

        init(context);

    }

    private void init(Context context) {
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        mContentView.setTextColor(contentColor);
        // Disabled here, but setOnContentClick makes the view clickable again, because
        // View.setOnClickListener turns clickable on.
        mContentView.setClickable(false);
        mContentView.setFocusable(false);
        if (useDefLongClick) {
            mContentView.useDefLongClick();
        }

        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        // The hint starts in the collapse colour; no shown code applies expandHintColor to the
        // hint view.
        mHintView.setTextColor(collapseHintColor);
        mHintView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_more_hint) {
            // Toggles between maxCollapsedLines and an unlimited count, with the hint label
            // showing the action the next tap will take.
            if (isExpand) {
                mContentView.setMaxLines(maxCollapsedLines);
                mHintView.setText(expandHint);
                isExpand = false;
            } else {
                mContentView.setMaxLines(Integer.MAX_VALUE);
                mHintView.setText(collapseHint);
                isExpand = true;
            }
            // 发送 全文、收起 状态
            TextViewCollapsedReceiver.TextViewCollapsed collapsed = new TextViewCollapsedReceiver.TextViewCollapsed(isExpand);
            // Posted after isExpand is updated, so listeners receive the new state.
            TextViewCollapsedReceiver.post(collapsed);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 获取最大收缩时行数
     * @return 最大收缩时行数
     */
    public int getMaxCollapsedLines() {
        return maxCollapsedLines;
    }

    /**
     * 设置最大收缩时行数
     * @param maxCollapsedLines 最大收缩时行数
     */
    public void setMaxCollapsedLines(int maxCollapsedLines) {
        // Stores the value only; it takes effect at the next setContent measurement, tap or
        // setExpand call.
        this.maxCollapsedLines = maxCollapsedLines;
    }

    /**
     * 获取 内容
     * @return 内容
     */
    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
        mContentView.setText(content);
        //等待文字view绘制完毕之后再进行判断是否已经超过规定的行数  如果超过那么就很久显示全文和内容  并且默认为收缩状态
        ViewTreeObserver observer = mContentView.getViewTreeObserver();
        // The line count is only known after layout, so the check waits for the next pre-draw.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the check runs once per setContent call and later redraws don't
                // reset a state the user has toggled.
                mContentView.getViewTreeObserver().removeOnPreDrawListener(this);
                boolean needExpand = mContentView.getLineCount() > maxCollapsedLines;
                if (needExpand) {
                    mContentView.setMaxLines(maxCollapsedLines);//开始进来显示为收缩状态
                    mContentView.setEllipsize(TextUtils.TruncateAt.END);//同时设置显示的内容为省略号
                    mHintView.setVisibility(View.VISIBLE);//显示 '全文'
                    mHintView.setText(expandHint);
                    isExpand = false;
                } else {
                    mContentView.setMaxLines(Integer.MAX_VALUE);//开始进来显示为展开状态
                    mContentView.setEllipsize(null);//不显示省略号
                    mHintView.setVisibility(View.GONE);//不显示‘全文’
                }
                // Returning false cancels the current draw so the frame is drawn again with the
                // new maxLines and hint visibility.
                return false;
            }
        });
    }

    public String getExpandHint() {
        return expandHint;
    }

    public void setExpandHint(String expandHint) {
        this.expandHint = expandHint;
    }

    public String getCollapseHint() {
        return collapseHint;
    }

    public void setCollapseHint(String collapseHint) {
        this.collapseHint = collapseHint;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    /**
     * Like the other style setters below, this only stores the field; the views keep the sizes and
     * colours applied in init.
     */
    public void setContentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public float getHintTextSize() {
        return hintTextSize;
    }

    public void setHintTextSize(float hintTextSize) {
        this.hintTextSize = hintTextSize;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public int getExpandHintColor() {
        return expandHintColor;
    }

    public void setExpandHintColor(int expandHintColor) {
        this.expandHintColor = expandHintColor;
    }

    public int getCollapseHintColor() {
        return collapseHintColor;
    }

    public void setCollapseHintColor(int collapseHintColor) {
        this.collapseHintColor = collapseHintColor;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Unlike onClick, expanding here hides the hint completely instead of showing the collapse
     * label.
     */
    public void setExpand(boolean expand) {
        if (expand) {
            mContentView.setMaxLines(Integer.MAX_VALUE);//开始进来显示为展开状态
            mContentView.setEllipsize(null);//不显示省略号
            mHintView.setVisibility(View.GONE);//不显示‘全文’
        } else {
            mContentView.setMaxLines(maxCollapsedLines);//开始进来显示为收缩状态
            mContentView.setEllipsize(TextUtils.TruncateAt.END);//同时设置显示的内容为省略号
            mHintView.setVisibility(View.VISIBLE);//显示 '全文'
            mHintView.setText(expandHint);
        }
        isExpand = expand;
    }

    public void setOnContentClick(final OnClickListener listener) {
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A click that hit a span inside the content is consumed here, and the flag is
                // reset so the next plain tap reaches the listener.
                if (mContentView.isSpanClick) {
                    mContentView.isSpanClick = false;
                    // Exit is recorded before the early return so every onClickEventEnter call is
                    // paired with an exit.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (listener != null) {
                    // The outer ExpandTextView is passed as the clicked view, not the inner
                    // content view.
                    listener.onClick(ExpandTextView.this);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
