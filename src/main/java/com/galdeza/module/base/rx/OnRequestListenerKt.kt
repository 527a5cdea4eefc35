package com.galdeza.module.base.rx

/**
 * FAILED_STATUS_CODE_NO_NET 网络异常的情况
 */
const val FAILED_STATUS_CODE_NO_NET = -1

/**
 * FAILED_STATUS_CODE_OTHER 其他异常(如解析错误等)
 */
const val FAILED_STATUS_CODE_OTHER = -2
