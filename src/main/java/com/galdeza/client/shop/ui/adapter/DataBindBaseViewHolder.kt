/*
 * Creates the data binding once from the item view when the holder is built, and exposes it as
 * nullable for bind code to use.
 */
package com.galdeza.client.shop.ui.adapter

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.BaseViewHolder

class DataBindBaseViewHolder(view: View) : BaseViewHolder(view) {
    val binding: ViewDataBinding? = DataBindingUtil.bind(itemView)
}
