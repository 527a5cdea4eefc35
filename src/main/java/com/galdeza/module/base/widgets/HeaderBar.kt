/*
 * A header bar view that reads its XML attributes once, inflates a layout with a left icon, a
 * title and a right slot, and sends clicks to listeners that can be set later. All constructors
 * chain to the three-argument one, which copies the attributes into fields and then calls initView
 * to apply them. The right slot shows an icon, text or nothing. The remaining methods expose the
 * child views or update the title and right text at runtime.
 */
package com.galdeza.module.base.widgets

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galdeza.module.base.R
import kotlinx.android.synthetic.main.base_layout_header_bar.view.*

/**
 * @desc 自定义TBar
 */
class HeaderBar : FrameLayout {
    // These fields are applied only once, in initView, so changing them later has no effect on the
    // view.
    private var isShowBack = false
    private var titleText: String? = null
    private var titleColor: Int = 0
    private var rightText: String? = null
    private var rightSrcDrawable: Drawable? = null
    private var leftSrcDrawable: Drawable? = null
    private var leftPaddingLeft = 0
    var leftListener: OnClickListener? = null
    var rightListener: OnClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderBar)
        // The back icon shows unless the attribute is explicitly false.
        isShowBack = ta.getBoolean(R.styleable.HeaderBar_isShowBack, true)
        titleText = ta.getString(R.styleable.HeaderBar_titleText)
        titleColor = ta.getColor(R.styleable.HeaderBar_titleColor, ContextCompat.getColor(context, R.color.base_common_tool_bar_title))
        rightText = ta.getString(R.styleable.HeaderBar_rightText)
        rightSrcDrawable = ta.getDrawable(R.styleable.HeaderBar_rightSrc)
        leftSrcDrawable = ta.getDrawable(R.styleable.HeaderBar_leftSrc)
        leftPaddingLeft = ta.getDimensionPixelSize(R.styleable.HeaderBar_leftPaddingLeft, 0)
        initView()
        ta.recycle()
    }

    private fun initView() {
        // 加载视图
        inflate(context,R.layout.base_layout_header_bar,this)
        // A background from the XML is already set by the super constructor and is kept; the
        // default colour is used only when none was given.
        if (background == null) {
            setBackgroundResource(R.color.base_common_tool_bar_bg)
        }

        mLeftIv.visibility = if (isShowBack) View.VISIBLE else View.GONE

        if (leftSrcDrawable != null) {
            mLeftIv.setImageDrawable(leftSrcDrawable)
        }
        // Zero means unset here, so this attribute cannot force the left padding to zero.
        if (this.leftPaddingLeft != 0) {
            mLeftIv.setPadding(this.leftPaddingLeft, mLeftIv.getPaddingTop(), mLeftIv.paddingRight, mLeftIv.paddingBottom)
        }
        if (titleText != null) {
            mTitleTv.text = titleText
        }
        mTitleTv.setTextColor(titleColor)
        // The icon wins over the text: if both rightSrc and rightText are set, only the icon is
        // shown and the text is hidden.
        if (rightSrcDrawable != null) {
            mRightIv.visibility = View.VISIBLE
            mRightTv.visibility = View.GONE
            mRightIv.setImageDrawable(rightSrcDrawable)
        } else if (rightText != null) {
            mRightTv.visibility = View.VISIBLE
            mRightIv.visibility = View.GONE
            mRightTv.text = rightText
        } else {
            mRightTv.visibility = View.GONE
            mRightIv.visibility = View.GONE
        }
        // 未设置左侧监听时, 在 Activity 中默认执行返回
        mLeftIv.setOnClickListener { v ->
            when {
                // The listener is read at click time, so one assigned after construction still
                // takes effect. With no listener and a non-Activity context, the click does
                // nothing.
                leftListener != null -> leftListener!!.onClick(v)
                context is Activity -> (context as Activity).onBackPressed()
            }
        }
        // The icon and the text share rightListener, so one handler covers whichever of the two is
        // visible.
        mRightIv.setOnClickListener { v ->
            if (null != rightListener) {
                rightListener!!.onClick(v)
            }
        }
        mRightTv.setOnClickListener { v ->
            if (null != rightListener) {
                rightListener!!.onClick(v)
            }
        }
    }

    fun getLeftView(): ImageView {
        return mLeftIv
    }

    fun setLeftViewPaddingLeft(paddingLeft: Int) {
        mLeftIv?.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    fun getTitleTextView(): TextView {
        return mTitleTv
    }

    fun setTitleText(text: CharSequence?) {
        mTitleTv.text = text
    }

    // A null or empty value hides the text view. mRightIv's visibility is not changed here.
    fun setRightText(text: CharSequence?) {
        if (!TextUtils.isEmpty(text)) {
            mRightTv.visibility = View.VISIBLE
            mRightTv.text = text
        } else {
            mRightTv.visibility = View.GONE
        }
    }

    fun getRightTextView(): TextView {
        return mRightTv
    }

    fun getRightImageView(): ImageView {
        return mRightIv
    }

    // Property forms of the getters above and call forms of the listener setters, for Kotlin callers.
    @get:JvmName("leftViewProperty") val leftView: ImageView get() = mLeftIv
    @get:JvmName("titleTextViewProperty") val titleTextView: TextView get() = mTitleTv
    @get:JvmName("rightTextViewProperty") val rightTextView: TextView get() = mRightTv
    @get:JvmName("rightImageViewProperty") val rightImageView: ImageView get() = mRightIv
    // The JvmName keeps this method from clashing with the JVM setter generated for the
    // leftListener property.
    @JvmName("leftListener") fun setLeftListener(listener: OnClickListener?) { leftListener = listener }
    @JvmName("rightListener") fun setRightListener(listener: OnClickListener?) { rightListener = listener }

    // Reads the view's current text, even while the view is hidden.
    fun getRightText(): String {
        return mRightTv.text.toString()
    }
}
