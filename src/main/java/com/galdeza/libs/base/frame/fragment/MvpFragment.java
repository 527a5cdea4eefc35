/*
 * Base on the mosby3 MvpFragment that inflates getLayoutId and supplies the view and presenter
 * mosby asks for. The view comes from ReflectUtil.instance(0, getClass(), this) and the presenter
 * from ReflectUtil.instance(1, this). getMvpView builds the view once and caches it in view, while
 * createPresenter makes a new presenter on every call. Each lifecycle override brackets its super
 * call with NBSFragmentSession or NBSTraceEngine calls under this class's name.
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
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

abstract public class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends com.hannesdorfmann.mosby3.mvp.MvpFragment<V, P> {

    public NBSTraceUnit _nbs_trace;
    /**
     * Cached result of createView, filled on the first getMvpView call; it is public, so outside
     * code can also replace it.
     */
    public V view;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpFragment", container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View root = inflater.inflate(getLayoutId(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpFragment");
        return root;
    }

    /**
     * Unlike createPresenter, this also passes getClass() to ReflectUtil.instance.
     */
    public V createView() {
        return ReflectUtil.instance(0, getClass(), this);
    }

    @NonNull
    @Override
    public P createPresenter() {
        return ReflectUtil.instance(1, this);
    }

    @NonNull
    @Override
    public V getMvpView() {
        // Lazy creation ensures that repeated calls return one view instance rather than building
        // a new one each time.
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
        // The pause is reported with the current isVisible() value before super changes any state.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.galdeza.libs.base.frame.fragment.MvpFragment");
    }

    @Override
    public void onStart() {
        // Start is marked through getInstance() and the end through a static call, with
        // super.onStart between them.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.galdeza.libs.base.frame.fragment.MvpFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.galdeza.libs.base.frame.fragment.MvpFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
