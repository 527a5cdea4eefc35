/*
 * Binds a chat-message row layout that has no data variables. Four child views are found by id
 * into slots 1–4 of a five-slot array, with the root in slot 0, and passed to the superclass. A
 * dirty-flag long makes up all the binding state: invalidateAll sets it, hasPendingBindings reads
 * it, and executeBindings clears it without touching any view.
 */
package com.galdeza.module.stream.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.R;

public class LayoutStreamChatMessageBindingImpl extends LayoutStreamChatMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its index in the bindings array that mapBindings fills; the
        // order of put calls does not matter, only the index values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_icon_layout, 1);
        sViewsWithIds.put(R.id.chat_icon, 2);
        sViewsWithIds.put(R.id.chat_tag, 3);
        sViewsWithIds.put(R.id.chat_message, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutStreamChatMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 is the root at index 0 plus the four ids mapped above at indexes 1–4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutStreamChatMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the order of the superclass constructor's parameters, not in index
        // order: icon (2), icon layout (1), message (4), tag (3). The 0 is the count of observable
        // local fields, and onFieldChange matches that by always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.galdeza.libs.emoj.widget.ExpressionTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and asks for a rebind, so hasPendingBindings reports true
        // until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no variables whose changes need
                // separate flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag value counts as pending; the read sits in the same lock that
            // invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so every id is reported as set and the value is
        // dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole batch; no view receives data from this binding.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
