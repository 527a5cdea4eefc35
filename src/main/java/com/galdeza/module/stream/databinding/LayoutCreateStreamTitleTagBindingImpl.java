/*
 * Binds the stream title text field to the title property of a page data object. setData and
 * property-change callbacks set bits in a dirty mask under a lock and request a rebind.
 * executeBindings takes and clears the mask, and if any bit is set it reads the title and writes
 * it into the edit text. The constructor maps the four views and then schedules a full pass.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.R;

public class LayoutCreateStreamTitleTagBindingImpl extends LayoutCreateStreamTitleTagBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 and 3 hold the layout and the label, found by id. Slot 1 is the bound edit text,
        // found by tag, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.title, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bits: 0x1 means data was replaced, 0x2 means title changed, and 0x4 means a full refresh.
     * Starting at -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public LayoutCreateStreamTitleTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutCreateStreamTitleTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, slot 0, and it is used for the page data.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags keeps later scans from treating these views as unbound markers.
        this.mboundView0.setTag(null);
        this.titleEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone falls inside the 0x7 mask that executeBindings tests.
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
        if (BR.data == variableId) {
            setData((com.galdeza.module.stream.data.CreateStreamPageData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.galdeza.module.stream.data.CreateStreamPageData Data) {
        // Moves the slot 0 listener onto the new object. A null object leaves the title null,
        // which clears the field.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.galdeza.module.stream.data.CreateStreamPageData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.galdeza.module.stream.data.CreateStreamPageData Data, int fieldId) {
        // Any other property of the object returns false and leaves the field alone, so only title
        // changes reach the view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the mask is taken and cleared under the lock, changes made during the pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        com.galdeza.module.stream.data.CreateStreamPageData data = mData;

        // Every bit this binding uses lies in 0x7, so each pass that has any flag set rewrites the
        // field.
        if (((dirtyFlags & 0x7L) != 0)) {

                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Writing the title replaces whatever the user typed whenever the object's title
            // changes. Nothing here sends edits from the field back to the object.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleEditText, dataTitle);
        }
    }
}
