/*
 * Vertical letter index. It draws 27 labels, A to Z and then #, in equal rows that fill the view's
 * height, and maps the y position of each touch to one of them. While a finger is down or moving,
 * the touched label goes to the listener and to the optional preview text view. That view is
 * hidden again on release or cancel. The listener and the text view are both set from outside and
 * may stay null.
 */
package com.galdeza.aegis.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The A-Z index beside a list: touching a letter reports it and shows it in the given text view.
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(str: String)
    }

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        // 11 is scaled by scaledDensity, which turns it into pixels at 11sp, so the labels follow
        // the user's font size.
        textSize = 11 * resources.displayMetrics.scaledDensity
    }
    private var listener: OnTouchingLetterChangedListener? = null
    private var textView: TextView? = null

    fun setTextView(textView: TextView?) {
        this.textView = textView
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: height 540 over 27 labels gives rows 20px tall. Each label's baseline sits at
        // the bottom of its row, so A is drawn at y 20 and # at y 540.
        val rowHeight = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter -> canvas.drawText(letter, width / 2f, rowHeight * (i + 1), paint) }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Example: y 95 with height 540 gives 95 / 540 × 27 = 4.75, which truncates to 4, so "E".
        // coerceIn keeps drags above or below the view on A or #.
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        // Every move event reports a letter, even when it is the same letter as before, so
        // listeners may be called again and again for one letter.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            textView?.visibility = View.INVISIBLE
        } else {
            listener?.onTouchingLetterChanged(letters[index])
            textView?.text = letters[index]
            textView?.visibility = View.VISIBLE
        }
        // Every event is consumed, so the view keeps getting the rest of the gesture after
        // ACTION_DOWN.
        return true
    }
}
