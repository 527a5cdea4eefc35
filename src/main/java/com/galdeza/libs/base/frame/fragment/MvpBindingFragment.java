/*
 * Adds a data-binding layer on top of MvpFragment: the layout is inflated through DataBindingUtil
 * and the binding receives a data object through ReflectUtil under the name setData. That object
 * comes from initLayoutData, whose default is ReflectUtil.instance(2, this). It is cached in data,
 * so the binding and any later getViewData callers share one instance. Each lifecycle override
 * wraps its super call in NBSFragmentSession or NBSTraceEngine calls. Because MvpFragment
 * overrides the same callbacks with the same calls, each of those calls runs twice, once at each
 * level.
 */
package com.galdeza.libs.base.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.libs.base.frame.ReflectUtil;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

abstract public class MvpBindingFragment<V extends MvpView, P extends MvpPresenter<V>, D, T extends ViewDataBinding>  extends MvpFragment<V, P> {

    public NBSTraceUnit _nbs_trace;
    /**
     * Null until onCreateView has run.
     */
    public T binding;
    public D data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpBindingFragment", container);

        // The parent onCreateView is replaced rather than called, so the layout is inflated only
        // once and comes back as a binding.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

        // getViewData creates the data on first use, so the data exists before the binding sees
        // it.
        ReflectUtil.invoke(binding, "setData", getViewData());

        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpBindingFragment");
        return root;
    }

    /**
     * Subclasses can override this to supply the data object themselves instead of relying on the
     * reflective default.
     */
    protected D initLayoutData() {
        return ReflectUtil.instance(2, this);
    }

    public D getViewData() {
        // Lazy creation: initLayoutData runs only while data is null, and data can also be
        // assigned directly because the field is public.
        if(null == data) {
            data = initLayoutData();
        }

        return data;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the work done there falls between this start and
        // the end mark that follows.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpBindingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpBindingFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.galdeza.libs.base.frame.fragment.MvpBindingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpBindingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before super applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
