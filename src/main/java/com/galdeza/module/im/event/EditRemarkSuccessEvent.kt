package com.galdeza.module.im.event

/**
 * 修改备注成功后发送的事件。
 */
data class EditRemarkSuccessEvent(val newRemark: String, val i: Int)
