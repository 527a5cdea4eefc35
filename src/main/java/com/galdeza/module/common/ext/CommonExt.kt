/*
 * Builds the Retrofit client of the main backend and keeps one CommonApi created from it.
 */
package com.galdeza.module.common.ext

import com.galdeza.module.base.data.net.RetrofitFactory
import com.galdeza.module.common.api.CommonApi
import com.galdeza.module.common.common.BaseConstant

/**
 * The Retrofit instance of the main backend.
 */
fun RetrofitFactory.Companion.getAppInstance(): RetrofitFactory = getInstance(BaseConstant.SERVER_ADDRESS)

/**
 * Created on first use and then reused by every later getCommonApi call.
 */
private val commonApiInstance by lazy { RetrofitFactory.getAppInstance().create(CommonApi::class.java) }

fun getCommonApi(): CommonApi = commonApiInstance
