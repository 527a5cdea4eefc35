/*
 * No-op Observer whose every callback does nothing, for subscriptions whose events are ignored.
 */
package com.galdeza.module.base.rx

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ObserverImp<T> : Observer<T> {
    override fun onComplete() {
    }

    override fun onNext(t: T) {
    }


    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
    }

}
