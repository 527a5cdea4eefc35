/*
 * Frame layout that paints a white rounded card with a soft shadow behind its children; the
 * padding equals the shadow widths, so the children sit inside the card.
 */
package com.galdeza.client.shop.ui.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 给内容画一圈阴影的布局；左右阴影宽度(px)可以单独设置，同时作为左右边距
 */
class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        FrameLayout(context, attrs, defStyle) {

    /**
     * At density 2 this gives a 10px shadow, a 5px blur and a 10px corner radius.
     */
    private val shadowSize = (5 * resources.displayMetrics.density).toInt()
    private var shadowLeft = shadowSize
    private var shadowRight = shadowSize
    private val radius = 5 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        setShadowLayer(shadowSize / 2f, 0f, 0f, Color.parseColor("#33000000"))
    }
    private val rect = RectF()

    init {
        // FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
        // Before API 28, hardware rendering does not draw shadow layers on non-text shapes, so the
        // view draws on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        updatePadding()
    }

    fun setShadowLeft(px: Int) {
        shadowLeft = px
        updatePadding()
    }

    fun setShadowRight(px: Int) {
        shadowRight = px
        updatePadding()
    }

    private fun updatePadding() {
        setPadding(shadowLeft, shadowSize, shadowRight, shadowSize)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The card is inset by the same amounts as the padding, which leaves room for the blur
        // around it.
        rect.set(shadowLeft.toFloat(), shadowSize.toFloat(), (width - shadowRight).toFloat(), (height - shadowSize).toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
        super.onDraw(canvas)
    }
}
