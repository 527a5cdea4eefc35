/*
 * Implements the commodity search binding: it finds the layout's views once, then keeps the click
 * listener on five views in step with the onClick variable. mapBindings fills an 18-slot array,
 * and the private constructor hands the slots to the base class in its parameter order, clears the
 * binding tags and schedules a first bind. Each setter and invalidateAll raise bits in mDirtyFlags
 * under the object's lock and request a rebind. executeBindings later takes and clears those bits
 * and writes the listener only when a relevant bit was set.
 */
package com.galdeza.client.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.client.shop.BR;
import com.galdeza.client.shop.R;

public class FragmentCommoditySearchBindingImpl extends FragmentCommoditySearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views with an id but no binding expression take slots 6 to 17; the root and the views
        // with expressions take slots 0 to 5, found through their binding tags.
        sViewsWithIds.put(R.id.search_layout, 6);
        sViewsWithIds.put(R.id.search_view, 7);
        sViewsWithIds.put(R.id.search_history_layout, 8);
        sViewsWithIds.put(R.id.history_title, 9);
        sViewsWithIds.put(R.id.search_history_float_layout, 10);
        sViewsWithIds.put(R.id.history_line, 11);
        sViewsWithIds.put(R.id.typesearch, 12);
        sViewsWithIds.put(R.id.line, 13);
        sViewsWithIds.put(R.id.linesearch, 14);
        sViewsWithIds.put(R.id.refresh_layout, 15);
        sViewsWithIds.put(R.id.search_result_recyclerview, 16);
        sViewsWithIds.put(R.id.fragment_container, 17);
    }

    public FragmentCommoditySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one more than the highest slot index, 17 for fragmentContainer, so the array holds
        // every mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentCommoditySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the base constructor's parameters: clearHistory is slot 3,
        // emptyHistory slot 2 and searchRootLayout slot 0, the root view. A local field count of
        // zero means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.FrameLayout) bindings[17]
                , (android.view.View) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[14]
                , (android.widget.Button) bindings[5]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[15]
                , (android.widget.TextView) bindings[1]
                , (com.qmuiteam.qmui.widget.QMUIFloatLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.appcompat.widget.SearchView) bindings[7]
                , (android.widget.Button) bindings[4]
                , (android.widget.RelativeLayout) bindings[12]
        );
        // Clears the tags mapBindings used to find these six views, so they hold no binding
        // markers afterwards.
        this.clearHistory.setTag(null);
        this.emptyHistory.setTag(null);
        this.priceChange.setTag(null);
        this.searchCancel.setTag(null);
        this.searchRootLayout.setTag(null);
        this.timeChange.setTag(null);
        // Stores this binding on the root view so that later bind or getBinding calls on it return
        // the same object.
        setRootTag(root);
        // Raises the full-refresh bit, so the first executeBindings applies the listener even if
        // setOnClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 has no variable of its own; it is the full-refresh bit and is part of the
            // 0x3 mask checked in executeBindings.
            mDirtyFlags = 0x2L;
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
        // Any other variable id returns false, telling the caller the variable does not belong to
        // this layout; a value that is not a View.OnClickListener throws ClassCastException at the
        // cast.
        if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        // The field is written before the dirty bit is raised, so a rebind that sees bit 0x1 reads
        // the new listener.
        this.mOnClick = OnClick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClick);
        // The rebind is scheduled rather than run here; executePendingBindings forces it at once.
        super.requestRebind();
    }

    /**
     * Applies the pending variable changes to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags in one locked block means a setter that runs during
            // the bind raises a fresh bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener OnClick = mOnClick;

        // 0x3 covers the onClick bit and the full-refresh bit, so either a new listener or
        // invalidateAll rewires all five views; with neither bit set, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // write result value
            this.clearHistory.setOnClickListener(OnClick);
            // All five views share one listener, which receives the clicked View to tell them
            // apart; a null listener clears their handlers.
            this.emptyHistory.setOnClickListener(OnClick);
            this.priceChange.setOnClickListener(OnClick);
            this.searchCancel.setOnClickListener(OnClick);
            this.timeChange.setOnClickListener(OnClick);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so there is no field change to react to.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): OnClick
        flag 1 (0x2L): null
    flag mapping end*/
}
