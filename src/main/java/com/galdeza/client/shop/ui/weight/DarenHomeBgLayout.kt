/*
 * A scrolling background for the profile header that switches between a collapsed and an expanded
 * intro. After its first layout, it moves the sibling tabs layout below the tag text through the
 * tabs' DarenHomeTabsBehavior and pads its own top by the title height. isExpanded holds the
 * state, and switch is the only place that changes it: switch notifies the behavior and rotates
 * the expand arrow. The arrow click toggles the state, and an upward drag collapses it.
 */
package com.galdeza.client.shop.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import com.galdeza.client.shop.R

class DarenHomeBgLayout(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    /**
     * Found through the parent the first time it is used, so it must not be read before this view
     * is attached next to the title and tabs layouts.
     */
    private val mDarenHomeTitleLayout by lazy {
        (parent as ViewGroup).findViewById<DarenHomeTitleLayout>(R.id.mDarenHomeTitleLayout)
    }

    private val mShopHomeTabsLayout by lazy {
        (parent as ViewGroup).findViewById<DarenHomeTabsLayout>(R.id.mDarenHomeTabsLayout)
    }

    private val mShopHomeTabsBehavior by lazy {
        // Throws if the tabs layout's params or behavior are not the expected types.
        val lp = mShopHomeTabsLayout.layoutParams as CoordinatorLayout.LayoutParams
        lp.behavior as DarenHomeTabsBehavior
    }

    private var isExpanded = false

    init {
        this.isFillViewport = true
        this.isNestedScrollingEnabled = false

        LayoutInflater.from(context).inflate(R.layout.happy_china_daren_home_bg_layout, this)


        // The listener removes itself, so the placement runs once. The tabs' location is the
        // container top plus the title height plus the tag's bottom, for example 0 + 120 + 300 =
        // 420.
        findViewById<TextView>(R.id.mDarenHomeBgDarenTagTv).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<TextView>(R.id.mDarenHomeBgDarenTagTv).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val constraintLayout = findViewById<TextView>(R.id.mDarenHomeBgDarenTagTv).parent as ConstraintLayout
                mShopHomeTabsBehavior.setLayoutLocation(mShopHomeTabsLayout, constraintLayout.top + mDarenHomeTitleLayout.height + findViewById<TextView>(R.id.mDarenHomeBgDarenTagTv).bottom)
                setPadding(0, mDarenHomeTitleLayout.height, 0, 0)
            }

        })

        this.setOnTouchListener(object : View.OnTouchListener {
            var downY = 0f
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downY = event.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Triggers when the finger moves up more than 20 px from where it went
                        // down.
                        if (downY - event.y > 20) {
                            switch(false)
                        }
                    }
                }

                // While collapsed, true consumes every touch, so the view doesn't scroll itself.
                // Once expanded, touches pass on and normal scrolling applies.
                return !isExpanded
            }
        })

        findViewById<ImageView>(R.id.mDarenHomeBgExpandIv).setOnClickListener {
            switch(!isExpanded)
        }
    }

    /**
     * @param expanded true -> 显示整个简介
     * @param byScrollerSlide true -> 由顶部Layout滑动触发
     */
    fun switch(expanded: Boolean, byScrollerSlide: Boolean = false) {

        // Repeating the current state does nothing, so neither the behavior nor the arrow
        // animation is triggered again.
        if (isExpanded == expanded) return

        isExpanded = expanded

        // Skipped when byScrollerSlide is true, so the behavior is not called back for a change
        // that came from the scroll.
        if (!byScrollerSlide) {
            mShopHomeTabsBehavior.setBottomExpanded(isExpanded)
        }
        // The arrow turns to -180° when expanded and back to 0° when collapsed.
        findViewById<ImageView>(R.id.mDarenHomeBgExpandIv).animate().rotation(if (expanded) -180f else 0f).start()
    }

    fun effectByOffset(translationY: Float, ratio: Float) {

    }
}
