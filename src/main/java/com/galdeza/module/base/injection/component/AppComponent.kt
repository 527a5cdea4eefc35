/*
 * Singleton Dagger component built from AppModule that exposes the application Context.
 */
package com.galdeza.module.base.injection.component

import android.content.Context

import com.galdeza.module.base.injection.module.AppModule

import dagger.Component

import javax.inject.Singleton

/**
 * Description: appComponent
 */
@Singleton
@Component(modules = [(AppModule::class)])
interface AppComponent {
    /**
     * Provision method that lets dependent components get the Context.
     */
    fun context(): Context
}
