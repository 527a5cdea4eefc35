/*
 * Lazily creates one Retrofit implementation of LiveBroadListApi on first access and reuses it
 * afterwards.
 */
package com.galdeza.module.stream.network

import com.galdeza.module.base.data.net.RetrofitFactory
import com.galdeza.module.common.ext.getAppInstance

val liveBroadListApi: LiveBroadListApi by lazy {
    RetrofitFactory.getAppInstance().create(LiveBroadListApi::class.java)
}
