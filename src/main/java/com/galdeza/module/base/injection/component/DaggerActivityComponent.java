/*
 * Builds the per-screen object graph from an ActivityModule, a LifecycleProviderModule and the
 * app-wide AppComponent, and Builder.build requires all three. The Activity is created once per
 * component and then cached. The Context is fetched from AppComponent on every call, and the
 * lifecycle provider is asked of its module anew on every call. Builder collects the inputs in any
 * order, then build checks them and initialize copies them into the component.
 */
package com.galdeza.module.base.injection.component;

import android.app.Activity;
import android.content.Context;

import com.galdeza.module.base.injection.module.ActivityModule;
import com.galdeza.module.base.injection.module.ActivityModule_ProvidesActivityFactory;
import com.galdeza.module.base.injection.module.LifecycleProviderModule;
import com.galdeza.module.base.injection.module.LifecycleProviderModule_ProvidesLifecycleProviderFactory;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private AppComponent appComponent;

  private Provider<Activity> providesActivityProvider;

  private LifecycleProviderModule lifecycleProviderModule;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck makes providesActivity run only at the first activity() call, and later calls on
    // this component return the same Activity.
    this.providesActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvidesActivityFactory.create(builder.activityModule));
    this.appComponent = builder.appComponent;
    this.lifecycleProviderModule = builder.lifecycleProviderModule;
  }

  @Override
  public Activity activity() {
    return providesActivityProvider.get();
  }

  @Override
  public Context context() {
    // A null from AppComponent throws a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        appComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LifecycleProvider<?> lifecycleProvider() {
    // Nothing is cached here: each call runs the module's provides method again.
    return LifecycleProviderModule_ProvidesLifecycleProviderFactory.proxyProvidesLifecycleProvider(
        lifecycleProviderModule);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private LifecycleProviderModule lifecycleProviderModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing input fails with an IllegalStateException that names the first missing one,
     * checked in the order activity, lifecycle, app.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (lifecycleProviderModule == null) {
        throw new IllegalStateException(
            LifecycleProviderModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null is rejected here at the setter, not later in build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder lifecycleProviderModule(LifecycleProviderModule lifecycleProviderModule) {
      this.lifecycleProviderModule = Preconditions.checkNotNull(lifecycleProviderModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
