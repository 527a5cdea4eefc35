/*
 * Builds the information-layer binding from a 20-slot view array and applies three variables to
 * it. The listener goes on the input icon and the chat retry, the top padding goes on the root,
 * and the streaming flag sets the input icon's visibility. Each setter records a dirty bit and
 * asks for a rebind. executeBindings swaps the bits out under the lock and reapplies only the
 * groups whose bit, or the invalidate-all bit 0x8, is present. None of the other views receives a
 * value from this class.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.R;

/**
 * Sets onClick on the input icon and the retry, the top padding, and shows the input icon while streaming.
 */
public class FragmentVideoStreamInfoBindingImpl extends FragmentVideoStreamInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the private constructor: slot 1 becomes
        // inputIcon, slot 12 becomes chatRecyclerView, and so on up to 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.input_icon, 1);
        sViewsWithIds.put(R.id.chat_room_retry, 2);
        sViewsWithIds.put(R.id.minor, 3);
        sViewsWithIds.put(R.id.chat_room_info, 4);
        sViewsWithIds.put(R.id.sp_info, 5);
        sViewsWithIds.put(R.id.sp_icon, 6);
        sViewsWithIds.put(R.id.sp_name, 7);
        sViewsWithIds.put(R.id.fans_count, 8);
        sViewsWithIds.put(R.id.live_room_id, 9);
        sViewsWithIds.put(R.id.viewer_count, 10);
        sViewsWithIds.put(R.id.member_avatar_recycler_view, 11);
        sViewsWithIds.put(R.id.chat_recycler_view, 12);
        sViewsWithIds.put(R.id.chat_room_error, 13);
        sViewsWithIds.put(R.id.chat_room_loading, 14);
        sViewsWithIds.put(R.id.notice_layout, 15);
        sViewsWithIds.put(R.id.room_notice, 16);
        sViewsWithIds.put(R.id.manager_notice, 17);
        sViewsWithIds.put(R.id.join_chat_layout, 18);
        sViewsWithIds.put(R.id.join_chat_text, 19);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentVideoStreamInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root at 0 plus the 19 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentVideoStreamInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments line up with the parent's parameter order, so the slots are read out of order:
        // 12, 13, 4, 14, 2 and onward.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's lookup tag; setRootTag then stores this binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside each of the masks 0x9, 0xa and 0xc, so this one bit forces every
                // group on the next pass.
                mDirtyFlags = 0x8L;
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
        // Dispatches by BR id to the typed setter; an unlisted id returns false so the caller
        // knows it was ignored.
        if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.paddingTop == variableId) {
            setPaddingTop((java.lang.Integer) variable);
        }
        else if (BR.startStreaming == variableId) {
            setStartStreaming((java.lang.Boolean) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClick);
        super.requestRebind();
    }

    @Override
    public void setPaddingTop(@Nullable java.lang.Integer PaddingTop) {
        this.mPaddingTop = PaddingTop;
        // Only bit 0x2 changes, so the next pass redoes the padding and leaves the listeners and
        // visibility alone unless their bits are also set.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.paddingTop);
        super.requestRebind();
    }

    @Override
    public void setStartStreaming(@Nullable java.lang.Boolean StartStreaming) {
        this.mStartStreaming = StartStreaming;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers hear the change at once; the icon changes only when the rebind runs.
        notifyPropertyChanged(BR.startStreaming);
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
            mDirtyFlags = 0;
        }
        // Reads the fields after the flags are cleared; a setter that runs after the swap sets its
        // bit again and triggers another pass.
        android.view.View.OnClickListener onClick = mOnClick;
        java.lang.Integer paddingTop = mPaddingTop;
        java.lang.Boolean startStreaming = mStartStreaming;
        // onClick on the input icon and the chat room retry
        if ((dirtyFlags & 0x9L) != 0) {
            // Runs for mask 0x9, onClick or invalidate all. Example: flags 0x1 set only the
            // listeners, while flags 0x2 skip this block.
            this.inputIcon.setOnClickListener(onClick);
            this.chatRoomRetry.setOnClickListener(onClick);
        }
        // paddingTop on the root
        if ((dirtyFlags & 0xaL) != 0) {
            // safeUnbox maps null to 0. Example: paddingTop 24 gives the root a 24-pixel top
            // padding, and null resets it to 0.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.rootLayout, androidx.databinding.ViewDataBinding.safeUnbox(paddingTop));
        }
        // startStreaming ? input icon VISIBLE : GONE
        if ((dirtyFlags & 0xcL) != 0) {
            // Example: startStreaming true shows the icon; false or null hides it with GONE, which
            // also takes it out of layout.
            this.inputIcon.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(startStreaming) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): paddingTop
        flag 2 (0x4L): startStreaming
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
