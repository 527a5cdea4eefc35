/*
 * Dagger module exposing the constructor's Context as a singleton binding.
 */
package com.galdeza.module.base.injection.module

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Description: AppModule
 */
@Module
class AppModule(private val context: Context) {
    @Provides
    @Singleton
    fun providesContext() = context
}
