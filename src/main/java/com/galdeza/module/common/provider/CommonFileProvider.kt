/*
 * Empty FileProvider subclass, so this module can declare its own provider.
 */
package com.galdeza.module.common.provider

import androidx.core.content.FileProvider

class CommonFileProvider : FileProvider()
