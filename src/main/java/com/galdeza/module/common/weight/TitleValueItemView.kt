/*
 * Builds a horizontal row in code: a title TextView on the left and a value view on the right,
 * which is an EditText when valueIsEditText is set and a plain TextView otherwise. All styling
 * comes from TitleValueItemView attributes read once in init, where -1 defaults mark an attribute
 * as unset so the platform default is kept. After construction, callers reach both child views
 * through the accessors or change text and color with the setters.
 */
package com.galdeza.module.common.weight

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import com.galdeza.module.common.R
import com.galdeza.module.common.utils.DigitFilter

/**
 * 左标题右内容的布局
 */
class TitleValueItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Both children are created in init and never replaced; the value view is typed as TextView
     * even when it is an EditText.
     */
    private val mTitleTextView: TextView
    private val mValueTextView: TextView

    init {

        // Every attribute is copied into a local before recycle(); the -1 and -1f defaults are
        // markers that later checks compare against.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleValueItemView)
        //title
        val titleText = typedArray.getString(R.styleable.TitleValueItemView_titleText)
        val titleColor =
            typedArray.getColor(R.styleable.TitleValueItemView_titleColor, Color.parseColor("#333333"))
        // Read as a pixel dimension and later applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        val titleTextSize = typedArray.getDimension(R.styleable.TitleValueItemView_titleTextSize, -1f)
        val titleDrawableLeft =
            typedArray.getDrawable(R.styleable.TitleValueItemView_titleDrawableLeft)
        val titleDrawablePadding =
            typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_titleDrawablePadding, 0)
        val titleGravity = typedArray.getInt(R.styleable.TitleValueItemView_titleGravity, -1)
        // When titlePadding is set it overrides the four per-side paddings, which otherwise
        // default to 0.
        val titlePadding = typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_titlePadding, -1)
        val titlePaddingLeft = typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_titlePaddingLeft, 0)
        val titlePaddingTop = typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_titlePaddingTop, 0)
        val titlePaddingRight = typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_titlePaddingRight, 0)
        val titlePaddingBottom = typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_titlePaddingBottom, 0)
        val titleBackground = typedArray.getDrawable(R.styleable.TitleValueItemView_titleBackground)
        // -1f keeps the title at its text width; any other value gives it zero width plus that
        // layout weight.
        val titleWidthWeight = typedArray.getFloat(R.styleable.TitleValueItemView_titleWidthWeight, -1f)
        //value
        val valueText = typedArray.getString(R.styleable.TitleValueItemView_valueText)
        val valueColor =
            typedArray.getColor(R.styleable.TitleValueItemView_valueColor, Color.parseColor("#666666"))
        val valueTextSize = typedArray.getDimension(R.styleable.TitleValueItemView_valueTextSize, -1f)
        val valueDrawableRight = typedArray.getDrawable(R.styleable.TitleValueItemView_valueDrawableRight)
        val valueDrawablePadding =
            typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_valueDrawablePadding, 0)
        val valueMarginLeft = typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_valueMarginLeft, 0)
        val valueGravity = typedArray.getInt(R.styleable.TitleValueItemView_valueGravity, -1)
        val valueMaxLines = typedArray.getInt(R.styleable.TitleValueItemView_valueMaxLines, -1)
        val valueEllipsize = typedArray.getInt(R.styleable.TitleValueItemView_valueEllipsize, -1)
        val valuePadding = typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_valuePadding, -1)
        val valuePaddingLeft = typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_valuePaddingLeft, 0)
        val valuePaddingTop = typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_valuePaddingTop, 0)
        val valuePaddingRight = typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_valuePaddingRight, 0)
        val valuePaddingBottom = typedArray.getDimensionPixelSize(R.styleable.TitleValueItemView_valuePaddingBottom, 0)
        val valueBackground = typedArray.getDrawable(R.styleable.TitleValueItemView_valueBackground)
        // Unlike the title, the value weight defaults to 1, so the value always uses weighted
        // width and fills what the title leaves; with title weight 1 and value weight 2 the row
        // splits 1:2.
        val valueWidthWeight = typedArray.getFloat(R.styleable.TitleValueItemView_valueWidthWeight, 1f)
        //valueEditText
        val valueHint = typedArray.getString(R.styleable.TitleValueItemView_valueHint)
        val valueHintColor = typedArray.getColor(R.styleable.TitleValueItemView_valueHintColor,Color.parseColor("#C6C6C6"))
        // The next three attributes shape typing; inputType, max length and decimal digits stay
        // unset at -1.
        val valueIsEditText = typedArray.getBoolean(R.styleable.TitleValueItemView_valueIsEditText, false)
        val valueInputType = typedArray.getInt(R.styleable.TitleValueItemView_valueInputType, -1)
        val valueMaxLength = typedArray.getInt(R.styleable.TitleValueItemView_valueMaxLength, -1)
        val valueDecimalNumber = typedArray.getInt(R.styleable.TitleValueItemView_valueDecimalNumber, -1)

        // The TypedArray must not be read after recycle(), which is why every attribute was copied
        // out first.
        typedArray.recycle()
        mTitleTextView = TextView(context)
        mTitleTextView.setBackgroundColor(Color.WHITE)
        mTitleTextView.text = titleText
        mTitleTextView.setTextColor(titleColor)
        if (titleTextSize != -1f) {
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        }
        if (titleDrawableLeft != null) {
            // setCompoundDrawables draws nothing sensible without bounds, so the drawable is sized
            // to its minimum width and height.
            titleDrawableLeft.setBounds(
                0,
                0,
                titleDrawableLeft.minimumWidth,
                titleDrawableLeft.minimumHeight
            )
            mTitleTextView.setCompoundDrawables(titleDrawableLeft, null, null, null)
        }
        mTitleTextView.compoundDrawablePadding = titleDrawablePadding

        // The raw attribute int is used directly as a Gravity flag value.
        if (titleGravity != -1) {
            mTitleTextView.gravity = titleGravity
        }
        if (titlePadding != -1) {
            mTitleTextView.setPadding(titlePadding, titlePadding, titlePadding, titlePadding)
        } else {
            mTitleTextView.setPadding(
                titlePaddingLeft,
                titlePaddingTop,
                titlePaddingRight,
                titlePaddingBottom
            )
        }
        // Called on every path, so it replaces the white color set above; when no titleBackground
        // is given the drawable is null and the title ends up with no background.
        mTitleTextView.setBackgroundDrawable(titleBackground)

        if (titleWidthWeight == -1f) {
            addView(
                mTitleTextView,
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT
                )
            )
        } else {
            addView(
                mTitleTextView,
                LayoutParams(0, LayoutParams.MATCH_PARENT, titleWidthWeight)
            )
        }


        // This choice is the only thing valueIsEditText controls; hint, input type and filters are
        // applied to either view type.
        mValueTextView = if (valueIsEditText) EditText(context) else TextView(context)
        mValueTextView.text = valueText
        mValueTextView.setTextColor(valueColor)
        mValueTextView.hint = valueHint
        mValueTextView.setHintTextColor(valueHintColor)
        if (valueInputType != -1) {
            mValueTextView.inputType = valueInputType
        }
        if (valueTextSize != -1f) {
            mValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize)
        }
        // Each branch replaces the view's filter array, and when neither limit is set the filters
        // are left as they were; for example valueMaxLength 8 with valueDecimalNumber 2 installs a
        // LengthFilter(8) followed by DigitFilter(2).
        if (valueMaxLength != -1 && valueDecimalNumber != -1) {
            mValueTextView.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(valueMaxLength),
                DigitFilter(valueDecimalNumber)
            )
        } else if (valueMaxLength != -1) {
            mValueTextView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(valueMaxLength))
        } else if (valueDecimalNumber != -1) {
            mValueTextView.filters = arrayOf<InputFilter>(DigitFilter(valueDecimalNumber))
        }



        if (valueDrawableRight != null) {
            valueDrawableRight.setBounds(
                0,
                0,
                valueDrawableRight.minimumWidth,
                valueDrawableRight.minimumHeight
            )
            mValueTextView.setCompoundDrawables(null, null, valueDrawableRight, null)
        }
        mValueTextView.compoundDrawablePadding = valueDrawablePadding

        if (valueGravity != -1) {
            mValueTextView.gravity = valueGravity
        }

        // Built here but only used in addView at the end, after all other setup; the left margin
        // separates the value from the title.
        val layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, valueWidthWeight)
        layoutParams.leftMargin = valueMarginLeft
        if (valueMaxLines != -1) {
            mValueTextView.maxLines = valueMaxLines
        }
        // Both 0 and -1 leave ellipsize unset; 1 maps to START, 2 to MIDDLE, 4 to MARQUEE, and any
        // other value, such as 3, falls through to END.
        if (valueEllipsize != -1 && valueEllipsize != 0) {
            mValueTextView.ellipsize = when (valueEllipsize) {
                1 -> {
                    TextUtils.TruncateAt.START
                }
                2->{
                    TextUtils.TruncateAt.MIDDLE
                }
                4->{
                    TextUtils.TruncateAt.MARQUEE
                }
                else ->{
                    TextUtils.TruncateAt.END
                }
            }

        }
        // Same rule as the title: a single valuePadding wins over the per-side values.
        if (valuePadding != -1) {
            mValueTextView.setPadding(valuePadding, valuePadding, valuePadding, valuePadding)
        } else {
            mValueTextView.setPadding(
                valuePaddingLeft,
                valuePaddingTop,
                valuePaddingRight,
                valuePaddingBottom
            )
        }
        // Applied on every path as well, so a missing valueBackground removes the view's default
        // background, including an EditText's underline.
        mValueTextView.setBackgroundDrawable(valueBackground)
        // Added second, so it sits to the right of the title in this horizontal layout.
        addView(mValueTextView, layoutParams)

    }

    /**
     * Both accessors return the live child views, so changes made through them affect the row
     * directly.
     */
    fun getTitleTextView() = mTitleTextView

    val valueTextView: TextView get() = mValueTextView

    fun setTitle(text: CharSequence?) {
        mTitleTextView.text = text
    }

    fun setTitleColor(@ColorInt color: Int) {
        mTitleTextView.setTextColor(color)
    }

    /**
     * For an EditText value view this overwrites whatever the user has typed.
     */
    fun setValue(text: CharSequence?) {
        mValueTextView.text = text
    }

    fun setValueColor(@ColorInt color: Int) {
        mValueTextView.setTextColor(color)
    }


}
