/*
 * The concrete binding for the cover upload layout, which has no variables and no expressions. It
 * maps the four views, clears the root tag and keeps the usual dirty-mask cycle, but
 * executeBindings only resets the mask.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdeza.module.stream.R;

public class LayoutCreateStreamUploadCoverBindingImpl extends LayoutCreateStreamUploadCoverBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // All three child views are found by id into slots 1 to 3, and the root container is slot
        // 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.upload_cover_img, 1);
        sViewsWithIds.put(R.id.add_icon, 2);
        sViewsWithIds.put(R.id.add_text, 3);
    }

    /**
     * Only bit 0x1 is used, and only invalidateAll sets it.
     */
    private long mDirtyFlags = -1L;

    public LayoutCreateStreamUploadCoverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutCreateStreamUploadCoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable slots, because nothing is bound.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[1]
            );
        // The root is the container itself, so its tag is the only one cleared.
        this.coverLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            // Returns true for any id without storing the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are reserved and this always returns false, so no field change leads
        // to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is the whole pass, and afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
