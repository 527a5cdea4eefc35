/*
 * Supplies the after-sale list screen as a fragment that inflates shop_fragment_after_sale_list
 * through the base class's loadViewLayout hook, without attaching it to the container.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.galdeza.module.base.ui.fragment.ReuseViewFragment

import com.galdeza.client.shop.R

/**
 * 售后列表
 */
class AfteSaleListFragment : ReuseViewFragment() {

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.shop_fragment_after_sale_list, container, false)

    override fun initView() {
        
    }

    override fun initListener() {
        
    }

    override fun processingLogic() {
        
    }

    companion object {
        /**
         * Takes no arguments, so every instance starts with the same state.
         */
        fun newInstance() = AfteSaleListFragment()
    }

}
