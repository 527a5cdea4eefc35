package com.galdeza.module.base.ui.fragment

import android.os.Bundle

/**
 * Pager page that loads once it is both visible and has its view: refreshOnceData runs then.
 */
abstract class ViewPageFragment : ReuseViewFragment() {
    var isViewInitiated = false
    var isVisibleToUser = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewInitiated = true
        prepareRefreshOnceData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        prepareRefreshOnceData()
    }

    abstract fun refreshOnceData()

    private fun prepareRefreshOnceData() {
        // Either order reaches here: hint before view, or view before hint. A later visible hint
        // with the view present calls refreshOnceData again.
        if (isVisibleToUser && isViewInitiated && view != null) {
            refreshOnceData()
        }
    }
}
