/*
 * Binds the stream summary. mapBindings fills six slots: the root, three TextViews and a Button in
 * slots 1 to 4, and the id'd icon in slot 5. setData and setOnClick store their values, set bits
 * 0x1 and 0x2, and schedule a rebind. executeBindings writes data's three strings into the text
 * views when the data bit or invalidate-all bit 0x4 is set. It installs the listener on the button
 * when the onClick bit or 0x4 is set.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.R;

/**
 * Binds the summary: the shop's name (1), the duration (2), the viewers (3) and the close button's click (4).
 */
public class FragmentStopStreamBindingImpl extends FragmentStopStreamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon has an id; the four views in slots 1 to 4 carry bound expressions and are
        // located through their binding tags.
        sViewsWithIds.put(R.id.sp_icon, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;

    public FragmentStopStreamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, four bound views and the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStopStreamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each bound view's marker tag is cleared once it has been mapped, freeing the tag for
        // other use.
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x4 set, so the first pass writes the texts and the listener even before
        // any value is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone passes both masks in executeBindings.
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
            // A matching id casts the value; a value of the wrong type throws ClassCastException.
            setData((com.galdeza.module.stream.data.StopStreamPageData) variable);
        }
        else if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            // Unknown ids are reported by returning false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.galdeza.module.stream.data.StopStreamPageData Data) {
        this.mData = Data;
        synchronized(this) {
            // ORs in bit 0x1, keeping any pending onClick change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // Bit 0x2 is separate from data's, so a new listener does not rewrite the texts.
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
            // Snapshot and reset happen together under the lock, so a bit set later is handled in
            // the next pass.
            mDirtyFlags = 0;
        }
        com.galdeza.module.stream.data.StopStreamPageData data = mData;
        android.view.View.OnClickListener onClick = mOnClick;
        // Defaults stay null when data is null, which clears the three texts.
        java.lang.String dataSpName = null;
        java.lang.String dataDuration = null;
        java.lang.String dataCount = null;

        // The 0x5 mask covers data (0x1) and invalidate-all (0x4); the getters are called only
        // when data is non-null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (data != null) {
                // read data.spName, data.duration, data.count
                dataSpName = data.getSpName();
                dataDuration = data.getDuration();
                dataCount = data.getCount();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // All three texts are rewritten together whenever data changes, even if only one
            // string differs.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataSpName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataCount);
        }
        // The 0x6 mask covers onClick (0x2) and invalidate-all (0x4). After only
        // setOnClick(listener) the flags are 0x2. Then 0x2 & 0x5 = 0, so the texts are left alone,
        // while 0x2 & 0x6 = 2, so the button gets the listener.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView4.setOnClickListener(onClick);
        }
    }
    /**
     * Every bit starts set, but the constructor's invalidateAll narrows this to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): onClick
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
