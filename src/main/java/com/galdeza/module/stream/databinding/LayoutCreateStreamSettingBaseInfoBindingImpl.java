/*
 * Keeps the base-info section of a stream creation form in step with a page data object and an
 * editable flag. Setters and property-change callbacks only set bits in a shared dirty mask under
 * a lock and then ask for a rebind. executeBindings later takes and clears that mask, reads only
 * the data that each set bit needs, and writes the service name, start time, duration, first
 * stream type title and the shop switch into their views. The editable flag alone decides whether
 * the four text rows show a right-hand drawable. The constructor maps the views first, and only
 * then does invalidateAll schedule the first full pass.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.R;

public class LayoutCreateStreamSettingBaseInfoBindingImpl extends LayoutCreateStreamSettingBaseInfoBinding {

    /**
     * There are no included layouts, so the view mapper only needs the id table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions go to slots 6 to 8 of the bindings array. Slots
     * 1 to 5 hold the bound views found by tag, and slot 0 holds the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sp_load_view, 6);
        sViewsWithIds.put(R.id.load_view, 7);
        sViewsWithIds.put(R.id.title_show_in_shop, 8);
    }
    /**
     * The root LinearLayout from slot 0, kept so that its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit layout: 0x1 means data was replaced, 0x2 means pageEditable changed, 0x4 to 0x40 mark
     * single data properties (spData, startTime, duration, typeDataList, showInStore), and 0x80
     * means a full refresh. Higher bits are only set inside executeBindings. Starting at -1 makes
     * hasPendingBindings true before the first pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * Scans the inflated tree into a nine-slot array (indices 0 to 8) and hands it to the private
     * constructor.
     */
    public LayoutCreateStreamSettingBaseInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutCreateStreamSettingBaseInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 is the one used for the page data in
        // setData and onFieldChange. The casts depend on the array order fixed by the id table and
        // the layout tags.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.QMUILoadingView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Switch) bindings[5]
            , (com.qmuiteam.qmui.widget.QMUILoadingView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the binding tags on the root and the bound views keeps a later scan from taking
        // them for unbound markers. setRootTag then links the root back to this binding.
        this.mboundView0.setTag(null);
        this.selectSp.setTag(null);
        this.showInShopSwitch.setTag(null);
        this.startTime.setTag(null);
        this.streamDuration.setTag(null);
        this.streamType.setTag(null);
        setRootTag(root);
        // Sets 0x80 so that the first pass refreshes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x80 alone passes every mask tested in
                // executeBindings, so any pending single bits are already covered.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a setter before the pass runs.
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
        else if (BR.pageEditable == variableId) {
            setPageEditable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.galdeza.module.stream.data.CreateStreamPageData Data) {
        // Moves the slot 0 listener onto the new object, so later property changes on it arrive in
        // onFieldChange. Bit 0x1 then makes every data-driven view refresh.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setPageEditable(@Nullable java.lang.Boolean PageEditable) {
        // This value is not observed, so only a new call to this setter triggers a rebind for it.
        this.mPageEditable = PageEditable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pageEditable);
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
        // BR._all means every property changed, so it is treated the same as replacing the object.
        // A property not listed below, such as title, falls through to false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.spData) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == BR.startTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == BR.duration) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == BR.typeDataList) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == BR.showInStore) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock. A change that arrives during the pass then
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdeza.module.stream.data.CreateStreamPageData data = mData;
        // Every local starts at null, false or 0. With data null, the views get null text and an
        // unchecked switch, and since startTime stays 0 there is no start time text.
        java.lang.String dataTypeDataListGet0Title = null;
        long dataStartTime = 0;
        java.lang.Boolean pageEditable = mPageEditable;
        java.lang.String durationSuffixStringformatDataDurationStreamDurationSuff = null;
        com.galdeza.module.stream.network.model.StreamSpInfo dataSpData = null;
        boolean durationSuffixIsEmptyData = false;
        java.lang.String dataSpDataSpName = null;
        boolean dataStartTimeEqualsZeroStartTim = false;
        java.lang.String durationSuffixData = null;
        boolean booleanDataShowInStore = false;
        java.util.List<com.galdeza.module.stream.data.StreamTypeData> dataTypeDataList = null;
        com.galdeza.module.stream.data.StreamTypeData dataTypeDataListGet0 = null;
        android.graphics.drawable.Drawable pageEditable2BindingUtilsGetDrawableSelectSpGetConte = null;
        android.graphics.drawable.Drawable pageEditable2BindingUtilsGetDrawableStartTimeGetCont = null;
        java.lang.String pageEditableStartTimeStringformatDataStartTimeStreamTimeStartText = null;
        android.graphics.drawable.Drawable pageEditable2BindingUtilsGetDrawableStreamDuration = null;
        boolean pageEditableValue = false;
        android.graphics.drawable.Drawable pageEditable2BindingUtilsGetDrawableStreamType = null;

        // 0xfd covers every data-related bit plus 0x80. A change to pageEditable alone (0x2) skips
        // all data reads.
        if (((dirtyFlags & 0xfdL) != 0)) {

                // Each inner mask is 0x80, plus 0x1, plus that property's own bit. For example,
                // 0xc1 = 0x80 | 0x40 | 0x1 for showInStore.
                if (((dirtyFlags & 0xc1L) != 0)) {
                        if (data != null) {
                            booleanDataShowInStore = data.isShowInStore();
                        }
                }
                if (((dirtyFlags & 0x91L) != 0)) {
                        if (data != null) {
                            durationSuffixData = data.getDuration();
                        }
                        // TextUtils.isEmpty treats null and "" alike, so a missing data object
                        // also counts as an empty duration.
                        durationSuffixIsEmptyData = android.text.TextUtils.isEmpty(durationSuffixData);
                        if((dirtyFlags & 0x91L) != 0) {
                            if(durationSuffixIsEmptyData) {
                                    // Records the branch in the local mask. 0x80000 means the
                                    // duration is empty, and 0x40000 means a formatted suffix is
                                    // built further down.
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }
                }
                if (((dirtyFlags & 0x85L) != 0)) {
                        if (data != null) {
                            // read data.spData
                            dataSpData = data.getSpData();
                        }


                        // A null spData leaves the name null, which clears the text.
                        if (dataSpData != null) {
                            // read data.spData.spName
                            dataSpDataSpName = dataSpData.getSpName();
                        }
                }
                if (((dirtyFlags & 0x89L) != 0)) {
                        if (data != null) {
                            // read data.startTime
                            dataStartTime = data.getStartTime();
                        }


                        // read data.startTime == 0
                        dataStartTimeEqualsZeroStartTim = ((dataStartTime) == (0L));
                        // A startTime of 0 sets 0x200 and skips formatting. Any other value sets
                        // 0x100, so the date is formatted below.
                        if((dirtyFlags & 0x89L) != 0) {
                            if(dataStartTimeEqualsZeroStartTim) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }
                }
                if (((dirtyFlags & 0xa1L) != 0)) {
                        if (data != null) {
                            // read data.typeDataList
                            dataTypeDataList = data.getTypeDataList();
                        }


                        // getFromList returns null for an index out of range, so an empty list
                        // also leaves the title null.
                        if (dataTypeDataList != null) {
                            // read data.typeDataList.get(0)
                            dataTypeDataListGet0 = getFromList(dataTypeDataList, 0);
                        }


                        if (dataTypeDataListGet0 != null) {
                            // read data.typeDataList.get(0).title
                            dataTypeDataListGet0Title = dataTypeDataListGet0.getTitle();
                        }
                }
        }
        // The editable path runs without reading data, so it also runs when data is null.
        if (((dirtyFlags & 0x82L) != 0)) {
            // read pageEditable
            pageEditableValue = androidx.databinding.ViewDataBinding.safeUnbox(pageEditable);
            if((dirtyFlags & 0x82L) != 0) {
                if(pageEditableValue) {
                        // These bits only record which branch was taken.
                        dirtyFlags |= 0x800L | 0x2000L | 0x8000L | 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L | 0x1000L | 0x4000L | 0x10000L;
                }
            }


                // read pageEditable ? @drawable/stream_kbsz_xz : null
                pageEditable2BindingUtilsGetDrawableStartTimeGetCont = pageEditableValue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(startTime.getContext(), R.drawable.stream_kbsz_xz) : null;
                // Each drawable is loaded with its own view's context. When the page is not
                // editable, all four are null, which removes the right-hand drawable.
                pageEditable2BindingUtilsGetDrawableStreamType = pageEditableValue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(streamType.getContext(), R.drawable.stream_kbsz_xz) : null;
                pageEditable2BindingUtilsGetDrawableSelectSpGetConte = pageEditableValue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(selectSp.getContext(), R.drawable.stream_kbsz_xz) : null;
                pageEditable2BindingUtilsGetDrawableStreamDuration = pageEditableValue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(streamDuration.getContext(), R.drawable.stream_kbsz_xz) : null;
        }
        // This has to follow the block above, because 0x100 is set there during the same pass. Any
        // nonzero startTime is formatted with the pattern yyyy-MM-dd HH:mm.
        if ((dirtyFlags & 0x100L) != 0) {
            pageEditableStartTimeStringformatDataStartTimeStreamTimeStartText = com.galdeza.client.shop.utils.DateTimeUtil.formatDateTime(dataStartTime, "yyyy-MM-dd HH:mm");
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            // The stream_duration_suff resource is a format pattern, and the duration text is
            // inserted into it.
            durationSuffixStringformatDataDurationStreamDurationSuff = java.lang.String.format(streamDuration.getResources().getString(R.string.stream_duration_suff), durationSuffixData);
        }
        // Runs whenever startTime was read, so a start time that drops back to 0 replaces the text
        // with null.
        if ((dirtyFlags & 0x89L) != 0) {
            // an unset start time shows no text
            pageEditableStartTimeStringformatDataStartTimeStreamTimeStartText = ((dataStartTimeEqualsZeroStartTim) ? null : (pageEditableStartTimeStringformatDataStartTimeStreamTimeStartText));
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // An empty duration gives null text rather than the suffix pattern with nothing in it.
            durationSuffixStringformatDataDurationStreamDurationSuff = ((durationSuffixIsEmptyData) ? (null) : (durationSuffixStringformatDataDurationStreamDurationSuff));
        }

        // The drawables are only rewritten when the editable flag changed or a full refresh is
        // pending.
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.selectSp, pageEditable2BindingUtilsGetDrawableSelectSpGetConte);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.startTime, pageEditable2BindingUtilsGetDrawableStartTimeGetCont);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.streamDuration, pageEditable2BindingUtilsGetDrawableStreamDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.streamType, pageEditable2BindingUtilsGetDrawableStreamType);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectSp, dataSpDataSpName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // showInStore is read as a primitive, so null data leaves the switch unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.showInShopSwitch, booleanDataShowInStore);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTime, pageEditableStartTimeStringformatDataStartTimeStreamTimeStartText);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streamDuration, durationSuffixStringformatDataDurationStreamDurationSuff);
        }
        // For example, a list with two entries shows the first entry's title, while an empty or
        // null list shows no text.
        if ((dirtyFlags & 0xa1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streamType, dataTypeDataListGet0Title);
        }
    }
}
