/*
 * Text view that, when a link mask is set, turns matches in its text into LinkSpans before
 * display. Those spans report clicks back to the view, which only records in isSpanClick that a
 * link was hit. It can also copy its whole text on long press.
 */
package com.galdeza.libs.emoj.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.galdeza.libs.emoj.widget.autolink.CNLLinkify;
import com.galdeza.libs.emoj.widget.autolink.LinkTouchMovementMethod;
import com.galdeza.libs.emoj.widget.autolink.OnSpanClickListener;

/**
 * Text with expressions whose links (setAutoLinkMaskCompat, CNLLinkify masks) can be clicked.
 * isSpanClick tells the view's own click listener that the click was on a link.
 */
public class ExpressionTextView extends AppCompatTextView implements OnSpanClickListener {

    /**
     * Set to true by both link callbacks.
     */
    public boolean isSpanClick;
    /**
     * 0 means no links, and text is then shown unchanged.
     */
    private int mAutoLinkMaskCompat;

    public ExpressionTextView(Context context) {
        super(context);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoLinkMaskCompat(int mask) {
        mAutoLinkMaskCompat = mask;
        // Sets the current text again so the new mask applies to it.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // CNLLinkify matches on the plain string and puts spans on a copy, so both must hold the
        // same characters at the same indices.
        if (mAutoLinkMaskCompat != 0 && !TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            if (CNLLinkify.addLinks(text.toString(), builder, mAutoLinkMaskCompat, getLinkTextColors(), null, this)) {
                // The link movement method is only installed when at least one link was added.
                setMovementMethod(LinkTouchMovementMethod.getInstance());
            }
            text = builder;
        }
        super.setText(text, type);
    }

    /**
     * A long press copies the text.
     */
    public void useDefLongClick() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The whole text is copied, with a null label.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, getText().toString()));
                Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
                // True consumes the long press, so no other long-click handling follows.
                return true;
            }
        });
    }

    @Override
    public boolean onSpanClick(String whichField) {
        isSpanClick = true;
        return false;
    }

    @Override
    public void onSpanLongClick(String whichField) {
        isSpanClick = true;
    }
}
