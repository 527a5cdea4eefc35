package com.galdeza.module.base.ext

import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.Observer

/** rawExecute in the call form with the observable first and a lifecycle provider. */
fun <T> rawExecute(observable: Observable<T>, subscriber: Observer<T>, lifecycleProvider: LifecycleProvider<*>) =
        observable.rawExecute(subscriber, lifecycleProvider)
