/*
 * Extension helpers that run Rx observables off the main thread and deliver results on it, plus
 * view listener shortcuts. Each execute variant first flatMaps the response through a conversion
 * function and then hands the stream to rawExecute. rawExecute subscribes on the IO scheduler and
 * observes on the Android main thread. The lifecycle-aware overloads insert bindToLifecycle
 * between those two steps.
 */
package com.galdeza.module.base.ext

import android.view.View
import android.widget.Button
import android.widget.EditText

import com.galdeza.module.base.data.protocol.BaseResp
import com.galdeza.module.base.data.protocol.CMSBaseResp
import com.galdeza.module.base.rx.CMSConvertDataFunc
import com.galdeza.module.base.rx.ConvertBaseFunc
import com.galdeza.module.base.rx.ConvertDataFunc
import com.galdeza.module.base.widgets.DefaultTextWatcher
import com.trello.rxlifecycle3.LifecycleProvider

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Observable<BaseResp<T>>.execute(subscriber: Observer<BaseResp<T>>) {
    flatMap(ConvertBaseFunc()).rawExecute(subscriber)
}

fun <T> Observable<BaseResp<T>>.execute(subscriber: Observer<BaseResp<T>>, lifecycleProvider: LifecycleProvider<*>) {
    flatMap(ConvertBaseFunc()).rawExecute(subscriber, lifecycleProvider)
}

fun <T> Observable<BaseResp<T>>.convertExecute(subscriber: Observer<T>) {
    flatMap(ConvertDataFunc()).rawExecute(subscriber)
}

fun <T> Observable<CMSBaseResp<T>>.CMSConvertExecute(subscriber: Observer<T>) {
    flatMap(CMSConvertDataFunc()).rawExecute(subscriber)
}

fun <T> Observable<BaseResp<T>>.convertExecute(subscriber: Observer<T>, lifecycleProvider: LifecycleProvider<*>) {
    flatMap(ConvertDataFunc()).rawExecute(subscriber, lifecycleProvider)
}

/**
 * The RxLifecycle transformer ends the stream at the provider's matching lifecycle event, so the
 * subscriber stops getting results after that point.
 */
fun <T> Observable<T>.rawExecute(subscriber: Observer<T>, lifecycleProvider: LifecycleProvider<*>) {
    subscribeOn(Schedulers.io()).compose(lifecycleProvider.bindToLifecycle<T>()).
            observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
}

fun <T> Observable<T>.rawExecute(subscriber: Observer<T>) {
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
}

/**
 * Returns the same view so calls can be chained.
 */
fun View.onClick(listener: View.OnClickListener): View{
    this.setOnClickListener(listener)
    return this
}

fun View.onClick(method: () -> Unit): View{
    this.setOnClickListener(View.OnClickListener {
        method.invoke()
    })
    return this
}

/**
 * On every text change in et, this runs method again and sets this button's enabled state to its
 * result. The state is not set until the first change.
 */
fun Button.enable(et:EditText, method: () -> Boolean){
    et.addTextChangedListener(object : DefaultTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            this@enable.isEnabled = method()
        }
    })
}
