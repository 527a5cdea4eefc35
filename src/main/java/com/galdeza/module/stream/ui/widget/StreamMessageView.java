/*
 * An abstract base for chat message rows. The constructor inflates the subclass's layout through
 * data binding, attached to this RelativeLayout, and keeps the binding for subclasses to cast in
 * setData.
 */
package com.galdeza.module.stream.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * <pre>
 *     desc   : 聊天消息
 * </pre>
 */
public abstract class StreamMessageView<T> extends RelativeLayout {

    protected ViewDataBinding binding;

    public StreamMessageView(Context context) {
        this(context, null);
    }

    public StreamMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // getLayoutResource is called from this constructor, before subclass fields are
        // initialised, so implementations must return a constant and must not read their own
        // fields.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutResource(), this, true);
    }

    public abstract int getLayoutResource();

    public abstract void setData(T data);
}
