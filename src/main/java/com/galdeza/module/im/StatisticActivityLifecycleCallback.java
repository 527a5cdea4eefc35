package com.galdeza.module.im;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by ImInitUtils at start; keeps the application, which the custom-message
 * controllers use to inflate their cards and load their images.
 */
public class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Static so the controllers can reach it without a reference. It is null until an instance is
     * constructed.
     */
    public static Application application;

    public StatisticActivityLifecycleCallback(Application application) {
        // Constructing another instance replaces the stored application.
        StatisticActivityLifecycleCallback.application = application;
    }

    /**
     * All callbacks are empty; registering serves only to keep the application.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
