/*
 * Binds the send-goods activity layout, whose only variable is an OnClickListener. The constructor
 * pulls the mapped views out of the inflated tree into the ActivitySendsGoodsBinding base.
 * setOnClick and invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings then
 * takes and clears those bits under the same lock before it applies the listener.
 */
package com.galdeza.aegis.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.client.shop.BR;
import com.galdeza.aegis.R;

public class ActivitySendsGoodsBindingImpl extends ActivitySendsGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the view's index in the array that mapBindings returns. Index 0 is the
        // root, so mapBindings is asked for 9 slots, covering indexes 0 to 8.
        sViewsWithIds.put(R.id.fl_close, 1);
        sViewsWithIds.put(R.id.v_close, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.et_query, 4);
        sViewsWithIds.put(R.id.search_goods, 5);
        sViewsWithIds.put(R.id.sf_layout, 6);
        sViewsWithIds.put(R.id.rv_content, 7);
        sViewsWithIds.put(R.id.empty, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySendsGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySendsGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed fields, so onFieldChange has nothing to handle. The views go
        // in the base constructor's order, not index order: etQuery comes from index 4 and flClose
        // from index 1.
        super(bindingComponent, root, 0
            , (com.galdeza.module.base.widgets.EmptyView) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer and replaces the all-ones start value with 0x2.
        // The first pass therefore installs the listeners even if onClick was never set, and they
        // stay null until it is.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, which tells the caller this layout has no such variable. A
        // value that is not an OnClickListener fails the cast.
        if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        android.view.View.OnClickListener onClick = mOnClick;

        // Bit 0x1 comes from setOnClick and bit 0x2 from invalidateAll. Either one makes this pass
        // set the listener on both close views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.flClose.setOnClickListener(onClick);
            this.vClose.setOnClickListener(onClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
}
