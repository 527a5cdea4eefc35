/*
 * Sets the mPresenter field of a BaseMvpActivity. injectMembers gets a presenter from the stored
 * Provider and assigns it through the static injectMPresenter, which writes the field directly.
 */
package com.galdeza.module.base.ui.activity;

import com.galdeza.module.base.presenter.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpActivity_MembersInjector<T extends BasePresenter<?>>
    implements MembersInjector<BaseMvpActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseMvpActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BasePresenter<?>> MembersInjector<BaseMvpActivity<T>> create(
      Provider<T> mPresenterProvider) {
    return new BaseMvpActivity_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpActivity<T> instance) {
    // The Provider is read here rather than at construction, so the presenter is obtained only
    // when injection runs.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <T extends BasePresenter<?>> void injectMPresenter(
      BaseMvpActivity<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
