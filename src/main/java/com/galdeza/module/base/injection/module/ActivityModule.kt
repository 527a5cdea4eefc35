/*
 * Dagger module supplying the Activity passed to its constructor.
 */
package com.galdeza.module.base.injection.module

import android.app.Activity

import com.galdeza.module.base.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val activity: Activity) {

    /**
     * ActivityScope caches this binding once per component.
     */
    @Provides
    @ActivityScope
    fun providesActivity(): Activity {
        return activity
    }

}
