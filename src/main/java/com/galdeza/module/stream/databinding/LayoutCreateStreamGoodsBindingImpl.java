/*
 * Binds pageEditable to the add-goods text alone: true shows it as VISIBLE, while false or null
 * hides it as GONE. The live-goods text and the selected list get handles but no bound values. The
 * setter sets bit 0x1 and requests a rebind; executeBindings clears the flags under the lock and
 * applies the visibility.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.R;

public class LayoutCreateStreamGoodsBindingImpl extends LayoutCreateStreamGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views carry no binding expressions, so they are found by id and placed in
        // slots 2 and 3.
        sViewsWithIds.put(R.id.live_goods, 2);
        sViewsWithIds.put(R.id.selected_list, 3);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public LayoutCreateStreamGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root in 0, addGoods in 1, liveGoods in 2, selectedList in 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutCreateStreamGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.galdeza.module.stream.ui.widget.MaxHeightRecyclerView) bindings[3]
            );
        // Only addGoods and the root carry binding tags to clear; the two views found by id are
        // left untouched.
        this.addGoods.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside mask 0x3, so an invalidation reapplies addGoods visibility.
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
        if (BR.pageEditable == variableId) {
            // A value that is not a Boolean fails the cast; an unknown id returns false.
            setPageEditable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPageEditable(@Nullable Boolean PageEditable) {
        this.mPageEditable = PageEditable;
        synchronized(this) {
            // Bit 0x1 is inside mask 0x3, so the next pass recomputes the visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pageEditable);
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
        java.lang.Boolean pageEditable = mPageEditable;
        int addGoodsVisibilityPageEditable80 = 0;
        boolean androidXDatabindingViewDataBindingSafeUnboxPageEditable = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // read ViewDataBinding.safeUnbox(pageEditable)
                androidXDatabindingViewDataBindingSafeUnboxPageEditable = androidx.databinding.ViewDataBinding.safeUnbox(pageEditable);
            // Branch bits 0x4 and 0x8 go only into the local copy and are not read afterward.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxPageEditable) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ViewDataBinding.safeUnbox(pageEditable) ? View.VISIBLE : View.GONE
                addGoodsVisibilityPageEditable80 = ((androidXDatabindingViewDataBindingSafeUnboxPageEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs on the initial pass and after any pageEditable change, because both 0x1 and 0x2
        // fall in 0x3.
        if ((dirtyFlags & 0x3L) != 0) {
            this.addGoods.setVisibility(addGoodsVisibilityPageEditable80);
        }
    }
    /**
     * Replaced with 0x2 by the constructor's invalidateAll; every access shown is inside
     * synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pageEditable
        flag 1 (0x2L): invalidate all
        flags 2-3 (0x4L, 0x8L): add goods visibility branches
    flag mapping end*/
}
