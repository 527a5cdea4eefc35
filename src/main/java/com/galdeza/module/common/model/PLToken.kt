package com.galdeza.module.common.model

/**
 * Qiniu upload token handed out by the server.
 */
class PLToken(var token: String = "")
