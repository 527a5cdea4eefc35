/*
 * Supplies the module's LifecycleProvider as a Factory. get and provideInstance both end in
 * proxyProvidesLifecycleProvider, which asks the module afresh on every call.
 */
package com.galdeza.module.base.injection.module;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 生命周期LifecycleProvider 提供者
 */
public final class LifecycleProviderModule_ProvidesLifecycleProviderFactory implements Factory<LifecycleProvider<?>> {

  private final LifecycleProviderModule module;

  public LifecycleProviderModule_ProvidesLifecycleProviderFactory(LifecycleProviderModule module) {
    this.module = module;
  }

  @Override
  public LifecycleProvider<?> get() {
    // Nothing is cached here, so each get calls providesLifecycleProvider again.
    return provideInstance(module);
  }

  public static LifecycleProvider<?> provideInstance(LifecycleProviderModule module) {
    return proxyProvidesLifecycleProvider(module);
  }

  public static LifecycleProviderModule_ProvidesLifecycleProviderFactory create(LifecycleProviderModule module) {
    return new LifecycleProviderModule_ProvidesLifecycleProviderFactory(module);
  }

  public static LifecycleProvider<?> proxyProvidesLifecycleProvider(LifecycleProviderModule instance) {
    // A null from the module throws NullPointerException with this message instead of being handed
    // to the caller.
    return Preconditions.checkNotNull(instance.providesLifecycleProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
