/*
 * Abstract binding of activity_logout_account holding final references to five views and a
 * bindable click listener. The subclass supplies the views through the constructor and implements
 * setClick; getClick reads the stored field.
 */
package com.galdeza.aegis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_logout_account (data binding's generated shape, written by hand); the
 * cancel button and the terms link call the click variable.
 */
public abstract class ActivityLogoutAccountBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btLogoutAccount;

  @NonNull
  public final android.widget.CheckBox checkbox;

  @NonNull
  public final android.widget.FrameLayout fragment;

  @NonNull
  public final com.galdeza.module.base.widgets.HeaderBar mSettingHeaderBar;

  @NonNull
  public final android.widget.TextView tvProtocol;

  @Bindable
  protected View.OnClickListener mClick;

  /**
   * The views arrive in alphabetical order of field name, not in their slot order in the subclass.
   */
  protected ActivityLogoutAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btLogoutAccount, android.widget.CheckBox checkbox, android.widget.FrameLayout fragment,
      com.galdeza.module.base.widgets.HeaderBar mSettingHeaderBar, android.widget.TextView tvProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLogoutAccount = btLogoutAccount;
    this.checkbox = checkbox;
    this.fragment = fragment;
    this.mSettingHeaderBar = mSettingHeaderBar;
    this.tvProtocol = tvProtocol;
  }

  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    // Null until a listener is set.
    return mClick;
  }
}
