package com.galdeza.module.common.common

import com.galdeza.module.common.BuildConfig

/**
 * Addresses of the app's own servers.
 */
object BaseConstant {

    /**
     * Main backend (the "app" Retrofit instance); relative `/api/v1/...` paths resolve against it.
     */
    const val SERVER_ADDRESS = BuildConfig.ONE_APIWJJ_ADDRESS

    /**
     * Public prefix of the files uploaded to Qiniu; the uploaded key is appended after a "/".
     */
    const val UPLOAD_FILE_ADDRESS = "https://qiniu-cdn.example"
}
