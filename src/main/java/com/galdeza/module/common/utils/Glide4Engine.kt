package com.galdeza.module.common.utils

import com.zhihu.matisse.engine.ImageEngine

/**
 * The image loader handed to Matisse (Glide's): the Matisse stand-in asks nothing of it.
 */
class Glide4Engine : ImageEngine
