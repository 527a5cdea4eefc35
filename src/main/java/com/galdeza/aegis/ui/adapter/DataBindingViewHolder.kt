/*
 * Pairs a row view with its data binding; the binding is assigned after construction, and a null
 * view throws.
 */
package com.galdeza.aegis.ui.adapter

import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class DataBindingViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    var binding: ViewDataBinding? = null
}
