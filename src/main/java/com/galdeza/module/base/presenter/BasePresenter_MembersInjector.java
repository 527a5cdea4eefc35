/*
 * Fills the lifecycleProvider and context fields of a BasePresenter after it is built.
 * injectMembers takes one value from each stored Provider and passes it to the static inject
 * methods. Those methods assign the fields directly, so the fields must be reachable from this
 * package.
 */
package com.galdeza.module.base.presenter;

import android.content.Context;

import com.galdeza.module.base.presenter.view.BaseView;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class BasePresenter_MembersInjector<T extends BaseView> implements MembersInjector<BasePresenter<T>> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;
  private final Provider<Context> contextProvider;

  /**
   * The providers are only stored here. No value is fetched until injectMembers runs.
   */
  public BasePresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static <T extends BaseView> MembersInjector<BasePresenter<T>> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider) {
    return new BasePresenter_MembersInjector<T>(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(BasePresenter<T> instance) {
    // Both Providers are queried on each call, so every presenter injected receives whatever they
    // return at that moment.
    injectLifecycleProvider(instance, lifecycleProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * The static setters let a caller inject a given value without going through a Provider.
   */
  public static <T extends BaseView> void injectLifecycleProvider(
      BasePresenter<T> instance, LifecycleProvider<?> lifecycleProvider) {
    instance.lifecycleProvider = lifecycleProvider;
  }

  public static <T extends BaseView> void injectContext(BasePresenter<T> instance, Context context) {
    instance.context = context;
  }
}
