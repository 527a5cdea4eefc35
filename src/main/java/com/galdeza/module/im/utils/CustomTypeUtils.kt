package com.galdeza.module.im.utils

/**
 * The custom-message types this version draws in a notice feed: order paid (3001), after-sale
 * refund (3111), reminder (3222), notice text (3333), live-room notice (3444).
 */
object CustomTypeUtils {
    /**
     * Matched by value. A type missing here is not drawn as a notice.
     */
    val im_custom_types: Collection<Int> = listOf(3001, 3111, 3222, 3333, 3444)
}
