/*
 * Lazily builds one HappyChinaApi proxy from the app Retrofit instance on first access, then
 * reuses it.
 */
package com.galdeza.client.shop.ext

import com.galdeza.client.shop.api.HappyChinaApi
import com.galdeza.module.base.data.net.RetrofitFactory
import com.galdeza.module.common.ext.getAppInstance

/**
 * HappyChinaApi 实例
 */
val happyChinaApi: HappyChinaApi by lazy {
    RetrofitFactory.getAppInstance().create(HappyChinaApi::class.java)
}
