package com.galdeza.aegis.model

/**
 * The user the account server returns on login.
 */
class UserData {
    /**
     * Every field is nullable. A reply may leave any of them unset.
     */
    var uid: String? = null
    var token: String? = null
    var faceUrl: String? = null
    var mobile: String? = null
    var nickName: String? = null
    var wxUid: String? = null
    var qqUid: String? = null
    var sinaUid: String? = null
    var countryCode: String? = null
}
