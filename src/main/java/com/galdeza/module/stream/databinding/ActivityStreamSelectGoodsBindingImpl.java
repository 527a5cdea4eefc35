/*
 * Maps the goods picker's seven views that have ids into slots 1 to 7 and binds one expression:
 * the select-all row's selected state follows selectAll. setSelectAll stores the value, sets dirty
 * bit 0x1 and requests a rebind. executeBindings takes and clears the flags under the object's
 * lock, then applies the value when bit 0x1 or the invalidate-all bit 0x2 is set. setVariable is
 * the id-based route into the same setter.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.R;

/**
 * Marks the select-all row selected while selectAll is true.
 */
public class ActivityStreamSelectGoodsBindingImpl extends ActivityStreamSelectGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the bindings[] indices cast in the private constructor;
        // mapBindings is sized 8 to hold them plus the root at 0.
        sViewsWithIds.put(R.id.mHeaderBar, 1);
        sViewsWithIds.put(R.id.search_edit, 2);
        sViewsWithIds.put(R.id.select_all_layout, 3);
        sViewsWithIds.put(R.id.confirm_btn, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.goods_list, 6);
        sViewsWithIds.put(R.id.empty_layout, 7);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityStreamSelectGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the view array once and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityStreamSelectGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.galdeza.module.stream.ui.widget.StreamEmptyLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.galdeza.module.base.widgets.HeaderBar) bindings[1]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping marker tag on the root layout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x2 set, so the first pass applies selectAll even when no value was ever
        // given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; a pending 0x1 is not needed because 0x2 alone passes
                // the 0x3 mask.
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
        // A matching id casts the value to Boolean; a value of another type throws
        // ClassCastException.
        if (BR.selectAll == variableId) {
            setSelectAll((java.lang.Boolean) variable);
        }
        else {
            // Unknown ids are reported by returning false, not by throwing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectAll(@Nullable java.lang.Boolean SelectAll) {
        // The field is written outside the lock; only the dirty bits are guarded.
        this.mSelectAll = SelectAll;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners see the change now, before the scheduled rebind updates the view.
        notifyPropertyChanged(BR.selectAll);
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
            // Snapshot and reset happen together under the lock, so a bit set by a setter is
            // handled either in this pass or in the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the snapshot, so this pass uses the latest value even if the setter ran after
        // the flags were taken.
        java.lang.Boolean selectAll = mSelectAll;
        // selectAllLayout selected = safeUnbox(selectAll)
        if ((dirtyFlags & 0x3L) != 0) {
            this.selectAllLayout.setSelected(androidx.databinding.ViewDataBinding.safeUnbox(selectAll));
        }
    }
    /**
     * Every bit starts set, but the constructor's invalidateAll narrows this to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectAll
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
