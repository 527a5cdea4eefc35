/*
 * Fragment base that inflates its layout from getLayoutId() and creates its presenter by
 * reflection instead of in each subclass.
 */
package com.galdeza.libs.base.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdeza.libs.base.frame.ReflectUtil;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

/**
 * Loading/content/error fragment whose layout is getLayoutId() and whose presenter (type argument
 * P) is made by reflection, like MvpFragment.
 */
public abstract class MvpLceFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment<CV, M, V, P> {

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @NonNull
    @Override
    public P createPresenter() {
        // Index 3 is P among <CV, M, V, P>. ReflectUtil walks the concrete class's superclasses
        // for that type argument and calls its no-argument constructor, returning null if it
        // cannot.
        return ReflectUtil.instance(3, this);
    }
}
