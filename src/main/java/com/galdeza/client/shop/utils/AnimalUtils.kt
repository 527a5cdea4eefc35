/*
 * Slides a view horizontally over 300 ms, back to offset 0 when shown or 130 dp right when hidden.
 */
package com.galdeza.client.shop.utils

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import com.galdeza.module.common.utils.PixelUtil

object AnimalUtils {


    fun startValidateOrderButtonAnimal(mContext: Context, view: View, isShow: Boolean) {
        // Starts from the current translationX, so a reversed slide continues from wherever the
        // view is.
        val objectAnimator = ObjectAnimator.ofFloat(view, "translationX", *floatArrayOf(view.translationX, (if (isShow) 0 else PixelUtil.dip2px(mContext, 130f) * 1f).toFloat()))
        objectAnimator.duration = 300
        objectAnimator.start()
    }

}
