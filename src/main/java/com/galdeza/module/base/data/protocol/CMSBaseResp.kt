/*
 * Generic response wrapper whose data, unlike BaseResp's, may be null.
 */
package com.galdeza.module.base.data.protocol

data class CMSBaseResp<out T>(val errorCode: Int, val errorMessage: String?, val data: T?)
