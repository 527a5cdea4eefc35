/*
 * Dagger module supplying the given LifecycleProvider, the type the lifecycle-bound execute
 * overloads take.
 */
package com.galdeza.module.base.injection.module

import com.trello.rxlifecycle3.LifecycleProvider

import dagger.Module
import dagger.Provides

@Module
class LifecycleProviderModule(private val lifecycleProvider: LifecycleProvider<*>) {

    /**
     * Unscoped, but it always returns the same constructor instance.
     */
    @Provides
    fun providesLifecycleProvider(): LifecycleProvider<*> {
        return lifecycleProvider
    }

}
