/*
 * Resolves the camera page's eight views into a binding and pushes two variables onto them. The
 * click listener goes to the camera switch, start and stop buttons, and the start flag decides
 * whether the start button is shown. Each setter stores its value, sets its dirty bit and requests
 * a rebind. executeBindings takes and clears the bits under the lock and touches only the views
 * whose bit, or the invalidate-all bit, is set.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.R;

/**
 * Sets onClick on the three buttons and hides the start button once the stream has started.
 */
public class FragmentVideoStreamBindingImpl extends FragmentVideoStreamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the bindings array; the constructor reads slots 1 to 7 back
        // by these numbers, so changing a number here means changing the matching cast there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.switch_camera, 1);
        sViewsWithIds.put(R.id.start_stream, 2);
        sViewsWithIds.put(R.id.stop_stream, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.camera_preview_surface_view, 5);
        sViewsWithIds.put(R.id.anchor_signing_agreement, 6);
        sViewsWithIds.put(R.id.error_text, 7);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentVideoStreamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 for the root LinearLayout and 1 to 7 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentVideoStreamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.galdeza.module.stream.ui.widget.CameraPreviewFrameView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which both masks in executeBindings include, so the next pass
                // applies the listener and the visibility.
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
        // Unknown ids fall through and return false; a value of the wrong type makes the cast
        // throw ClassCastException.
        if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.startStream == variableId) {
            setStartStream((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        // Bits are ORed, so several setter calls before one rebind are handled together by a
        // single executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClick);
        super.requestRebind();
    }

    @Override
    public void setStartStream(@Nullable java.lang.Boolean StartStream) {
        this.mStartStream = StartStream;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of BR.startStream are notified at once, while the view update waits for the
        // requested rebind.
        notifyPropertyChanged(BR.startStream);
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
        // Snapshots the two fields after the flags are cleared; a setter that runs meanwhile sets
        // its bit again and gets its own rebind.
        android.view.View.OnClickListener onClick = mOnClick;
        java.lang.Boolean startStream = mStartStream;
        // onClick on the camera switch, start and stop buttons
        if ((dirtyFlags & 0x5L) != 0) {
            // Mask 0x5 is onClick (0x1) or invalidate all (0x4); a null listener removes the click
            // listeners from all three buttons.
            this.switchCamera.setOnClickListener(onClick);
            this.startStream.setOnClickListener(onClick);
            this.stopStream.setOnClickListener(onClick);
        }
        // startStream ? start button GONE : VISIBLE
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns null into false. Mask 0x6 is startStream (0x2) or invalidate all
            // (0x4). Example: startStream true gives GONE; null or false gives VISIBLE.
            this.startStream.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(startStream) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): startStream
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
