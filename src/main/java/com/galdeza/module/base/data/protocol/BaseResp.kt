package com.galdeza.module.base.data.protocol

//服务器返回数据
data class BaseResp<out T>(val code: Int, val message: String?, val data: T)
