/*
 * Implements the shipment-selection binding: editable controls whether the select-all row is
 * shown, selectAll picks the checkbox image, and onClick is attached to two buttons and the
 * select-all row. The constructors map the layout into nine slots, pass them to the base class,
 * clear the binding tags and request a first bind. Setters and invalidateAll each raise a bit in
 * mDirtyFlags under the lock and request a rebind. executeBindings snapshots the bits, then
 * recomputes and writes only the view properties whose mask matches, with bit 0x8 acting as a full
 * refresh.
 */
package com.galdeza.client.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.client.shop.BR;
import com.galdeza.client.shop.R;

public class FragmentSelectShipmentBindingImpl extends FragmentSelectShipmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views with an id but no expression take slots 5 to 8; the root and the views with
        // expressions use slots 0 to 4.
        sViewsWithIds.put(R.id.mCouponsHeaderBar, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.bottom_layout, 7);
        sViewsWithIds.put(R.id.empty_view, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSelectShipmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, one more than the highest index, 8 for emptyView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentSelectShipmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the base constructor: bottomLayout is slot 7, chatBtn 3,
        // deliveryBtn 4, emptyView 8, selectAllBtn 2 and selectAllLayout 1.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (com.galdeza.module.base.widgets.EmptyView) bindings[8]
                , (com.galdeza.module.base.widgets.HeaderBar) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[1]
        );
        this.chatBtn.setTag(null);
        this.deliveryBtn.setTag(null);
        // The root sits in slot 0 and has no base-class field, so it is kept here so its tag can
        // be cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectAllBtn.setTag(null);
        this.selectAllLayout.setTag(null);
        setRootTag(root);
        // Raises the full-refresh bit, so the first bind writes visibility, image and listeners
        // from the initial null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of each of the masks 0x9, 0xa and 0xc, so a full refresh reruns all
            // three update groups.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown variable ids return false; a value of the wrong type throws ClassCastException
        // at the cast.
        if (BR.editable == variableId) {
            setEditable((Boolean) variable);
        } else if (BR.selectAll == variableId) {
            setSelectAll((Boolean) variable);
        } else if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEditable(@Nullable Boolean Editable) {
        this.mEditable = Editable;
        synchronized (this) {
            // Bit 0x1 belongs to editable, 0x2 to selectAll and 0x4 to onClick.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.editable);
        super.requestRebind();
    }

    @Override
    public void setSelectAll(@Nullable Boolean SelectAll) {
        this.mSelectAll = SelectAll;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selectAll);
        super.requestRebind();
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onClick);
        super.requestRebind();
    }

    /**
     * Applies the pending variable changes to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a setter running during the bind
            // raises its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean editable = mEditable;
        java.lang.Boolean selectAll = mSelectAll;
        android.view.View.OnClickListener onClick = mOnClick;
        int selectAllBtnImageResource = 0;
        int selectAllLayoutVisibility = 0;
        // safeUnbox turns a null Boolean into false, so an unset editable hides the row and an
        // unset selectAll shows the normal checkbox.
        boolean androidxDatabindingViewDataBindingSafeUnboxEditable = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelectAll = false;

        if ((dirtyFlags & 0x9L) != 0) {
            // read editable
            androidxDatabindingViewDataBindingSafeUnboxEditable = androidx.databinding.ViewDataBinding.safeUnbox(editable);
            if ((dirtyFlags & 0x9L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxEditable) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // editable true gives VISIBLE; false or null gives GONE, which removes the row from
            // the layout rather than leaving empty space.
            selectAllLayoutVisibility = (androidxDatabindingViewDataBindingSafeUnboxEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // read selectAll
            androidxDatabindingViewDataBindingSafeUnboxSelectAll = androidx.databinding.ViewDataBinding.safeUnbox(selectAll);
            if ((dirtyFlags & 0xaL) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxSelectAll) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // The selected image comes from a mipmap resource and the normal one from a drawable;
            // both are plain resource ids passed to setImageResource.
            selectAllBtnImageResource = (androidxDatabindingViewDataBindingSafeUnboxSelectAll) ? (com.galdeza.client.shop.R.mipmap.item_shipment_checkbox_selected) : (com.galdeza.client.shop.R.drawable.item_shipment_checkbox_normal);
        }

        // Example: after setSelectAll(true) alone the snapshot is 0x2, so only the 0xa mask
        // matches and only the checkbox image changes, while the listeners and visibility stay as
        // they were.
        if ((dirtyFlags & 0xcL) != 0) {
            this.chatBtn.setOnClickListener(onClick);
            this.deliveryBtn.setOnClickListener(onClick);
            // selectAllLayout gets the same listener as the two buttons, and the clicked View is
            // passed to it so they can be told apart.
            this.selectAllLayout.setOnClickListener(onClick);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.selectAllBtn.setImageResource(selectAllBtnImageResource);
        }
        // Runs only when the editable bit or the full-refresh bit was set.
        if ((dirtyFlags & 0x9L) != 0) {
            this.selectAllLayout.setVisibility(selectAllLayoutVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind from here.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): editable
        flag 1 (0x2L): selectAll
        flag 2 (0x4L): onClick
        flag 3 (0x8L): null
        flag 4 (0x10L): editable ? View.VISIBLE : View.GONE
        flag 5 (0x20L): editable ? View.VISIBLE : View.GONE
        flag 6 (0x40L): selectAll ? @mipmap/item_shipment_checkbox_selected : @drawable/item_shipment_checkbox_normal
        flag 7 (0x80L): selectAll ? @mipmap/item_shipment_checkbox_selected : @drawable/item_shipment_checkbox_normal
    flag mapping end*/
}
