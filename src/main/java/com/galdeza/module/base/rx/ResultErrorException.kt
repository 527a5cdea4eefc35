package com.galdeza.module.base.rx

/**
 * 创建ResultErrorException
 * @param status 错误编码
 * @param msg 错误信息
 */
class ResultErrorException constructor(
        val status: Int,
        val msg: String?
) : Throwable() {

}
