/*
 * Like ConvertBaseFunc, but on code 200 it emits only the data field instead of the whole
 * response; other codes error with ResultErrorException.
 */
package com.galdeza.module.base.rx

import com.galdeza.module.base.data.protocol.BaseResp

import io.reactivex.Observable
import io.reactivex.functions.Function

class ConvertDataFunc<T>() : Function<BaseResp<out T>, Observable<T>> {

    override fun apply(t: BaseResp<out T>): Observable<T> {
        if (t.code != 200) {
            return Observable.error(ResultErrorException(t.code, t.message))
        }

        return Observable.just(t.data)
    }

}
