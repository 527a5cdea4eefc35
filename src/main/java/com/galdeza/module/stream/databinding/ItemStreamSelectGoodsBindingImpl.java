/*
 * Binds one selectable goods row. A GoodsInfo item and a click listener drive the title, the
 * formatted price, the ads text, the formatted remaining count, the selected or unselected icon,
 * and the root's click handler. Each setter, and each observed property change on the item, sets a
 * bit in mDirtyFlags and asks for a rebind. executeBindings later takes those bits, clears them
 * under the object's lock, and refreshes only the views whose masks match. setData registers the
 * item as observed local field 0, which is how per-property notifications reach onChangeData.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.R;

public class ItemStreamSelectGoodsBindingImpl extends ItemStreamSelectGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // goods_icon has no binding expression, so it is found by id rather than by tag; putting
        // it in slot 6 lets mapBindings place it in bindings[6] for the superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.goods_icon, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView adsTextView;

    public ItemStreamSelectGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array: slots 0 to 5 hold the tagged views and slot 6 holds
        // goods_icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemStreamSelectGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the GoodsInfo in field 0 is watched.
        // The casts must match the order of the superclass constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.goodsName.setTag(null);
        this.goodsPrice.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.adsTextView = (android.widget.TextView) bindings[3];
        this.adsTextView.setTag(null);
        this.remainingNum.setTag(null);
        this.selectBtn.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Schedules a first pass that fills every view, because 0x40 is part of every mask that
        // executeBindings tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so earlier pending bits are dropped. Nothing is
                // lost, because 0x40 is contained in 0x7d, 0x49, 0x41, 0x45, 0x61, 0x51 and 0x42.
                mDirtyFlags = 0x40L;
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
        // Returns false for a variable id this layout does not declare. A value of the wrong type
        // for a known id fails the cast with ClassCastException.
        if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.data == variableId) {
            setData((com.galdeza.module.stream.data.GoodsInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // 0x2 appears only in mask 0x42, so a new listener re-attaches the click handler and
            // touches no text or icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClick);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.galdeza.module.stream.data.GoodsInfo Data) {
        // Moves the observation in local field 0 to the new item, so its property notifications
        // come back through onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x1 is in every data mask (0x49, 0x41, 0x45, 0x61, 0x51), so a new item refreshes
            // all data-driven views but not the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so no other id needs handling.
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.galdeza.module.stream.data.GoodsInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.galdeza.module.stream.data.GoodsInfo Data, int fieldId) {
        // BR._all means every property may have changed; it is treated like a new item and sets
        // bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.ads) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.count) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and asks for another rebind instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidXDatabindingRootResourcesGetStringStreamGoodsPricePrefixMDataPrice = null;
        android.view.View.OnClickListener mOnClick = this.mOnClick;
        java.lang.String dataCount = null;
        int selectedIntR0XmipmapStreamSelectedIconSelectedR0XmipmapStreamUnSelectedIcon = 0;
        java.lang.String dataAds = null;
        com.galdeza.module.stream.data.GoodsInfo mData = this.mData;
        java.lang.String androidXDatabindingRootResourcesGetStringStreamCountPrefixMDataCount = null;
        java.lang.String dataTitle = null;
        boolean dataSelected = false;
        int selectedIntR0XmipmapStreamUnSelectedIcon = 0;
        int selectedIntR0XmipmapStreamSelectedIcon = 0;
        java.lang.String androidXDatabindingRootResourcesGetStringStreamGoodsPricePrefix = null;

        // 0x7d covers all data bits plus 0x40 but not 0x2, so a listener-only change skips every
        // read of mData.
        if ((dirtyFlags & 0x7dL) != 0) {
                if ((dirtyFlags & 0x49L) != 0) {
                        // When mData is null, the locals keep their defaults: null strings and
                        // selected == false.
                        if (mData != null) {
                            // read data.ads
                            dataAds = mData.getAds();
                        }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                        if (mData != null) {
                            // read data.title
                            dataTitle = mData.getTitle();
                        }
                }
                if ((dirtyFlags & 0x45L) != 0) {
                        if (mData != null) {
                            // read data.selected
                            dataSelected = mData.isSelected();
                        }
                    // Picks a branch bit in the local copy only: selected true adds 0x100, which
                    // loads stream_selected_icon below; false adds 0x80, which loads
                    // stream_un_selected_icon.
                    if((dirtyFlags & 0x45L) != 0) {
                        if(dataSelected) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                }
                // The format call runs even when mData is null, and then receives a null count.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (mData != null) {
                            // read data.count
                            dataCount = mData.getCount();
                        }


                        // format @string/stream_count_prefix with data.count
                        androidXDatabindingRootResourcesGetStringStreamCountPrefixMDataCount = java.lang.String.format(this.remainingNum.getResources().getString(R.string.stream_count_prefix), dataCount);
                }
                // As with the count, the price prefix is formatted even when mData is null, with a
                // null price argument.
                if ((dirtyFlags & 0x51L) != 0) {
                        if (mData != null) {
                            // read data.price
                            androidXDatabindingRootResourcesGetStringStreamGoodsPricePrefixMDataPrice = mData.getPrice();
                        }


                        // format @string/stream_goods_price_prefix with data.price
                        androidXDatabindingRootResourcesGetStringStreamGoodsPricePrefix = java.lang.String.format(this.goodsPrice.getResources().getString(R.string.stream_goods_price_prefix), androidXDatabindingRootResourcesGetStringStreamGoodsPricePrefixMDataPrice);
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            selectedIntR0XmipmapStreamUnSelectedIcon = R.mipmap.stream_un_selected_icon;
        }
        if ((dirtyFlags & 0x100L) != 0) {
            selectedIntR0XmipmapStreamSelectedIcon = R.mipmap.stream_selected_icon;
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // Just one of the two icon locals is filled in a pass, and it is the one this ternary
            // picks, because both are keyed on the same dataSelected.
            selectedIntR0XmipmapStreamSelectedIconSelectedR0XmipmapStreamUnSelectedIcon = ((dataSelected) ? (selectedIntR0XmipmapStreamSelectedIcon) : (selectedIntR0XmipmapStreamUnSelectedIcon));
        }

        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goodsName, dataTitle);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goodsPrice, androidXDatabindingRootResourcesGetStringStreamGoodsPricePrefix);
        }
        // Passes mOnClick through as it is, so a null listener is set as null on the root.
        if ((dirtyFlags & 0x42L) != 0) {
            this.rootLayout.setOnClickListener(mOnClick);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adsTextView, dataAds);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remainingNum, androidXDatabindingRootResourcesGetStringStreamCountPrefixMDataCount);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.selectBtn.setImageResource(selectedIntR0XmipmapStreamSelectedIconSelectedR0XmipmapStreamUnSelectedIcon);
        }
    }
    /**
     * The constructor's invalidateAll replaces this with 0x40. Every access shown reads or writes
     * it inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): onClick
        flag 2 (0x4L): data.selected
        flag 3 (0x8L): data.ads
        flag 4 (0x10L): data.price
        flag 5 (0x20L): data.count
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): data.selected is false
        flag 8 (0x100L): data.selected is true
    flag mapping end*/
}
