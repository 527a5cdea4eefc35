/*
 * Applies a store picked in the store list dialog to the HomeFragment, reached through the click
 * listener that opened the dialog.
 */
package com.galdeza.aegis.ui.fragment

import com.galdeza.aegis.R
import com.galdeza.aegis.event.StoreIdEvent
import com.galdeza.client.shop.model.FoodsStoreListDataBean
import com.galdeza.client.shop.utils.MyDialogUtil
import com.galdeza.module.base.widgets.HeaderBar
import org.greenrobot.eventbus.EventBus

internal class HomeFragmentStoreDialogListener(private val storeClickListener: HomeFragmentStoreClickListener) :
    MyDialogUtil.OnFinishStoreDialogListener {
    override fun onStoreBean(bean: FoodsStoreListDataBean.ListBean?) {
        // A null choice blanks both the header title and mStoreId.
        storeClickListener.fragment.view!!.findViewById<HeaderBar>(R.id.mHeaderBar).titleTextView.text = bean?.title ?: ""
        storeClickListener.fragment.mStoreId = bean?.id ?: ""
        // The id is posted as a sticky event so subscribers that register later still get the
        // latest store, and only after that is checkUserState called.
        EventBus.getDefault().postSticky(StoreIdEvent(storeClickListener.fragment.mStoreId))
        storeClickListener.fragment.checkUserState()
    }

}
