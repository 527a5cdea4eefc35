/*
 * Base on the mosby3 view-state fragment whose state type is MvpViewState<V, D> wrapping a
 * Parcelable D. The view, presenter and layout data come from ReflectUtil.instance with the
 * indexes 0, 1 and 2. createViewState builds the state once from initLayoutData and caches it in
 * viewState, and getViewData reads the data back through getViewState. getMvpView caches its view
 * the same way. Each lifecycle override brackets its super call with NBSFragmentSession or
 * NBSTraceEngine calls under this class's name.
 */
package com.galdeza.libs.base.frame.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdeza.libs.base.frame.ReflectUtil;
import com.galdeza.libs.base.frame.state.MvpViewState;
import com.galdeza.libs.base.frame.view.MvpStateView;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public abstract class MvpViewStateFragment<V extends MvpStateView<D>, P extends MvpPresenter<V>,D extends Parcelable> extends com.hannesdorfmann.mosby3.mvp.viewstate.MvpViewStateFragment<V,P,MvpViewState<V, D>> {
    public NBSTraceUnit _nbs_trace;
    /**
     * Cached result of createView, filled on the first getMvpView call.
     */
    public V view;
    /**
     * Shared with subclasses such as MvpViewStateBindingFragment, which read it after calling
     * super.createViewState.
     */
    public MvpViewState<V, D> viewState;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateFragment", container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View root = inflater.inflate(getLayoutId(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateFragment");
        return root;
    }

    public V createView() {
        return ReflectUtil.instance(0, getClass(), this);
    }

    @NonNull
    @Override
    public P createPresenter() {
        return ReflectUtil.instance(1, this);
    }

    protected D initLayoutData() {
        // Subclasses can override this to build the data themselves; its result becomes the
        // content of the view state.
        return ReflectUtil.instance(2, this);
    }

    protected MvpViewState<V, D> initViewState() {
        // Builds new data on every call; createViewState calls it only while viewState is null.
        return new MvpViewState<V, D>(initLayoutData());
    }

    @NonNull
    @Override
    public MvpViewState<V, D> createViewState() {
        // Once the field is set, later calls return that same object, so initLayoutData runs at
        // most once while the field stays non-null.
        if(null == viewState) {
            viewState = initViewState();
        }
        return viewState;
    }

    public D getViewData(){
        // Goes through the base class's getViewState rather than the viewState field, so it
        // returns whatever state the base class currently holds.
        return getViewState().getViewData();
    }

    @NonNull
    @Override
    public V getMvpView() {
        // Lazy creation ensures that repeated calls return one view instance.
        if(null == view) {
            view = createView();
        }

        return view;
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateFragment");
    }

    @Override
    public void onStart() {
        // Start is marked through getInstance() and the end through a static call, with
        // super.onStart between them.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpViewStateFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before super applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
