package com.galdeza.libs.base.frame.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.libs.base.frame.ReflectUtil;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Activity twin of MvpBindingFragment: the layout getLayoutId() is bound into binding before the
 * subclass's onCreate code; view (type argument V, built with this activity), presenter (P) and
 * layout data (D, when it can be made) come by reflection.
 */
public abstract class MvpBindingActivity<V extends MvpView, P extends MvpPresenter<V>, D, B extends ViewDataBinding>
        extends MvpActivity<V, P> {

    public B binding;
    public D data;
    public V view;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is null until this line, so code run inside super.onCreate must not use it.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // setData is called only if the binding has such a method. When D cannot be made, setData
        // receives null.
        ReflectUtil.invoke(binding, "setData", getViewData());
    }

    @NonNull
    @Override
    public P createPresenter() {
        // Index 1 is P in <V, P, D, B>.
        return ReflectUtil.instance(1, this);
    }

    @NonNull
    @Override
    public V getMvpView() {
        if (null == view) {
            // Index 0 is V. Passing this lets V be an inner class of the activity. The result is
            // cached after the first call.
            view = ReflectUtil.instance(0, getClass(), this);
        }
        return view;
    }

    /**
     * Override this when D has no usable constructor.
     */
    protected D initLayoutData() {
        return ReflectUtil.instance(2, this);
    }

    public D getViewData() {
        if (null == data) {
            data = initLayoutData();
        }
        return data;
    }
}
