/*
 * Holds shared result codes, with SUCCESS equal to HTTP OK's 200.
 */
package com.galdeza.module.base.common

/**
 * 返回结果码
 */
class ResultCode {
    companion object {
        const val SUCCESS = 200
    }
}
