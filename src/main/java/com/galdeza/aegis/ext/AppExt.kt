/*
 * Builds one shared proxy for each request interface from RetrofitFactory.appInstance when this
 * file's properties are first accessed.
 */
package com.galdeza.aegis.ext

import com.galdeza.aegis.api.AppRequestApi
import com.galdeza.aegis.api.OneRequestApi
import com.galdeza.module.base.data.net.RetrofitFactory
import com.galdeza.module.common.ext.appInstance

/**
 * This interface uses absolute URLs, so the shared instance's base URL does not affect it.
 */
val oneRequestApi = RetrofitFactory.appInstance.create(OneRequestApi::class.java)

val appRequestApi = RetrofitFactory.appInstance.create(AppRequestApi::class.java)
