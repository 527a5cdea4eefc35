/*
 * On click, hides the ellipis image inside applyView, if it is there, and asks the HomeFragment to
 * handle jump type 7.
 */
package com.galdeza.aegis.ui.fragment

import android.view.View
import android.widget.ImageView
import com.galdeza.aegis.R

internal class HomeFragmentEllipsisClickListener(
    private val applyView: View,
    private val fragment: HomeFragment
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        applyView.findViewById<ImageView>(R.id.ellipis)?.visibility = View.GONE
        fragment.dealJumpToActivityByType(7)
    }

}
