/*
 * Flat-map step that unwraps a CMSBaseResp: a nonzero errorCode becomes a ResultErrorException
 * error, and otherwise only the data payload is emitted.
 */
package com.galdeza.module.base.rx

import com.galdeza.module.base.data.protocol.CMSBaseResp

import io.reactivex.Observable
import io.reactivex.functions.Function

class CMSConvertDataFunc<T> : Function<CMSBaseResp<out T>, Observable<T>> {

    override fun apply(t: CMSBaseResp<out T>): Observable<T> {
        if (t.errorCode != 0) {
            return Observable.error(ResultErrorException(t.errorCode, t.errorMessage))
        }

        return Observable.just(t.data)
    }

}
