/*
 * Opens the store list dialog with the fragment's current mStoreId and passes itself to a
 * HomeFragmentStoreDialogListener, which applies whichever store the user picks.
 */
package com.galdeza.aegis.ui.fragment

import android.view.View
import com.galdeza.client.shop.utils.MyDialogUtil

internal class HomeFragmentStoreClickListener(val fragment: HomeFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        MyDialogUtil.showStoreListDialog(
            fragment.activity,
            fragment.mStoreId,
            HomeFragmentStoreDialogListener(this)
        )
    }

}
