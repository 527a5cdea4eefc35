/*
 * Chooses the share target from the current label of mHomeFancyButton in applyView: one exact
 * label leads to jump type 8, the other to type 9, and any other text does nothing.
 */
package com.galdeza.aegis.ui.fragment

import android.view.View
import com.galdeza.aegis.R
import mehdi.sakout.fancybuttons.FancyButton

internal class HomeFragmentShareClickListener(
    private val applyView: View,
    private val fragment: HomeFragment
) : View.OnClickListener {


    override fun onClick(v: View) {
        if ("分享主页" == applyView.findViewById<FancyButton>(R.id.mHomeFancyButton).text.toString()) {
            fragment.dealJumpToActivityByType(8)
        } else if ("分享店铺" == applyView.findViewById<FancyButton>(R.id.mHomeFancyButton).text.toString()) {
            fragment.dealJumpToActivityByType(9)
        }

    }
}
