/*
 * Turns isDefaultTag into the look of a tag. When it is true, the delete icon is GONE and the name
 * gets the stream_tag_default background with the stream_color_999999 text color. When it is
 * false, or null unboxed to false, the delete icon is VISIBLE and the name gets
 * stream_tag_selected with stream_color_48A7F9. setIsDefaultTag sets bit 0x1 and requests a
 * rebind; executeBindings clears the flags under the lock and applies all three view properties
 * together. There are no observed fields, so onFieldChange returns false.
 */
package com.galdeza.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.BR;
import com.galdeza.module.stream.R;

public class ItemTagWithDeleteBindingImpl extends ItemTagWithDeleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All three views carry binding tags, so none has to be looked up by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ItemTagWithDeleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root in 0, the name in 1, the delete icon in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTagWithDeleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, because the only variable is a plain Boolean.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagDelete.setTag(null);
        this.tagName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside mask 0x3, so an invalidation reapplies visibility, background
                // and text color.
                mDirtyFlags = 0x2L;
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
        // Any other variable id returns false. A value that is not a Boolean fails the cast.
        if (BR.isDefaultTag == variableId) {
            setIsDefaultTag((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsDefaultTag(@Nullable Boolean IsDefaultTag) {
        this.mIsDefaultTag = IsDefaultTag;
        synchronized(this) {
            // Sets 0x1, which is part of mask 0x3, so the next pass redraws all three properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDefaultTag);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isDefaultTag = mIsDefaultTag;
        int tagNameAndroidColorStreamColor48A7F9TagNameAndroidColorStreamColor999999 = 0;
        boolean androidXDatabindingViewDataBindingSafeUnboxIsDefaultTag = false;
        android.graphics.drawable.Drawable tagNameAndroidDrawableStreamTagDefaultTagNameAndroidDrawableStreamTagSelected = null;
        int tagDeleteVisibilityIsDefaultTag8 = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // read ViewDataBinding.safeUnbox(isDefaultTag)
                androidXDatabindingViewDataBindingSafeUnboxIsDefaultTag = androidx.databinding.ViewDataBinding.safeUnbox(isDefaultTag);
            // These branch bits are set only in the local copy and are not read again in this
            // method.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxIsDefaultTag) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read ViewDataBinding.safeUnbox(isDefaultTag) ? @color/stream_color_999999 : @color/stream_color_48A7F9
                tagNameAndroidColorStreamColor48A7F9TagNameAndroidColorStreamColor999999 = ((androidXDatabindingViewDataBindingSafeUnboxIsDefaultTag) ? (getColorFromResource(tagName, R.color.stream_color_999999)) : (getColorFromResource(tagName, R.color.stream_color_48A7F9)));
                // read ViewDataBinding.safeUnbox(isDefaultTag) ? @drawable/stream_tag_default : @drawable/stream_tag_selected
                tagNameAndroidDrawableStreamTagDefaultTagNameAndroidDrawableStreamTagSelected = ((androidXDatabindingViewDataBindingSafeUnboxIsDefaultTag) ? (AppCompatResources.getDrawable(tagName.getContext(), R.drawable.stream_tag_default)) : (AppCompatResources.getDrawable(tagName.getContext(), R.drawable.stream_tag_selected)));
                // read ViewDataBinding.safeUnbox(isDefaultTag) ? View.GONE : View.VISIBLE
                tagDeleteVisibilityIsDefaultTag8 = ((androidXDatabindingViewDataBindingSafeUnboxIsDefaultTag) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The three setters share one mask, so they are always applied together and cannot drift
        // apart.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tagDelete.setVisibility(tagDeleteVisibilityIsDefaultTag8);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tagName, tagNameAndroidDrawableStreamTagDefaultTagNameAndroidDrawableStreamTagSelected);
            this.tagName.setTextColor(tagNameAndroidColorStreamColor48A7F9TagNameAndroidColorStreamColor999999);
        }
    }
    /**
     * Replaced with 0x2 by the constructor's invalidateAll; every access shown holds the object's
     * lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isDefaultTag
        flag 1 (0x2L): invalidate all
        flags 2-3 (0x4L, 0x8L): text color branches
        flags 4-5 (0x10L, 0x20L): background drawable branches
        flags 6-7 (0x40L, 0x80L): delete icon visibility branches
    flag mapping end*/
}
