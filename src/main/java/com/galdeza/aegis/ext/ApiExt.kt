package com.galdeza.aegis.ext

import com.galdeza.aegis.api.AppRequestApi
import com.galdeza.aegis.api.OneRequestApi

/** The app backend's API, in the call form the screens use. */
fun getAppRequestApi(): AppRequestApi = appRequestApi

/** The account server's API, in the call form OneRequestUtils uses. */
fun getOneRequestApi(): OneRequestApi = oneRequestApi
