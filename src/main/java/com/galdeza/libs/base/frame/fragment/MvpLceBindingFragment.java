/*
 * Adds data binding on top of MvpLceFragment: onCreateView inflates getLayoutId through
 * DataBindingUtil and stores the result in binding. Unlike MvpBindingFragment, it passes no data
 * into the binding, so subclasses must set binding variables themselves. Each lifecycle override
 * wraps its super call in NBSFragmentSession or NBSTraceEngine calls under this class's name.
 */
package com.galdeza.libs.base.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public abstract class MvpLceBindingFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>, T extends ViewDataBinding> extends MvpLceFragment<CV, M, V, P> {

    public NBSTraceUnit _nbs_trace;
    /**
     * Null until onCreateView runs; the root of this binding is the fragment's view.
     */
    public T binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpLceBindingFragment", container);
        // Inflated with attachToRoot false because the fragment manager attaches the root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpLceBindingFragment");
        return root;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the work done there falls between the start and
        // the end mark.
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
                "com.galdeza.libs.base.frame.fragment.MvpLceBindingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpLceBindingFragment");
    }

    @Override
    public void onStart() {
        // Start is marked through getInstance() and the end through a static call, with
        // super.onStart between them.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpLceBindingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpLceBindingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before super applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
