/*
 * Adds data binding on top of MvpViewStateFragment: the layout is inflated through DataBindingUtil
 * into binding. When the view state is created, its view data is passed to the binding through
 * ReflectUtil under the name setData. createViewState reads binding, so onCreateView has to run
 * before it for the data to reach the layout. Each lifecycle override wraps its super call in
 * NBSFragmentSession or NBSTraceEngine calls under this class's name.
 */
package com.galdeza.libs.base.frame.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.libs.base.frame.ReflectUtil;
import com.galdeza.libs.base.frame.state.MvpViewState;
import com.galdeza.libs.base.frame.view.MvpStateView;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public abstract class MvpViewStateBindingFragment<V extends MvpStateView<D>, P extends MvpPresenter<V>, D extends Parcelable, T extends ViewDataBinding> extends MvpViewStateFragment<V, P, D> {
    public NBSTraceUnit _nbs_trace;
    /**
     * Null until onCreateView runs; createViewState depends on it being set.
     */
    public T binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateBindingFragment", container);
        // The parent onCreateView is replaced rather than called, so the layout is inflated only
        // once and comes back as a binding.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateBindingFragment");
        return root;
    }

    @NonNull
    @Override
    public MvpViewState<V, D> createViewState() {
        // super fills the viewState field on first use and keeps it, so a repeated call reuses the
        // same state but passes its data to the binding again.
        super.createViewState();

        // Reads the inherited viewState field that super.createViewState has just filled, so the
        // binding and the state share one data object.
        ReflectUtil.invoke(binding, "setData", viewState.getViewData());

        return viewState;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the work done there falls inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Reports the pause with the current isVisible() value before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin and end calls bracket super.onResume so its duration is recorded.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateBindingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateBindingFragment");
    }

    @Override
    public void onStart() {
        // Start is marked through getInstance() and the end through a static call, with
        // super.onStart between them.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateBindingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateBindingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before super applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
