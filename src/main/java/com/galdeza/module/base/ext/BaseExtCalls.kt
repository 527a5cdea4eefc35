/*
 * Each function passes its observable and observer unchanged to the extension of the same name on
 * that observable and returns what the extension returns. The overloads that take a
 * LifecycleProvider pass it on as the extension's second argument.
 */
package com.galdeza.module.base.ext

import com.galdeza.module.base.data.protocol.BaseResp
import com.galdeza.module.base.data.protocol.CMSBaseResp
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.Observer

// Call forms of the extensions in BaseExt.kt for Kotlin callers (same JVM signatures there, so
// they live in this file).

fun <T> convertExecute(observable: Observable<BaseResp<T>>, subscriber: Observer<T>) =
        observable.convertExecute(subscriber)

fun <T> convertExecute(observable: Observable<BaseResp<T>>, subscriber: Observer<T>, lifecycleProvider: LifecycleProvider<*>) =
        observable.convertExecute(subscriber, lifecycleProvider)

fun <T> rawExecute(observable: Observable<T>, subscriber: Observer<T>) = observable.rawExecute(subscriber)

/**
 * This form takes observables of CMSBaseResp rather than BaseResp.
 */
fun <T> CMSConvertExecute(observable: Observable<CMSBaseResp<T>>, subscriber: Observer<T>) =
        observable.CMSConvertExecute(subscriber)

fun <T> rawExecute(observable: Observable<T>, subscriber: Observer<T>, lifecycleProvider: com.trello.rxlifecycle3.LifecycleProvider<*>) =
        observable.rawExecute(subscriber, lifecycleProvider)
