/*
 * Default item animator with change animations turned off, so an item change rebinds without a
 * fade.
 */
package com.galdeza.client.shop.ui.weight

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * 刷新一项时不做透明度渐变(不闪烁)的 ItemAnimator
 */
class NoAlphaItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
