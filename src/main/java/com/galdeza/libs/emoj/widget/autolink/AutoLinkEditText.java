/*
 * Edit text whose non-empty text is rewritten with clickable link spans by CNLLinkify before it is
 * stored, colored from the linkTextColor and linkBackgroundColor attributes. The view registers
 * itself as the span click listener and forwards taps to an optional
 * AutoLinkEditTextClickListener, while long presses are ignored.
 */
package com.galdeza.libs.emoj.widget.autolink;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.galdeza.libs.emoj.R;
import com.galdeza.libs.emoj.widget.SimpleEditText;

public class AutoLinkEditText extends SimpleEditText implements OnSpanClickListener {
    private ColorStateList mLinkTextColor;
    private ColorStateList mLinkBgColor;
    private AutoLinkEditTextClickListener linkEditTextClickListener;
    protected int mAutoLinkMaskCompat;

    public AutoLinkEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AutoLinkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoLinkEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The link mask is 1, and attributes absent from the layout leave the colors null.
        mAutoLinkMaskCompat = 1;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.AutoLinkTextView);
            mLinkTextColor = a.getColorStateList(R.styleable.AutoLinkTextView_linkTextColor);
            mLinkBgColor = a.getColorStateList(R.styleable.AutoLinkTextView_linkBackgroundColor);
        }
    }

    public void setLinkEditTextClickListener(AutoLinkEditTextClickListener linkEditTextClickListener) {
        this.linkEditTextClickListener = linkEditTextClickListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty text passes straight through; otherwise the mask is reset to 1, a missing link
        // color falls back to colorPrimary, and spans are added to a copy of the text.
        if (!TextUtils.isEmpty(text)) {
            mAutoLinkMaskCompat = 1;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);

            if (mLinkTextColor == null)
                mLinkTextColor = ContextCompat.getColorStateList(getContext(), R.color.colorPrimary);

            CNLLinkify.addLinks(text.toString(), stringBuilder, mAutoLinkMaskCompat, mLinkTextColor, mLinkBgColor, this);
            // The link movement method is set so that touches reach the spans.
            setMovementMethod(LinkTouchMovementMethod.getInstance());
            text = stringBuilder;
        }
        super.setText(text, type);
    }

    @Override
    public boolean onSpanClick(String whichField) {
        // Reports the click as handled only when a listener is set.
        if (linkEditTextClickListener != null) {
            linkEditTextClickListener.onLinkClick(whichField);
            return true;
        }
        return false;
    }

    @Override
    public void onSpanLongClick(String whichField) {
    }

    public interface AutoLinkEditTextClickListener {
        void onLinkClick(String url);
    }
}
