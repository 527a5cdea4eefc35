/*
 * Observer base that toggles the BaseView loading indicator around a request and reports failures
 * to it; subclasses supply onNext.
 */
package com.galdeza.module.base.rx

import com.galdeza.module.base.presenter.view.BaseView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseObserver<T> (private val baseView : BaseView): Observer<T> {

    override fun onSubscribe(d: Disposable) {
        baseView.showLoading()
    }

    override fun onComplete() {
        baseView.hideLoading()
    }

    override fun onError(e: Throwable) {
        //请求结束，进行通用处理
        baseView.hideLoading()

        // Server-side failures keep their status and message, while any other error reports status
        // 0 with a fixed message.
        if (e is ResultErrorException) {
            baseView.onError(e.status, e.msg ?: "")
        } else {
            baseView.onError(0, "请求数据错误，请检查网络或稍候再试")
        }
    }
}
