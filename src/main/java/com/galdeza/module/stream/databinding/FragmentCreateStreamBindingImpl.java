/*
 * Binds the create-stream page. Its static tables place four included layouts in slots 1 to 4 and
 * the header and button in slots 5 and 6. The constructor registers those four child bindings with
 * this one. setData and setPageEditable store their values, set bits 0x1 and 0x2, and schedule a
 * rebind. executeBindings then passes data to the base-info and title sections and pageEditable to
 * the base-info and goods sections, and finally runs every child's pending bindings in the same
 * pass. invalidateAll, hasPendingBindings and setLifecycleOwner also reach all four children.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.R;

/**
 * Hands data and pageEditable down to the included sections that declare them.
 */
public class FragmentCreateStreamBindingImpl extends FragmentCreateStreamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 7 to match the slot count given to mapBindings. setIncludes(0, ...) places the
        // four included layouts under the root view in slot 0, filling slots 1 to 4 in the order
        // their names, slots and layout ids are listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_create_stream_setting_base_info", "layout_create_stream_goods", "layout_create_stream_title_tag", "layout_create_stream_upload_cover"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.layout_create_stream_setting_base_info, R.layout.layout_create_stream_goods, R.layout.layout_create_stream_title_tag, R.layout.layout_create_stream_upload_cover});
        sViewsWithIds = new android.util.SparseIntArray();
        // The two plain views with ids take the slots after the includes.
        sViewsWithIds.put(R.id.mHeaderBar, 5);
        sViewsWithIds.put(R.id.create_streaming, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentCreateStreamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the array of seven slots once; the included layouts' slots hold child bindings,
        // not views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCreateStreamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galdeza.module.stream.databinding.LayoutCreateStreamUploadCoverBinding) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.galdeza.module.base.widgets.HeaderBar) bindings[5]
            , (com.galdeza.module.stream.databinding.LayoutCreateStreamSettingBaseInfoBinding) bindings[1]
            , (com.galdeza.module.stream.databinding.LayoutCreateStreamGoodsBinding) bindings[2]
            , (com.galdeza.module.stream.databinding.LayoutCreateStreamTitleTagBinding) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping marker tag on the root layout.
        this.rootLayout.setTag(null);
        // Makes this binding the container of each child, so a child's request to rebind is routed
        // through this binding.
        setContainedBinding(this.selectBaseInfoLayout);
        setContainedBinding(this.selectGoodLayout);
        setContainedBinding(this.titleLayout);
        setContainedBinding(this.coverLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 passes both masks in executeBindings, so the first pass pushes data and
                // pageEditable to the sections even while both are still null.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, so each rebinds its own expressions during the parent's
        // next pass.
        selectBaseInfoLayout.invalidateAll();
        selectGoodLayout.invalidateAll();
        titleLayout.invalidateAll();
        coverLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending for the page; the checks stop at the first
        // one found.
        if (selectBaseInfoLayout.hasPendingBindings()) {
            return true;
        }
        if (selectGoodLayout.hasPendingBindings()) {
            return true;
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        if (coverLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            // A matching id casts the value; a value of the wrong type throws ClassCastException.
            setData((com.galdeza.module.stream.data.CreateStreamPageData) variable);
        }
        else if (BR.pageEditable == variableId) {
            setPageEditable((java.lang.Boolean) variable);
        }
        else {
            // Unknown ids are reported by returning false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.galdeza.module.stream.data.CreateStreamPageData Data) {
        this.mData = Data;
        synchronized(this) {
            // ORs in bit 0x1, so a change to pageEditable that is still pending is kept.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told before the scheduled rebind reaches the child sections.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setPageEditable(@Nullable java.lang.Boolean PageEditable) {
        this.mPageEditable = PageEditable;
        synchronized(this) {
            // Bit 0x2 is kept separate from data's, so changing one variable does not resend the
            // other.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pageEditable);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child is given the same lifecycle owner as the page, so the children follow the
        // page's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        selectBaseInfoLayout.setLifecycleOwner(lifecycleOwner);
        selectGoodLayout.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
        coverLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (field count 0), so field changes are never handled
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen together under the lock, so a later setter's bit survives
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.galdeza.module.stream.data.CreateStreamPageData data = mData;
        java.lang.Boolean pageEditable = mPageEditable;
        // data is handed to the base-info and title sections
        if ((dirtyFlags & 0x5L) != 0) {
            this.selectBaseInfoLayout.setData(data);
            this.titleLayout.setData(data);
        }
        // pageEditable is handed to the base-info and goods sections
        if ((dirtyFlags & 0x6L) != 0) {
            this.selectBaseInfoLayout.setPageEditable(pageEditable);
            this.selectGoodLayout.setPageEditable(pageEditable);
        }
        // Runs each child's pending bindings now, after the values above have been set, so the
        // children show them in this same pass. coverLayout receives no variables here but still
        // runs its own bindings.
        executeBindingsOn(selectBaseInfoLayout);
        executeBindingsOn(selectGoodLayout);
        executeBindingsOn(titleLayout);
        executeBindingsOn(coverLayout);
    }
    /**
     * Every bit starts set, but the constructor's invalidateAll narrows this to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): pageEditable
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
