package com.galdeza.libs.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.libs.base.R;

/**
 * Binding for activity_collection_control. It holds the two TextViews and the click listener
 * variable named onCLick, spelled as BR and the layout use it.
 */
public abstract class ActivityCollectionControlBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvShowTitle;

  /**
   * Written only through setOnCLick; null clears the listener on both views at the next rebind.
   */
  @Bindable
  protected View.OnClickListener mOnCLick;

  protected ActivityCollectionControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCancel, TextView tvShowTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvShowTitle = tvShowTitle;
  }

  /**
   * The subclass stores the listener, marks it dirty and requests a rebind.
   */
  public abstract void setOnCLick(@Nullable View.OnClickListener onCLick);

  @Nullable
  public View.OnClickListener getOnCLick() {
    return mOnCLick;
  }

  /**
   * Uses the default component from DataBindingUtil, which may be null.
   */
  @NonNull
  public static ActivityCollectionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_collection_control, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCollectionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCollectionControlBinding>inflateInternal(inflater, R.layout.activity_collection_control, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the root.
   */
  @NonNull
  public static ActivityCollectionControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_collection_control, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCollectionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCollectionControlBinding>inflateInternal(inflater, R.layout.activity_collection_control, null, false, component);
  }

  public static ActivityCollectionControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCollectionControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from activity_collection_control.
    return (ActivityCollectionControlBinding)bind(component, view, R.layout.activity_collection_control);
  }
}
