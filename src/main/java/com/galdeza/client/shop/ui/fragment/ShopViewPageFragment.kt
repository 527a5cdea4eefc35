package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import com.galdeza.module.base.ui.fragment.ReuseViewFragment

/**
 * Pager page of the order lists: loads once it is both shown and has its view, and again only
 * after isDataInitiated is put back to false (a new filter).
 */
abstract class ShopViewPageFragment : ReuseViewFragment() {
    var isViewInitiated = false
    var isVisibleToUser = false
    var isDataInitiated = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewInitiated = true
        loadOnce()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        loadOnce()
    }

    abstract fun refreshOnceData()

    /**
     * Called from both callbacks because either may arrive first. Needs visibility, a created view
     * and no earlier load; the flag is set before refreshing so a repeated call cannot load twice.
     */
    private fun loadOnce() {
        if (isVisibleToUser && isViewInitiated && !isDataInitiated && view != null) {
            isDataInitiated = true
            refreshOnceData()
        }
    }
}
