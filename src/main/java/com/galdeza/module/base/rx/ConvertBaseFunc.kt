/*
 * Flat-map step that passes a BaseResp through whole when code is 200, and otherwise fails with a
 * ResultErrorException carrying its code and message.
 */
package com.galdeza.module.base.rx

import com.galdeza.module.base.data.protocol.BaseResp

import io.reactivex.Observable
import io.reactivex.functions.Function

class ConvertBaseFunc<T> : Function<BaseResp<out T>, Observable<BaseResp<out T>>> {

    override fun apply(t: BaseResp<out T>): Observable<BaseResp<out T>> {
        if (t.code != 200) {
            return Observable.error(ResultErrorException(t.code, t.message))
        }

        return Observable.just(t)
    }

}
