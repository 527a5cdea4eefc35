/*
 * Builds the app-wide graph from one AppModule and serves its Context. The Context provider is
 * wrapped in DoubleCheck, so AppModule.providesContext runs only at the first context() call, and
 * every later call returns that same Context.
 */
package com.galdeza.module.base.injection.component;

import android.content.Context;

import com.galdeza.module.base.injection.module.AppModule;
import com.galdeza.module.base.injection.module.AppModule_ProvidesContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> providesContextProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.providesContextProvider =
        DoubleCheck.provider(AppModule_ProvidesContextFactory.create(builder.appModule));
  }

  @Override
  public Context context() {
    return providesContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Calling build without appModule throws IllegalStateException, while appModule(null) already
     * throws NullPointerException at the setter.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
