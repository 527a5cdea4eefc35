/*
 * Brings a list item to the top edge. Items above or on screen are scrolled to directly; items
 * below are first scrolled into view and then aligned in onScrolled, which needs this object added
 * as the list's scroll listener.
 */
package com.galdeza.client.shop.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 把列表的某一项滚到顶部；项在屏幕下方时先滚到可见，滚动停下后再对齐顶部
 */
class RecyclerViewHelperListener(private val recyclerView: RecyclerView,
                                 private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    private var pendingPosition = -1

    fun scrollToPosition(position: Int) {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        when {
            position <= first -> recyclerView.scrollToPosition(position)
            // With first visible 3 and position 5 the item is child 2, and scrolling by its top
            // lifts it to the top edge.
            position <= last -> recyclerView.scrollBy(0, recyclerView.getChildAt(position - first).top)
            else -> {
                recyclerView.scrollToPosition(position)
                pendingPosition = position
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (pendingPosition < 0) return
        val index = pendingPosition - layoutManager.findFirstVisibleItemPosition()
        // Cleared before the check, so each request gets only one alignment attempt.
        pendingPosition = -1
        if (index >= 0 && index < recyclerView.childCount) {
            recyclerView.scrollBy(0, recyclerView.getChildAt(index).top)
        }
    }
}
