/*
 * Drives a tabs panel inside a CoordinatorLayout by moving it with translationY in response to
 * nested scrolls from a scrolling child, with a title layout and a background layout picked up as
 * dependencies. Dragging up while the scrolling content is at its top slides the panel up to
 * tabsTopSlideMaxDistance, while the title effect and the tab indicator elevation follow the
 * progress; dragging down pushes the panel below its rest position. When dragging stops or a fling
 * starts below rest, a Scroller animates the panel either back to rest or fully down, stepped
 * frame by frame on a Handler. isScrollToHideFood marks that animation and makes nested
 * pre-scrolls be swallowed until it finishes or a new nested scroll is accepted.
 */
package com.galdeza.client.shop.ui.weight

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Scroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.galdeza.client.shop.R
import net.lucode.hackware.magicindicator.MagicIndicator

@SuppressLint("ObjectAnimatorBinding", "NewApi")
class DarenHomeTabsBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<DarenHomeTabsLayout>(context, attrs) {
    /**
     * Looked up lazily because mSelfView is only assigned in onLayoutChild; reading it before the
     * first layout would throw.
     */
    private val mTabsMagicLayout: MagicIndicator by lazy {
        mSelfView.findViewById<MagicIndicator>(R.id.mDarenHomeTabsMagicIndicator)
    }
    private lateinit var mSelfView: DarenHomeTabsLayout
    /**
     * Upward travel limit in pixels, recomputed in onLayoutChild; subtracted from the panel
     * height, it also gives the full downward travel.
     */
    private var tabsTopSlideMaxDistance = 0
    private lateinit var mTitleLayout: DarenHomeTitleLayout
    private lateinit var mBgLayout: DarenHomeBgLayout
    private val adInterpolator = AccelerateDecelerateInterpolator()
    /**
     * Set when a fling (non-touch) scroll moves the panel up; while true, a downward pre-scroll
     * snaps the panel to 0 instead of following dy, and onStopNestedScroll clears it.
     */
    private var isScrollToFullFood = false//是否需要回弹到全屏显示frags区域false:不需要回弹
    private val scrollDuration = 800

    /**
     * The Scroller only computes positions; bottomFlingRunnable reads them each frame and applies
     * them to the views.
     */
    private val bottomScroller = Scroller(context)
    private val bottomHandler = Handler()
    private val bottomFlingRunnable = object : Runnable {
        override fun run() {
            // Returns false once the scroll has finished or been aborted, which ends the frame
            // loop and clears isScrollToHideFood so nested scrolls move the panel again.
            if (bottomScroller.computeScrollOffset()) {
                mSelfView.translationY = bottomScroller.currY.toFloat()
                // The second argument is the fraction of the full downward travel, e.g.
                // translation 500 with height 1200 and limit 200 gives 500 / 1000 = 0.5.
                mBgLayout.effectByOffset(
                    mSelfView.translationY,
                    mSelfView.translationY / (mSelfView.height - tabsTopSlideMaxDistance)
                )
                bottomHandler.postDelayed(this, ValueAnimator.getFrameDelay())
            } else {
                isScrollToHideFood = false
            }
        }
    }


    /**
     * 展开或收起底部内容区域
     **/
    fun setBottomExpanded(expanded: Boolean) {
        // Expanding targets height - tabsTopSlideMaxDistance and collapsing targets 0; both start
        // from the current translation and run for scrollDuration ms.
        if (expanded) {
            bottomScroller.startScroll(
                0,
                mSelfView.translationY.toInt(),
                0, (mSelfView.height - tabsTopSlideMaxDistance - mSelfView.translationY).toInt(),
                scrollDuration
            )
        } else {
            bottomScroller.startScroll(
                0,
                mSelfView.translationY.toInt(),
                0, (-mSelfView.translationY).toInt(),
                scrollDuration
            )
        }
        // Removing first keeps a single frame loop running when this is called while an animation
        // is already in progress.
        bottomHandler.removeCallbacks(bottomFlingRunnable)
        bottomHandler.post(bottomFlingRunnable)
        // Makes onNestedPreScroll swallow all dy, so a drag cannot fight the animation.
        isScrollToHideFood = true
    }

    /***********************对外开放**********************/
    private var isLayoutChange = false

    /**
     * 对外提供改变自身控件位置
     **/
    fun setLayoutLocation(tabsLayout: DarenHomeTabsLayout, marginTop: Int) {
        // Makes the next onLayoutChild recompute height and slide distance even though height is
        // no longer MATCH_PARENT; mSelfView must already have been set by a layout pass.
        isLayoutChange = true
        (mSelfView.layoutParams as CoordinatorLayout.LayoutParams).apply {
            setMargins(leftMargin, marginTop, rightMargin, bottomMargin)
        }
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: DarenHomeTabsLayout,
        layoutDirection: Int
    ): Boolean {
        this.mSelfView = child
        val params = child.layoutParams as CoordinatorLayout.LayoutParams
        // After the first pass the height is a fixed value, so only the initial MATCH_PARENT
        // layout or a setLayoutLocation call enters this branch.
        return if (params.height == ViewGroup.LayoutParams.MATCH_PARENT || isLayoutChange) {
            isLayoutChange = false
            val tabsTopHeight =
                child.context.resources.getDimensionPixelOffset(R.dimen.mHappyChinaDarenHomeTagTopHeight)
            // E.g. topMargin 300, title height 100 and tag top height 40 give 240.
            tabsTopSlideMaxDistance =
                params.topMargin - mTitleLayout.height + tabsTopHeight
            //高度为父布局高度减去标题栏高度，再加上标签顶部高度
            params.height = parent.height - mTitleLayout.height + tabsTopHeight
            // setLayoutParams requests another layout, in which the new height applies; returning
            // true tells CoordinatorLayout the behavior handled this child.
            child.layoutParams = params

            true
        } else {
            super.onLayoutChild(parent, child, layoutDirection)
        }
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: DarenHomeTabsLayout,
        dependency: View
    ): Boolean {
        // Caches the title and background views as they are matched, so later callbacks can use
        // the lateinit fields.
        return when (dependency.id) {
            R.id.mDarenHomeTitleLayout -> {
                mTitleLayout = dependency as DarenHomeTitleLayout
                true
            }
            R.id.mDarenHomeBgLayout -> {
                mBgLayout = dependency as DarenHomeBgLayout
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Always reports a change, so CoordinatorLayout treats the child as changed whenever a
     * dependency changes.
     */
    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: DarenHomeTabsLayout,
        dependency: View
    ) = true

    /**
     * Accepts every nested scroll, horizontal ones included; only dy is used later.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: DarenHomeTabsLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) = true

    override fun onNestedScrollAccepted(
        coordinatorLayout: CoordinatorLayout,
        child: DarenHomeTabsLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) {
        // A new gesture halts the settling animation; the frame loop then sees the Scroller
        // finished and stops, and clearing the flag lets this gesture's pre-scrolls move the
        // panel.
        bottomScroller.abortAnimation()
        isScrollToHideFood = false
        super.onNestedScrollAccepted(
            coordinatorLayout,
            child,
            directTargetChild,
            target,
            axes,
            type
        )
    }

    private var isScrollToHideFood = false//是否需要回弹到底部不显示

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: DarenHomeTabsLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (isScrollToHideFood) {//如果回弹则不拦截dy,等于是屏蔽了自控，直接消费掉所有滚动
            consumed[1] = dy
            return
        }

        when {
            (child.translationY < 0 || child.translationY == 0f && dy > 0) && !target.canScrollVertically(
                -1
            ) || child.translationY < 0 && child.translationY != -tabsTopSlideMaxDistance.toFloat() && dy > 0 -> {//向上滚动时由本类控制滚动，直到达到最大滑动距离
                //下面是顶部滑出的时候修改透明度
                (child.translationY - dy).run {
                    // Clamps the new translation to [-tabsTopSlideMaxDistance, 0], e.g. with limit
                    // 200, translation -190 and dy 30 give -200.
                    when {
                        this > 0f -> 0f
                        this < -tabsTopSlideMaxDistance -> -tabsTopSlideMaxDistance.toFloat()
                        else -> this
                    }.run {
                        // Progress fraction from 0 to 1, eased; e.g. -80 of 200 is 0.4, eased to
                        // about 0.35, so elevation is about 3.5.
                        val coefficient =
                            adInterpolator.getInterpolation(this / -tabsTopSlideMaxDistance.toFloat())
                        mTitleLayout.effectByOffset(coefficient)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mTabsMagicLayout.elevation = coefficient * 10f
                        }
                        // At a clamp limit the position does not change and dy is left unconsumed,
                        // so the scrolling child receives it.
                        if (this != child.translationY) {
                            mBgLayout.translationY = this
                            child.translationY = this
                            consumed[1] = dy
                        }
                    }
                }
                // Records that a fling moved the panel up, so the downward branch snaps to 0
                // instead of dragging the panel down during the same gesture.
                if (type == ViewCompat.TYPE_NON_TOUCH) {//是否是惯性滑动
                    isScrollToFullFood = true
                }
            }
            (child.translationY > 0 || child.translationY == 0f && dy < 0) && !target.canScrollVertically(
                -1
            ) -> {
                // This branch consumes all of dy in both cases.
                if (isScrollToFullFood) {
                    child.translationY = 0f
                } else {
                    // dy is negative when pulling down, so translation grows; there is no upper
                    // clamp here.
                    child.translationY -= dy
                    mBgLayout.effectByOffset(
                        child.translationY,
                        child.translationY / (mSelfView.height - tabsTopSlideMaxDistance)
                    )
                }
                consumed[1] = dy
            }
        }
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: DarenHomeTabsLayout,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Consumes the fling only when the panel is below rest and a settling animation was
        // started; otherwise the child flings normally.
        return onUserStopDragging()
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: DarenHomeTabsLayout,
        target: View,
        type: Int
    ) {
        // Ends the fling snap mode so the next gesture starts with it off.
        isScrollToFullFood = false
        // A settling animation already started from onNestedPreFling is not restarted.
        if (isScrollToHideFood) {
            return
        }
        onUserStopDragging()
    }

    private fun onUserStopDragging(): Boolean {
        // At or above rest there is nothing to settle; the up-slide stays wherever the drag left
        // it.
        if (mSelfView.translationY <= 0) return false
        val pageHeight = (mSelfView.height - tabsTopSlideMaxDistance).toFloat()
        // E.g. height 1200 and limit 200 give pageHeight 1000 and a 100 px threshold: released at
        // 80 the panel returns to 0, at 150 it goes to 1000.
        val heightThreshold = pageHeight * 0.1f//阈值
        if (heightThreshold > mSelfView.translationY) {//收起
            bottomScroller.startScroll(
                0,
                mSelfView.translationY.toInt(),
                0, (-mSelfView.translationY).toInt(),
                scrollDuration
            )
            mBgLayout.switch(false,true)
        } else {//展开
            bottomScroller.startScroll(
                0,
                mSelfView.translationY.toInt(),
                0, (pageHeight - mSelfView.translationY).toInt(),
                scrollDuration
            )
            mBgLayout.switch(true,true)
        }
        bottomHandler.removeCallbacks(bottomFlingRunnable)
        bottomHandler.post(bottomFlingRunnable)
        // Same frame loop and lock as setBottomExpanded; returning true lets onNestedPreFling
        // consume the fling.
        isScrollToHideFood = true
        return true
    }
}
