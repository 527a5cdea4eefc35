package com.galdeza.aegis.model

/**
 * A reply of the account server without data: errorCode "0" is success.
 */
open class NoDataOneBaseInfo {
    /**
     * errorCode starts as "", not "0", so a reply with no code does not read as success.
     */
    var errorCode: String = ""
    var errorMessage: String? = null
}
