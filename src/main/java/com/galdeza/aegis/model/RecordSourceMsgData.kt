/*
 * sourceType and payType start empty and type starts at 0; every other property starts null.
 */
package com.galdeza.aegis.model

class RecordSourceMsgData {
    var sourceType: String = ""
    var type: Int = 0
    var payType: String = ""
    var endTime: String? = null
    var startTime: String? = null
    var sourceId: String? = null
    var remark: String? = null
    var desc: String? = null
    var bankName: String? = null
}
