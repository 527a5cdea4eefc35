/*
 * Fills one chosen-goods row: the GoodsInfo's title and formatted price go into two text views
 * that have no ids, and the listener goes onto the delete button. setData and setOnClick each set
 * their own dirty bit and request a rebind. executeBindings reads and clears the bits under the
 * lock, then redoes only the matching parts.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.R;

/**
 * Binds the goods' title (4) and price (5), and onClick on the delete button.
 */
public class ItemCreateStreamSelectGoodsBindingImpl extends ItemCreateStreamSelectGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the three views with ids are listed; the text views in slots 4 and 5 are found
        // without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.goods_delete, 1);
        sViewsWithIds.put(R.id.goods_icon, 2);
        sViewsWithIds.put(R.id.number, 3);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemCreateStreamSelectGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: 0 is the root, 1 to 3 are the mapped ids, and 4 and 5 are the title and price
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCreateStreamSelectGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // Clears the lookup tag on the title view, and the next lines do the same for the price
        // view, once each is held in a field.
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of both masks, 0x5 and 0x6, so the first pass writes the texts
                // and the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Both known ids go to their typed setters; any other id is refused with false.
        if (BR.data == variableId) {
            setData((com.galdeza.module.stream.data.GoodsInfo) variable);
        }
        else if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.galdeza.module.stream.data.GoodsInfo Data) {
        this.mData = Data;
        synchronized(this) {
            // Marks only the text group dirty; the listener is reapplied only if bit 0x2 is also
            // set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdeza.module.stream.data.GoodsInfo data = mData;
        android.view.View.OnClickListener onClick = mOnClick;
        // Start as null so that null data still reaches setText and the price format as null.
        java.lang.String dataTitle = null;
        java.lang.String dataPrice = null;

        // Mask 0x5 is data (0x1) or invalidate all (0x4). Example: after setData alone the flags
        // are 0x1, so the title and price are rewritten and the listener block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            if (data != null) {
                // read data.title, data.price
                dataTitle = data.getTitle();
                dataPrice = data.getPrice();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataTitle);
            // The price is passed as the argument to String.format with the
            // stream_goods_price_prefix string; with null data, that argument is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5,
                    java.lang.String.format(this.mboundView5.getResources().getString(R.string.stream_goods_price_prefix), dataPrice));
        }
        // onClick on the delete button
        if ((dirtyFlags & 0x6L) != 0) {
            // Mask 0x6 is onClick (0x2) or invalidate all (0x4); a null listener removes the
            // delete button's click listener.
            this.goodsDelete.setOnClickListener(onClick);
        }
    }
    /**
     * All bits are set at first; the constructor's invalidateAll leaves just 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): onClick
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
