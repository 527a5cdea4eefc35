package com.galdeza.client.shop.model

// 位置 com.galdeza.client.shop.model.BaseResultDataBean
open class BaseResultDataBean
