/*
 * Observer base that turns request events into onSuccess and onFailed callbacks, shows the loading
 * state through an optional BaseView, and toasts failures by default. onSubscribe starts loading
 * and onNext hands the item to onSuccess; both normal and failed endings call onEnd. Subclasses
 * override the open hooks to change the toasts or the loading behaviour.
 */
package com.galdeza.module.base.rx

import android.util.Log

import com.galdeza.module.base.presenter.view.BaseView
import com.galdeza.module.base.utils.ToastManager
import com.google.gson.JsonSyntaxException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class OnRequestListener<T> (private val baseView: BaseView? = null): Observer<T> {
    abstract fun onSuccess(bean: T)

    override fun onSubscribe(d: Disposable) {
        onStart()
        Log.e("网络请求:","onSubscribe")
    }

    /**
     * onEnd follows onSuccess, so loading is hidden only after the result is handled; onComplete
     * then calls onEnd again.
     */
    override fun onNext(t: T) {
        onSuccess(t)
        onEnd()
        Log.e("网络请求:","onNext")
    }

    override fun onComplete() {
        onEnd()
        Log.e("网络请求:","onComplete")
    }


    /**
     * Errors split in two: a ResultErrorException keeps the server's status, while other errors
     * map to a status constant. For example, a SocketTimeoutException gives
     * FAILED_STATUS_CODE_NO_NET and reaches onFailedException.
     */
    override fun onError(e: Throwable) {
        if (e is ResultErrorException) {
            onFailed(true, e.status, e.msg ?: "")
        } else {
            val status: Int
            val msg: String
            when (e) {
                is UnknownHostException -> {
                    status = FAILED_STATUS_CODE_NO_NET
                    msg = "网络异常"
                }

                is SocketTimeoutException -> {
                    status = FAILED_STATUS_CODE_NO_NET
                    msg = "网络超时"
                }
                is JsonSyntaxException -> {
                    status = FAILED_STATUS_CODE_OTHER
                    msg = "解析错误"
                }
                else -> {
                    // Only unrecognised errors print their stack trace.
                    e.printStackTrace()
                    status = FAILED_STATUS_CODE_OTHER
                    msg = e.message ?: "未知错误"
                }
            }

            onFailed(false, status, msg)
        }
        onEnd()
    }

    open fun onStart() {
        baseView?.showLoading()
    }

    open fun onEnd() {
        baseView?.hideLoading()
    }

    open fun onFailed(isResultError: Boolean, status: Int, message: String) {
        if (isResultError) {
            onFailedError(status, message)
        } else {
            onFailedException(status, message)
        }
    }

    open fun onFailedError(status: Int, message: String) {
        ToastManager.showMsgToast(message)
    }

    open fun onFailedException(status: Int, message: String) {
        ToastManager.showErrorToast(message)
    }

}
