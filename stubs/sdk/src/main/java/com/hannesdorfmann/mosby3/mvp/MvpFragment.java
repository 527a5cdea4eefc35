// Stand-in for Mosby 3 mvp 3.1.1 on AndroidX (the served aar is Support-Library based): fragment that creates its presenter and attaches the view while its view exists.
package com.hannesdorfmann.mosby3.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment implements MvpView {

    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter returned from createPresenter() is null. Fragment is " + this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(getMvpView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every onDestroy. The library keeps the presenter over configuration changes
        // instead of destroying it.
        presenter.destroy();
    }

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }
}
