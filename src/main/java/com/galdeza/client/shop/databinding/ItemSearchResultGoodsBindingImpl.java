/*
 * Holds the concrete binding for item_search_result_goods. It records which bound values changed
 * as bits in mDirtyFlags and applies them to the views on rebind. Each setter stores its value,
 * sets its bit, notifies observers and requests a rebind. executeBindings then takes and clears
 * the mask under a lock, sets the root's click listener, and puts item.getTitle() into the
 * shopName view. The static id table assigns view ids to slots in the array that the constructor
 * casts into fields.
 */
package com.galdeza.client.shop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.client.shop.BR;
import com.galdeza.client.shop.R;

public class ItemSearchResultGoodsBindingImpl extends ItemSearchResultGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 2 to 5 of the array that mapBindings fills; slots 0 and 1, the
        // root and shopName, are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.price, 4);
        sViewsWithIds.put(R.id.line, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemSearchResultGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 matches slots 0 to 5 used in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSearchResultGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 2 is the image, 5 the divider, 4 price, 1 shopName and 3 title, so a
        // reordering would put views in the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shopName.setTag(null);
        // Tags the root with this binding so it can later be found from the view.
        setRootTag(root);
        // Schedules the first full bind so the views show the current variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4. Since executeBindings tests 0x5 and 0x6,
                // both of which contain 0x4, every branch runs on the next pass.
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
        // Returns false for any variable id this layout does not declare, so the caller can tell
        // the variable was ignored.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.galdeza.client.shop.model.RelevanceGoodsDataBean) variable);
        }
        else if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.galdeza.client.shop.model.RelevanceGoodsDataBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed, which selects the shopName update in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // Bit 0x2 marks the listener as changed and selects only the click-listener update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a setter that runs during binding
            // sets a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdeza.client.shop.model.RelevanceGoodsDataBean item = mItem;
        java.lang.String itemTitle = null;
        android.view.View.OnClickListener onClick = mOnClick;

        // 0x5 is item or full invalidation. When the item is null, itemTitle stays null and
        // shopName gets null text.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null listener is also applied, which clears any previous one on the root view.
            this.mboundView0.setOnClickListener(onClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopName, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClick
        flag 2 (0x4L): null
    flag mapping end*/
}
