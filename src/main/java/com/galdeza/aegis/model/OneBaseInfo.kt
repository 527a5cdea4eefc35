package com.galdeza.aegis.model

/**
 * A reply of the account server carrying data.
 */
class OneBaseInfo<T> : NoDataOneBaseInfo() {
    /**
     * data is nullable and is not tied to errorCode. Check both before use.
     */
    var data: T? = null
}
