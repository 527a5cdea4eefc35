// Stand-in for FancyButtons' FancyButton: a rounded, bordered button drawn from a shape, with its text in a centred TextView.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class FancyButton extends LinearLayout {

    /** The library's own attributes, read when the app declares them. */
    private static final String[] FB_ATTRS = {"fb_text", "fb_textColor", "fb_textSize", "fb_defaultColor",
            "fb_borderColor", "fb_borderWidth", "fb_radius"};

    private final TextView mTextView;
    private CharSequence mText = "";
    private int mBackgroundColor = Color.TRANSPARENT;
    private int mBorderColor = Color.TRANSPARENT;
    private int mBorderWidth;
    private float mRadius;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setDuplicateParentStateEnabled(true);
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            readFrameworkAttrs(context, attrs);
            readLibraryAttrs(context, attrs);
        }
        mTextView.setText(mText);
        if (getBackground() == null) {
            updateBackground();
        }
    }

    private void readFrameworkAttrs(Context context, AttributeSet attrs) {
        int[] ids = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};
        TypedArray a = context.obtainStyledAttributes(attrs, ids);
        try {
            if (a.hasValue(0)) {
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
            }
            if (a.hasValue(1)) {
                mTextView.setTextColor(a.getColorStateList(1));
            }
            if (a.hasValue(2)) {
                mText = a.getText(2);
            }
        } finally {
            a.recycle();
        }
    }

    private void readLibraryAttrs(Context context, AttributeSet attrs) {
        // Only these seven FancyButton attributes are read; the library's icon, focus, disabled
        // and ghost attributes are ignored in this stub.
        int[] ids = new int[FB_ATTRS.length];
        for (int i = 0; i < FB_ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(FB_ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        if (sorted[sorted.length - 1] == 0) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            for (int i = 0; i < FB_ATTRS.length; i++) {
                if (ids[i] == 0) {
                    continue;
                }
                int index = Arrays.binarySearch(sorted, ids[i]);
                if (!a.hasValue(index)) {
                    continue;
                }
                switch (FB_ATTRS[i]) {
                    case "fb_text":
                        mText = a.getText(index);
                        break;
                    case "fb_textColor":
                        mTextView.setTextColor(a.getColor(index, Color.BLACK));
                        break;
                    case "fb_textSize":
                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(index, 0));
                        break;
                    case "fb_defaultColor":
                        mBackgroundColor = a.getColor(index, mBackgroundColor);
                        break;
                    case "fb_borderColor":
                        mBorderColor = a.getColor(index, mBorderColor);
                        break;
                    case "fb_borderWidth":
                        mBorderWidth = a.getDimensionPixelSize(index, 0);
                        break;
                    default:
                        mRadius = a.getDimension(index, 0f);
                        break;
                }
            }
        } finally {
            a.recycle();
        }
    }

    private void updateBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(mRadius);
        drawable.setColor(mBackgroundColor);
        if (mBorderWidth > 0) {
            drawable.setStroke(mBorderWidth, mBorderColor);
        }
        setBackground(drawable);
    }

    public void setText(String text) {
        setText((CharSequence) text);
    }

    public void setText(CharSequence text) {
        mText = text == null ? "" : text;
        mTextView.setText(mText);
    }

    public CharSequence getText() {
        return mText;
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        updateBackground();
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        if (mBorderWidth == 0) {
            mBorderWidth = Math.max(1, (int) getResources().getDisplayMetrics().density);
        }
        updateBackground();
    }
}
