package com.galdeza.client.shop.ext

import com.galdeza.client.shop.api.DarenApi
import com.galdeza.client.shop.api.GoodsApi
import com.galdeza.client.shop.api.RepastApi
import com.galdeza.client.shop.api.ShopApi
import com.galdeza.client.shop.api.ShopOrderApi
import com.galdeza.client.shop.api.VersionApi
import com.galdeza.module.base.data.net.RetrofitFactory
import com.galdeza.module.common.ext.getAppInstance

//名人接口
val darenApi by lazy { RetrofitFactory.getAppInstance().create(DarenApi::class.java) }
//商品接口
val goodsApi by lazy { RetrofitFactory.getAppInstance().create(GoodsApi::class.java) }
//美食特产接口
val repastApi by lazy { RetrofitFactory.getAppInstance().create(com.galdeza.client.shop.api.RepastApi::class.java) }
//商店接口
val shopApi by lazy { RetrofitFactory.getAppInstance().create(ShopApi::class.java) }
//商城订单接口
val shopOrderApi by lazy { RetrofitFactory.getAppInstance().create(ShopOrderApi::class.java) }
//app版本接口
val versionApi by lazy { RetrofitFactory.getAppInstance().create(VersionApi::class.java) }

// Kotlin callers import these as functions; the JVM getters of the properties above keep their names for Java
@JvmName("goodsApiFun") fun getGoodsApi(): GoodsApi = goodsApi
@JvmName("repastApiFun") fun getRepastApi(): RepastApi = repastApi
@JvmName("shopApiFun") fun getShopApi(): ShopApi = shopApi
@JvmName("shopOrderApiFun") fun getShopOrderApi(): ShopOrderApi = shopOrderApi
@get:JvmName("repastApiObject") val RepastApi: RepastApi get() = repastApi
