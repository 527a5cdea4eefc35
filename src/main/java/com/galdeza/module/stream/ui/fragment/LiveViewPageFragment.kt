/*
 * Holds back refreshOnceData until a paged fragment both has its activity created and is visible
 * to the user. Whichever of the two events happens second triggers the call.
 */
package com.galdeza.module.stream.ui.fragment

import android.os.Bundle
import com.galdeza.module.base.ui.fragment.ReuseViewFragment

abstract class LiveViewPageFragment : ReuseViewFragment() {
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
        // The view check prevents a visibility change before onCreateView from reaching
        // refreshOnceData.
        if (isVisibleToUser && isViewInitiated &&view !=null) {
            refreshOnceData()
        }
    }

}
