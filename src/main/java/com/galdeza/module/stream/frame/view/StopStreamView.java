/*
 * Binds the stop-stream fragment's screen. initView loads the avatar from the fragment's page data
 * into its binding and sets a click handler that finishes the host activity. initView returns
 * early while the fragment has no activity, so it must run after attachment.
 */
package com.galdeza.module.stream.frame.view;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.ui.fragment.StopStreamFragment;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StopStreamView implements MvpView {

    private StopStreamFragment fragment;

    public StopStreamView(StopStreamFragment pageFragment) {
        fragment = pageFragment;
    }

    public Context getContext() {
        // Gives null once the fragment is detached, and callers use that as their signal to stop.
        return fragment != null && fragment.getActivity() != null ? fragment.getActivity() : null;
    }

    public void initView() {
        if (getContext() == null)
            return;
        //头像
        RequestOptions options = new RequestOptions();
        // The same circular drawable is used for both the loading placeholder and a failed load.
        options.error(R.drawable.touxiang_circle);
        options.placeholder(R.drawable.touxiang_circle);
        Glide.with(getContext()).load(fragment.pageData.getSpIcon()).apply(options).into(fragment.binding.spIcon);

        fragment.binding.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The activity is checked again because a click can arrive after the fragment has
                // been detached.
                if (fragment != null && fragment.getActivity() != null)
                    fragment.getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
