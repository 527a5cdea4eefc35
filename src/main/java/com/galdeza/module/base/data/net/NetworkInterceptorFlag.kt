package com.galdeza.module.base.data.net

/**
 * 网络拦截标识
 * 如果拦截实现此接口，将会加入到networkInterceptors
 */

interface NetworkInterceptorFlag
