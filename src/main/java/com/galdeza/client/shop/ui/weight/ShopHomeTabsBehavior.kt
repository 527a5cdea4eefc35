/*
 * Coordinator behavior that moves the shop home tabs layout by translationY. Between 0 and minus
 * tabsTopSlideMaxDistance it collapses the title area, and above 0 it pulls the tabs down while
 * the background layout reacts. It takes scroll ahead of the target list only when that list is at
 * its top, or while the tabs collapse upward. When a gesture ends with the tabs pulled down,
 * bottomScroller settles them closed or fully open, one step per frame through
 * bottomFlingRunnable, and all scroll is swallowed during that settle. layoutDependsOn and
 * onLayoutChild set the lateinit views, so they must run before the scroll and expand methods.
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

/**
 * 店铺主页的 Tabs 栏：向上滑动时先收起顶部信息，向下拉时展开背景区域(同 DarenHomeTabsBehavior)
 */
@SuppressLint("ObjectAnimatorBinding", "NewApi")
class ShopHomeTabsBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<ShopHomeTabsLayout>(context, attrs) {
    /**
     * Looked up lazily inside mSelfView, so the first read must come after onLayoutChild.
     */
    private val mTabsMagicLayout: MagicIndicator by lazy {
        mSelfView.findViewById<MagicIndicator>(R.id.mShopHomeTabsMagicIndicator)
    }
    private lateinit var mSelfView: ShopHomeTabsLayout
    /**
     * The collapse distance; the pull range is the child height minus this value.
     */
    private var tabsTopSlideMaxDistance = 0
    private lateinit var mTitleLayout: ShopHomeTitleLayout
    private lateinit var mBgLayout: ShopHomeBgLayout
    private val adInterpolator = AccelerateDecelerateInterpolator()
    private var isScrollToFullFood = false//是否需要回弹到全屏显示frags区域false:不需要回弹
    /**
     * Set whenever a settle animation starts; cleared when it ends or when a nested scroll is
     * accepted.
     */
    private var isScrollToHideFood = false//是否需要回弹到底部不显示
    private val scrollDuration = 800

    private val bottomScroller = Scroller(context)
    private val bottomHandler = Handler()
    /**
     * Each frame copies the scroller position to the tabs, passes the background the offset and
     * its fraction of the pull range, and reposts itself until the scroller is done.
     */
    private val bottomFlingRunnable = object : Runnable {
        override fun run() {
            if (bottomScroller.computeScrollOffset()) {
                mSelfView.translationY = bottomScroller.currY.toFloat()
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
     * 收起(false)或展开(true)顶部的店铺信息
     **/
    fun setTopExpanded(expanded: Boolean) {
        // Jumps straight to one end of the collapse range, where the eased coefficient is exactly
        // 0 or 1.
        val offset = if (expanded) 0f else -tabsTopSlideMaxDistance.toFloat()
        val coefficient = if (expanded) 0f else 1f
        mTitleLayout.effectByOffset(coefficient)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTabsMagicLayout.elevation = coefficient * 10f
        }
        mBgLayout.translationY = offset
        mSelfView.translationY = offset
    }

    /**
     * 展开或收起底部内容区域
     **/
    fun setBottomExpanded(expanded: Boolean) {
        // Animates to the full pull range or back to 0, without the background switch that
        // onUserStopDragging makes.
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
        bottomHandler.removeCallbacks(bottomFlingRunnable)
        bottomHandler.post(bottomFlingRunnable)
        isScrollToHideFood = true
    }

    private var isLayoutChange = false

    /**
     * 对外提供改变自身控件位置
     **/
    fun setLayoutLocation(tabsLayout: ShopHomeTabsLayout, marginTop: Int) {
        // Makes the next onLayoutChild recompute the distance and height from the new top margin.
        isLayoutChange = true
        (tabsLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
            setMargins(leftMargin, marginTop, rightMargin, bottomMargin)
        }
        tabsLayout.requestLayout()
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: ShopHomeTabsLayout,
        layoutDirection: Int
    ): Boolean {
        this.mSelfView = child
        val params = child.layoutParams as CoordinatorLayout.LayoutParams
        // Setting concrete params requests another layout, and on that pass the else branch lays
        // the child out normally.
        return if (params.height == ViewGroup.LayoutParams.MATCH_PARENT || isLayoutChange) {
            isLayoutChange = false
            // mTitleLayout must already be set by layoutDependsOn, or the lateinit read throws.
            val tabsTopHeight =
                child.context.resources.getDimensionPixelOffset(R.dimen.mHappyChinaDarenHomeTagTopHeight)
            // A top margin of 600, a title height of 150 and a tag top height of 40 give a
            // distance of 490 and, in a 2000px parent, a height of 1890.
            tabsTopSlideMaxDistance =
                params.topMargin - mTitleLayout.height + tabsTopHeight
            //高度为父布局高度减去标题栏高度，再加上标签顶部高度
            params.height = parent.height - mTitleLayout.height + tabsTopHeight
            child.layoutParams = params
            true
        } else {
            super.onLayoutChild(parent, child, layoutDirection)
        }
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: ShopHomeTabsLayout,
        dependency: View
    ): Boolean {
        return when (dependency) {
            is ShopHomeTitleLayout -> {
                mTitleLayout = dependency
                true
            }
            is ShopHomeBgLayout -> {
                mBgLayout = dependency
                true
            }
            else -> false
        }
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: ShopHomeTabsLayout,
        dependency: View
    ) = true

    /**
     * Accepts every nested scroll, whatever its axes or type.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ShopHomeTabsLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) = true

    override fun onNestedScrollAccepted(
        coordinatorLayout: CoordinatorLayout,
        child: ShopHomeTabsLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) {
        // The pending frame then finds the scroller finished and stops without moving the view, so
        // the settle freezes where it is.
        bottomScroller.abortAnimation()
        isScrollToHideFood = false
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ShopHomeTabsLayout,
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
                (child.translationY - dy).run {
                    // Collapse branch: either the list is at its top and the tabs are at 0 moving
                    // up or already raised, or the tabs are partly raised and dy is positive. With
                    // a distance of 490, translation -100 and dy 50 give -150, and dy 600 clamps
                    // to -490.
                    when {
                        this > 0f -> 0f
                        this < -tabsTopSlideMaxDistance -> -tabsTopSlideMaxDistance.toFloat()
                        else -> this
                    }.run {
                        // The eased fraction collapsed, from 0 to 1, drives the title effect and
                        // up to 10px of tab elevation.
                        val coefficient =
                            adInterpolator.getInterpolation(this / -tabsTopSlideMaxDistance.toFloat())
                        mTitleLayout.effectByOffset(coefficient)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mTabsMagicLayout.elevation = coefficient * 10f
                        }
                        // dy is consumed only if the tabs moved, so at either end the list
                        // receives the scroll.
                        if (this != child.translationY) {
                            mBgLayout.translationY = this
                            child.translationY = this
                            consumed[1] = dy
                        }
                    }
                }
                if (type == ViewCompat.TYPE_NON_TOUCH) {//是否是惯性滑动
                    // Marks a fling that reached this branch; until onStopNestedScroll clears the
                    // flag, the pull branch pins the tabs at 0 instead of pulling them down.
                    isScrollToFullFood = true
                }
            }
            (child.translationY > 0 || child.translationY == 0f && dy < 0) && !target.canScrollVertically(
                -1
            ) -> {
                // Pull branch: the translation moves opposite to dy, so dragging down (negative
                // dy) raises it; all of dy is consumed.
                if (isScrollToFullFood) {
                    child.translationY = 0f
                } else {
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
        child: ShopHomeTabsLayout,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Returns true when the tabs are pulled down, which consumes the fling so the settle runs
        // instead.
        return onUserStopDragging()
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ShopHomeTabsLayout,
        target: View,
        type: Int
    ) {
        // A settle that is already running is left to finish.
        isScrollToFullFood = false
        if (isScrollToHideFood) {
            return
        }
        onUserStopDragging()
    }

    private fun onUserStopDragging(): Boolean {
        // Collapse positions, 0 or below, stay as they are.
        if (mSelfView.translationY <= 0) return false
        val pageHeight = (mSelfView.height - tabsTopSlideMaxDistance).toFloat()
        // A pull range of 1400 gives a threshold of 140, so a release at 100 closes and a release
        // at 200 opens fully.
        val heightThreshold = pageHeight * 0.1f//阈值
        if (heightThreshold > mSelfView.translationY) {//收起
            bottomScroller.startScroll(
                0,
                mSelfView.translationY.toInt(),
                0, (-mSelfView.translationY).toInt(),
                scrollDuration
            )
            mBgLayout.switch(false, true)
        } else {//展开
            bottomScroller.startScroll(
                0,
                mSelfView.translationY.toInt(),
                0, (pageHeight - mSelfView.translationY).toInt(),
                scrollDuration
            )
            mBgLayout.switch(true, true)
        }
        bottomHandler.removeCallbacks(bottomFlingRunnable)
        bottomHandler.post(bottomFlingRunnable)
        isScrollToHideFood = true
        return true
    }
}
