/*
 * Abstract base fragment that combines an MVP presenter and data binding, through
 * MvpBindingFragment, with an optional QMUITopBar title bar and NBS instrumentation. After the
 * view is created, setupToolBar looks up the bar by getToolbarId(). It then lets a subclass take
 * it over through onSetupToolBar, or else applies getTitle() and shows the bar. The toolbar field
 * that this step fills is used by addLeft, addRightTextButton and setToolBarVisible. Each
 * lifecycle override reports to NBSFragmentSession around its super call, using the concrete class
 * name.
 */
package com.galdeza.libs.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.galdeza.libs.base.frame.fragment.MvpBindingFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class BindingFragment<V extends MvpView, P extends MvpPresenter<V>, T extends
        ViewDataBinding>
        extends MvpBindingFragment<V, P, Object, T> {
    public NBSTraceUnit _nbs_trace;
    /**
     * Set only by setupToolBar; it stays null when getToolbarId() is not positive, and only
     * setToolBarVisible checks for null.
     */
    private QMUITopBar toolbar;
    
    /**
     * Text applied to the bar when onSetupToolBar returns false.
     */
    public abstract String getTitle();
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that the view tree is in place for findViewById.
        setupToolBar(view);
    }
    
    /**
     * 标题栏的 id，不大于 0 表示没有标题栏
     */
    protected abstract int getToolbarId();
    
    protected void setupToolBar(View view) {
        int toolBarId = getToolbarId();
        if (toolBarId <= 0) {
            return;
        }
        
        toolbar = view.findViewById(toolBarId);
        
        // A subclass returns true to do its own setup. The default false sets the title from
        // getTitle() and makes the bar visible.
        if (!onSetupToolBar(toolbar)) {
            toolbar.setTitle(getTitle());
            toolbar.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Hook for custom bar setup; returning true skips the default title and visibility.
     */
    public boolean onSetupToolBar(QMUITopBar view) {
        return false;
    }
    
    /**
     * Adds a back button to the bar; it needs the toolbar field set, so call it only after
     * onViewCreated, with a positive toolbar id.
     */
    public void addLeft() {
        toolbar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // The enter and exit calls bracket the handler, so the back press runs
                        // inside the instrumented click.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // getActivity() is null once the fragment is detached, so the click then
                        // does nothing.
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }
    
    public Button addRightTextButton(String str) {
        // The added button always takes the id R.id.rightBtn; like addLeft, this needs the toolbar
        // field set.
        return toolbar.addRightTextButton(str,R.id.rightBtn);
    }
    
    public void setToolBarVisible(boolean b) {
        // Does nothing when no bar was set up.
        if (toolbar == null) {
            return;
        }
        toolbar.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Here and in onResume, onCreateView and onCreate, the super call sits between a begin report
     * and an end report, so the instrumentation measures the time spent in super under the
     * subclass's name.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.galdeza.libs.base.ui.BindingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.galdeza.libs.base.ui.BindingFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.galdeza.libs.base.ui.BindingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.galdeza.libs.base.ui.BindingFragment");
    }

    @Override
    public void onPause() {
        // Pause reports once, before super, and passes the current visibility.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.galdeza.libs.base.ui.BindingFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.galdeza.libs.base.ui.BindingFragment");
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The new hint is reported before it is passed on to super.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the create work falls inside the trace, and
        // fragmentOnCreateEnd marks its end.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }
}
