/*
 * Inflates the after-sale list layout and nothing more: its view, listener and logic hooks are
 * empty, and the fragment takes no arguments.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galdeza.client.shop.R
import com.galdeza.module.base.ui.fragment.ReuseViewFragment

class RefundListFragment : ReuseViewFragment() {


    companion object {
        /**
         * Creates the fragment with no arguments bundle.
         */
        fun newInstance(): RefundListFragment {
            val fragment = RefundListFragment()
            return fragment
        }
    }

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.shop_fragment_after_sale_list, container, false)
    }


    override fun initView() {

    }

    override fun initListener() {


    }

    override fun processingLogic() {


    }

}
