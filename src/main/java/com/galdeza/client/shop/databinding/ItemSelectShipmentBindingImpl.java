/*
 * Binds one SelectShipmentBean, a showRemainingText flag, a state string and a click listener onto
 * a shipment-selection row built from 15 views. Setters and the bean's property callbacks only set
 * bits in mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears
 * those bits, recomputes just the values whose bit masks they touch, and pushes them into the
 * views. Derived choices are all made inside that one pass, so every view write happens there:
 * gray or normal plus and minus icons, the checkbox image, visibilities and left padding.
 */
package com.galdeza.client.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.client.shop.BR;
import com.galdeza.client.shop.R;

public class ItemSelectShipmentBindingImpl extends ItemSelectShipmentBinding  {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the views found by id, not by binding tag, fixed slots 10 to 14 in the bindings
        // array; slots 0 to 9 are filled from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shipment_layout, 10);
        sViewsWithIds.put(R.id.iv_order_des_icon, 11);
        sViewsWithIds.put(R.id.tv_order_des_money, 12);
        sViewsWithIds.put(R.id.tv_order_des_money_old, 13);
        sViewsWithIds.put(R.id.view_line, 14);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView9 is used in executeBindings both for its left padding and to reach Resources for
     * the dimension lookup.
     */
    private final android.widget.RelativeLayout mboundView9;

    /**
     * mapBindings walks root and fills an array of 15 slots, which matches the highest index used
     * below, 14.
     */
    public ItemSelectShipmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemSelectShipmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type the superclass constructor expects, so a mismatched
        // layout fails here with ClassCastException. The 1 is the count of observable fields this
        // binding registers, matching local field id 0 used for data in setData and onFieldChange.
        super(bindingComponent, root, 1
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[14]
            );
        // Clears the binding tags that mapBindings used to locate each bound view.
        this.mGoodsAddCalculateImageView.setTag(null);
        this.mGoodsNumTextView.setTag(null);
        this.mGoodsSubCalculateImageView.setTag(null);
        this.mShopCartNormalGoodsCalculateLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.selectShipmentBtn.setTag(null);
        this.tvOrderDesName.setTag(null);
        this.tvOrderDesNumber.setTag(null);
        this.tvOrderDesSpecification.setTag(null);
        // invalidateAll runs last so the first executeBindings pass writes every view once.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all pending bits, including the all-ones initial value, with flag 11 alone; every
     * mask built from incoming bits in executeBindings includes 0x800, so the next pass recomputes
     * and rewrites everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * True while any bit is pending; only executeBindings resets the field to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a BR id to its typed setter; an unknown id changes nothing and returns false, while a
     * value of the wrong type fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showRemainingText == variableId) {
            setShowRemainingText((java.lang.Boolean) variable);
        }
        else if (BR.data == variableId) {
            setData((com.galdeza.client.shop.model.SelectShipmentBean) variable);
        }
        else if (BR.state == variableId) {
            setState((java.lang.String) variable);
        }
        else if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, sets its own bit (0x2 here), notifies observers of this
     * binding and schedules a rebind; the lock guards only the bit update.
     */
    public void setShowRemainingText(@Nullable java.lang.Boolean ShowRemainingText) {
        this.mShowRemainingText = ShowRemainingText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showRemainingText);
        super.requestRebind();
    }
    /**
     * updateRegistration(0, Data) moves the change listener from the previous bean to this one, so
     * later property changes inside the bean reach onFieldChange with local field id 0.
     */
    public void setData(@Nullable com.galdeza.client.shop.model.SelectShipmentBean Data) {
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 is part of every data-derived mask in executeBindings, so replacing the bean
            // refreshes all of its views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setState(@Nullable java.lang.String State) {
        this.mState = State;
        synchronized(this) {
            // Bit 0x4 feeds only the plus-button limit group (mask 0xd85) and the shared reads
            // under 0xff7 and 0xf87.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // Bit 0x8 is tested only by mask 0x808, so a new listener rewires the four clickable
            // views without recomputing any bean value.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.onClick);
        super.requestRebind();
    }

    /**
     * Only local field 0, the bean, is observed; returning true tells the base class a rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.galdeza.client.shop.model.SelectShipmentBean) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each bean property id to its own bit, from editable at 0x10 to num at 0x400; BR._all
     * marks the whole bean with 0x1, and any other property returns false so no rebind is
     * scheduled.
     */
    private boolean onChangeData(com.galdeza.client.shop.model.SelectShipmentBean Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.editable) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == BR.selectedNum) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == BR.send_num) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == BR.refund_num) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == BR.num) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the pending bits in one locked step, so a setter running during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies of the four variables give the whole pass one consistent set of inputs.
        java.lang.Boolean showRemainingText = mShowRemainingText;
        com.galdeza.client.shop.model.SelectShipmentBean data = mData;
        java.lang.String state = mState;
        android.view.View.OnClickListener onClick = mOnClick;
        boolean safeUnboxShowRemainingText = false;
        boolean dataSelected = false;
        java.lang.String dataTitle = null;
        java.lang.String dataSelectedNum = null;
        int intParseIntDataSelectedNum = 0;
        boolean selectedNumAtMostOne = false;
        java.lang.String dataNum = null;
        java.lang.String stringFormatNumXDataNum = null;
        boolean dataEditable = false;
        int dataEditableViewVISIBLEViewGONE = 0;
        int dataEditableViewGONEViewVISIBLE = 0;
        float dataEditableDimension = 0f;
        java.lang.String dataRefundNum = null;
        java.lang.String dataSendNum = null;
        boolean showRemaining = false;
        int showRemainingViewVISIBLEViewGONE = 0;
        java.lang.String remainingShipNum = null;
        boolean stateEqualsPut = false;
        boolean selectedNumReachedLimit = false;
        int subCalculateImage = 0;
        int addCalculateImage = 0;
        int selectShipmentBtnImage = 0;

        // Mask 0xb83 covers data, showRemainingText, selectedNum, send_num, refund_num and
        // invalidate all; safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0xb83L) != 0) {
                // read safeUnbox(showRemainingText)
                safeUnboxShowRemainingText = ViewDataBinding.safeUnbox(showRemainingText);
        }
        // 0xff7 is every incoming bit except onClick's 0x8, so a listener-only change skips all
        // bean reads.
        if ((dirtyFlags & 0xff7L) != 0) {

            if ((dirtyFlags & 0x821L) != 0) {

                    if (data != null) {
                        // read data.isSelected()
                        dataSelected = data.isSelected();
                    }
                if((dirtyFlags & 0x821L) != 0) {
                    // The outcome is recorded as bit 27 or 26 in the local copy only; mDirtyFlags
                    // never receives these branch bits.
                    if(dataSelected) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x841L) != 0) {

                    if (data != null) {
                        // read data.getTitle()
                        dataTitle = data.getTitle();
                    }
            }
            // selectedNum is read under 0xf87, the union of the three groups that need it: the
            // count text (0x881), the plus-button limit (0xd85) and the remaining-count pair
            // (0xb83).
            if ((dirtyFlags & 0xf87L) != 0) {

                    if (data != null) {
                        // read data.getSelectedNum()
                        dataSelectedNum = data.getSelectedNum();
                    }
                // The parsed count is shared by the minus-button test below and the plus-button
                // test after the state check.
                if((dirtyFlags & 0xd85L) != 0) {
                        // read com.galdeza.client.shop.utils.StringUtil.parseInt(data.getSelectedNum())
                        intParseIntDataSelectedNum = com.galdeza.client.shop.utils.StringUtil.parseInt(dataSelectedNum);
                    // Example: a parsed count of 1 or less sets bit 23 and later picks
                    // item_shipment_reduce_gray; a parsed count of 2 sets bit 22 and keeps
                    // item_shipment_reduce_normal.
                    if((dirtyFlags & 0x881L) != 0) {
                            // read (com.galdeza.client.shop.utils.StringUtil.parseInt(data.getSelectedNum())) <= (1)
                            selectedNumAtMostOne = intParseIntDataSelectedNum <= 1;
                        if(selectedNumAtMostOne) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                }
            }
            // The formatted num is shown in tvOrderDesNumber, which is visible only when the bean
            // is not editable.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (data != null) {
                        // read data.getNum()
                        dataNum = data.getNum();
                    }
                    // read com.galdeza.client.shop.utils.StringUtil.formatNumX(data.getNum())
                    stringFormatNumXDataNum = com.galdeza.client.shop.utils.StringUtil.formatNumX(dataNum);
            }
            // One editable flag drives four writes: the calculate layout and checkbox are VISIBLE
            // when editable and GONE otherwise, tvOrderDesNumber does the opposite, and
            // mboundView9's left padding takes R.dimen.dp_47 or R.dimen.dp_15.
            if ((dirtyFlags & 0x811L) != 0) {

                    if (data != null) {
                        // read data.isEditable()
                        dataEditable = data.isEditable();
                    }
                if((dirtyFlags & 0x811L) != 0) {
                    if(dataEditable) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                    // read data.isEditable() ? View.VISIBLE : View.GONE
                    dataEditableViewVISIBLEViewGONE = (dataEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read mboundView9.getResources().getDimension(data.isEditable() ? R.dimen.dp_47 : R.dimen.dp_15)
                    dataEditableDimension = mboundView9.getResources().getDimension((dataEditable) ? (R.dimen.dp_47) : (R.dimen.dp_15));
                    // read data.isEditable() ? View.GONE : View.VISIBLE
                    dataEditableViewGONEViewVISIBLE = (dataEditable) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // The remaining-count line shows only when both
            // StringUtil.showRemainingShipNum(selectedNum, send_num, refund_num) and
            // showRemainingText are true; the non-short-circuit & calls the helper even when
            // showRemainingText is false.
            if ((dirtyFlags & 0xb83L) != 0) {

                    if (data != null) {
                        // read data.getRefund_num()
                        dataRefundNum = data.getRefund_num();
                        // read data.getSend_num()
                        dataSendNum = data.getSend_num();
                    }
                    // read StringUtil.showRemainingShipNum(...) & safeUnbox(showRemainingText)
                    showRemaining = com.galdeza.client.shop.utils.StringUtil.showRemainingShipNum(dataSelectedNum, dataSendNum, dataRefundNum) & safeUnboxShowRemainingText;
                if((dirtyFlags & 0xb83L) != 0) {
                    if(showRemaining) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    showRemainingViewVISIBLEViewGONE = (showRemaining) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // The text uses mask 0xb81, which lacks showRemainingText's 0x2, so toggling that
                // flag changes only visibility and leaves the text alone.
                if((dirtyFlags & 0xb81L) != 0) {
                        // read com.galdeza.client.shop.utils.StringUtil.setRemainingShipNum(data.getSelectedNum(), data.getSend_num(), data.getRefund_num())
                        remainingShipNum = com.galdeza.client.shop.utils.StringUtil.setRemainingShipNum(dataSelectedNum, dataSendNum, dataRefundNum);
                }
            }
        }
        // A state of "2" makes the bean's num the plus-button limit; any other state, null
        // included, makes send_num the limit.
        if ((dirtyFlags & 0xd85L) != 0) {

                // read String.valueOf(2).equals(state)
                stateEqualsPut = (String.valueOf(2)).equals(state);
            if((dirtyFlags & 0xd85L) != 0) {
                if(stateEqualsPut) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // Branch bit 17 was just set in the local copy, so num is read here for the limit even
        // when the 0xc01 group did not run; bit 16 does the same for send_num below.
        if ((dirtyFlags & 0x20000L) != 0) {
                if (data != null) {
                    // read data.getNum()
                    dataNum = data.getNum();
                }
        }
        if ((dirtyFlags & 0x10000L) != 0) {
                if (data != null) {
                    // read data.getSend_num()
                    dataSendNum = data.getSend_num();
                }
        }
        // Example: state "2" with parsed selectedNum 3 and parsed num 3 gives 3 >= 3, so the plus
        // icon becomes item_shipment_add_gray; with parsed num 5 it stays
        // item_shipment_add_normal.
        if ((dirtyFlags & 0xd85L) != 0) {

                // read parseInt(data.getSelectedNum()) >= parseInt(stateEqualsPut ? data.getNum() : data.getSend_num())
                selectedNumReachedLimit = intParseIntDataSelectedNum >= com.galdeza.client.shop.utils.StringUtil.parseInt(stateEqualsPut ? dataNum : dataSendNum);
            if((dirtyFlags & 0xd85L) != 0) {
                if(selectedNumReachedLimit) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                addCalculateImage = (selectedNumReachedLimit) ? (R.mipmap.item_shipment_add_gray) : (R.mipmap.item_shipment_add_normal);
        }
        if ((dirtyFlags & 0x881L) != 0) {
                subCalculateImage = (selectedNumAtMostOne) ? (R.mipmap.item_shipment_reduce_gray) : (R.mipmap.item_shipment_reduce_normal);
        }
        // A selected bean shows a mipmap image and an unselected one a drawable; both go through
        // setImageResource.
        if ((dirtyFlags & 0x821L) != 0) {
                selectShipmentBtnImage = (dataSelected) ? (R.mipmap.item_shipment_checkbox_selected) : (R.drawable.item_shipment_checkbox_normal);
        }
        // Each view write below is guarded by the mask of the values it uses, so a view is touched
        // only when one of its inputs changed; here one listener is set on the plus, count, minus
        // and checkbox views.
        if ((dirtyFlags & 0x808L) != 0) {

            this.mGoodsAddCalculateImageView.setOnClickListener(onClick);
            this.mGoodsNumTextView.setOnClickListener(onClick);
            this.mGoodsSubCalculateImageView.setOnClickListener(onClick);
            this.selectShipmentBtn.setOnClickListener(onClick);
        }
        // The plus icon shares mask 0xd85 with the limit test, so it changes with state,
        // selectedNum, send_num or num.
        if ((dirtyFlags & 0xd85L) != 0) {

            this.mGoodsAddCalculateImageView.setImageResource(addCalculateImage);
        }
        // The count text and minus icon depend only on selectedNum, hence the shared 0x881 mask.
        if ((dirtyFlags & 0x881L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mGoodsNumTextView, dataSelectedNum);
            this.mGoodsSubCalculateImageView.setImageResource(subCalculateImage);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            this.mShopCartNormalGoodsCalculateLayout.setVisibility(dataEditableViewVISIBLEViewGONE);
            // getDimension returns pixels, and the binding adapter applies that value as the left
            // padding of mboundView9.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.mboundView9, dataEditableDimension);
            this.selectShipmentBtn.setVisibility(dataEditableViewVISIBLEViewGONE);
            this.tvOrderDesNumber.setVisibility(dataEditableViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            this.selectShipmentBtn.setImageResource(selectShipmentBtnImage);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderDesName, dataTitle);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderDesNumber, stringFormatNumXDataNum);
        }
        if ((dirtyFlags & 0xb81L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderDesSpecification, remainingShipNum);
        }
        // Visibility uses 0xb83, which includes showRemainingText's 0x2, unlike the text set under
        // 0xb81.
        if ((dirtyFlags & 0xb83L) != 0) {

            this.tvOrderDesSpecification.setVisibility(showRemainingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): showRemainingText
        flag 2 (0x4L): state
        flag 3 (0x8L): onClick
        flag 4 (0x10L): data.editable
        flag 5 (0x20L): data.selected
        flag 6 (0x40L): data.title
        flag 7 (0x80L): data.selectedNum
        flag 8 (0x100L): data.send_num
        flag 9 (0x200L): data.refund_num
        flag 10 (0x400L): data.num
        flag 11 (0x800L): invalidate all
        flags 12-13, 18-21: data.isEditable() false / true
        flags 14-15: remaining ship num shown false / true
        flags 16-17: String.valueOf(2).equals(state) false / true
        flags 22-23: parseInt(data.getSelectedNum()) <= 1 false / true
        flags 24-25: selected num reached its limit false / true
        flags 26-27: data.isSelected() false / true
    flag mapping end*/
}
