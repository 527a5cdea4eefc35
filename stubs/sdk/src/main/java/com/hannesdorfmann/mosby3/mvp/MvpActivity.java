// Stand-in for Mosby 3 mvp 3.1.1 on AndroidX (the served aar is Support-Library based): activity that creates its presenter and attaches the view.
package com.hannesdorfmann.mosby3.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity
        implements MvpView {

    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter returned from createPresenter() is null. Activity is " + this);
        }
        presenter.attachView(getMvpView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // This runs on every onDestroy. The library keeps the presenter over configuration changes
        // and destroys it only when the activity finishes.
        presenter.destroy();
    }

    @NonNull
    public abstract P createPresenter();

    @NonNull
    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public V getMvpView() {
        return (V) this;
    }
}
