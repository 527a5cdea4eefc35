/*
 * Shows the summary page after a stream ends. newInstance stores the sp id, icon, name, duration
 * and count as string arguments, and onCreate reads them back through
 * StreamStringUtil.getEffectiveStr. initView, run from onViewCreated, copies them into a
 * StopStreamPageData, binds it to the layout and then lets StopStreamView set up the screen. The
 * remaining overrides only report lifecycle events to the tracing agent around the superclass
 * calls.
 */
package com.galdeza.module.stream.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.StopStreamPageData;
import com.galdeza.module.stream.databinding.FragmentStopStreamBinding;
import com.galdeza.module.stream.frame.presenter.StopStreamPresenter;
import com.galdeza.module.stream.frame.view.StopStreamView;
import com.galdeza.module.stream.util.StreamStringUtil;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 关播Fragment
 **/

public class StopStreamFragment extends MvpFragment<StopStreamView, StopStreamPresenter> {

    /**
     * 关键字常量
     */
    public static final String SP_ID = "spId";
    /**
     * These are the bundle keys shared by newInstance and onCreate, so a value written under a key
     * must be read back under that same key.
     */
    public static final String SP_ICON = "spIcon";
    public static final String SP_NAME = "spName";
    public static final String DURATION = "duration";
    public static final String COUNT= "count";

    public NBSTraceUnit _nbs_trace;

    /**
     * Created on the first initView and reused afterwards, so a re-created view overwrites the
     * same object's fields.
     */
    public StopStreamPageData pageData;

    public FragmentStopStreamBinding binding;

    /**
     * Filled in onCreate only when arguments exist; otherwise they stay null until initView passes
     * them on.
     */
    private String spId;
    private String spIcon;
    private String spName;
    private String duration;
    private String count;
    private StopStreamView mvpView;

    /**
     * The parameter order puts name before icon, but each value goes under its own key, so the
     * order has no effect on what is read back.
     */
    public static StopStreamFragment newInstance(String spId, String spName, String spIcon,
                                                 String duration, String count){
        StopStreamFragment stopStreamFragment = new StopStreamFragment();

        Bundle args = new Bundle();
        args.putString(SP_ID, spId);
        args.putString(SP_ICON, spIcon);
        args.putString(SP_NAME, spName);
        args.putString(DURATION, duration);
        args.putString(COUNT, count);
        stopStreamFragment.setArguments(args);
        return stopStreamFragment;
    }

    @Override
    public StopStreamPresenter createPresenter() {
        return new StopStreamPresenter();
    }

    @Override
    public StopStreamView getMvpView() {
        if (mvpView == null){
            mvpView = new StopStreamView(this);
        }
        return mvpView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            // Each argument is passed through getEffectiveStr before it is kept in its field.
            spId = StreamStringUtil.getEffectiveStr(getArguments().getString(SP_ID));
            spIcon = StreamStringUtil.getEffectiveStr(getArguments().getString(SP_ICON));
            spName = StreamStringUtil.getEffectiveStr(getArguments().getString(SP_NAME));
            duration = StreamStringUtil.getEffectiveStr(getArguments().getString(DURATION));
            count = StreamStringUtil.getEffectiveStr(getArguments().getString(COUNT));
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.StopStreamFragment", container);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stop_stream, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.StopStreamFragment");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is ready here because onCreateView has already inflated it.
        initView();
    }

    protected void initView(){
        if (pageData == null){
            pageData = new StopStreamPageData();
        }
        // A missing or empty count shows as "0"; for example, null becomes "0" while "12" stays
        // "12".
        pageData.setCount(TextUtils.isEmpty(count) ? "0" : count);
        // The duration argument is kept as a raw string and only converted by second2Time when
        // copied into the page data.
        pageData.setDuration(StreamStringUtil.second2Time(duration));
        pageData.setSpId(StreamStringUtil.getEffectiveStr(spId));
        pageData.setSpIcon(StreamStringUtil.getEffectiveStr(spIcon));
        pageData.setSpName(StreamStringUtil.getEffectiveStr(spName));

        // The data is bound before StopStreamView.initView runs, so it is already in place when
        // the view is set up.
        binding.setData(pageData);

        if (getMvpView() != null){
            getMvpView().initView();
        }
    }

    @Override
    public void onPause() {
        // Tracing calls wrap each superclass callback, begin before and end after, so the agent
        // measures the framework work in between.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.StopStreamFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.StopStreamFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.StopStreamFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.StopStreamFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
