/*
 * Binds a country list that mixes letter header rows and country rows, choosing the layout from
 * each item's itemType. The init block registers one layout per type before any binding. convert
 * then fills either the header title or the row's name and code from the same bean.
 */
package com.galdeza.aegis.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.aegis.model.CountryListDataBean

class  CountryListAdapter(data: List<CountryListDataBean>) :
    BaseMultiItemQuickAdapter<CountryListDataBean, BaseViewHolder>(data) {

    init {
        addItemType(HEADER_LAYOUT, R.layout.item_choose_area_title)
        addItemType(CONTENT_LAYOUT, R.layout.item_choose_area_content)
    }

    override fun convert(helper: BaseViewHolder, item: CountryListDataBean) {
        // Items whose itemType is neither constant match no branch, so nothing is written to their
        // views.
        when (item.itemType) {
            HEADER_LAYOUT -> {
                val mLetterTitleTextView = helper.getView<TextView>(R.id.mLetterTitleTextView)
                mLetterTitleTextView.text = item.contryName
            }
            CONTENT_LAYOUT -> {
                val mAreaNameTextView = helper.getView<TextView>(R.id.mAreaNameTextView)
                val mAreaNoTextView = helper.getView<TextView>(R.id.mAreaNoTextView)
                mAreaNameTextView.text = item.contryName
                mAreaNoTextView.text = item.contryCode
            }
        }
    }

    companion object {
        const val HEADER_LAYOUT = 0
        const val CONTENT_LAYOUT = 1
    }
}
