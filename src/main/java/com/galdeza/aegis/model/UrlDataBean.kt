/*
 * Holds the link addresses returned by getSeller. Each one stays null unless the parsed response
 * sets it.
 */
package com.galdeza.aegis.model

class UrlDataBean {
    var user_manual_url: String? = null
    var service_agreement_url: String? = null
    var privacy_url: String? = null
    var help_url: String? = null
    var about_url: String? = null
    var register_agreement_url //注册协议
            : String? = null
    var three_agreement_url //第三方信息获取说明
            : String? = null
}
