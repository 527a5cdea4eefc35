/*
 * Wraps the stream activity as an MVP view; its only behavior is a private getContext that returns
 * that activity.
 */
package com.galdeza.module.stream.frame.view;

import android.content.Context;

import com.galdeza.module.stream.ui.activity.StreamActivity;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public class StreamView implements MvpView {

    private StreamActivity activity;

    public StreamView(StreamActivity streamActivity) {
        activity = streamActivity;
    }

    private Context getContext() {
        return activity;
    }
}
