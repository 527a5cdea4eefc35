/*
 * Restyles an AppCompat SearchView: transparent input and submit backgrounds, and a field that
 * stays expanded with no submit button.
 */
package com.galdeza.client.shop.utils

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.SearchView

/**
 * SearchView 的外观
 */
object SearchViewUtil {

    /** 去掉输入框的下划线 */
    @JvmStatic
    fun setNoLine(searchView: SearchView) {
        // The ?. calls skip any area whose id is not found.
        searchView.findViewById<View>(androidx.appcompat.R.id.search_plate)?.setBackgroundColor(Color.TRANSPARENT)
        searchView.findViewById<View>(androidx.appcompat.R.id.submit_area)?.setBackgroundColor(Color.TRANSPARENT)
    }

    /** 输入框一直展开，不收成图标 */
    @JvmStatic
    fun setSearchView(searchView: SearchView) {
        searchView.setIconifiedByDefault(false)
        searchView.isIconified = false
        searchView.isSubmitButtonEnabled = false
    }
}
