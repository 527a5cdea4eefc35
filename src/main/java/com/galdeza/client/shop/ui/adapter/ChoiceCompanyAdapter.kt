/*
 * Binds each express company row to its logo, name and phone number. Each view is looked up on the
 * row's itemView at every bind, and the text is copied straight from the item's com and tel
 * fields.
 */
package com.galdeza.client.shop.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.ExpressCompanyListDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.utils.ImageLeader
import com.makeramen.roundedimageview.RoundedImageView

class ChoiceCompanyAdapter(layoutResId: Int, data: List<ExpressCompanyListDataBean.DataBean>?)
  : BaseAdapter<ExpressCompanyListDataBean.DataBean>(layoutResId, data) {

  override fun convert(holder: BaseViewHolder, position: Int, item: ExpressCompanyListDataBean.DataBean) {

    val mExpressCompanyLogoImageView = holder.itemView.findViewById<RoundedImageView>(R.id.mExpressCompanyLogoImageView)
    // The logo uses the small-image loader, unlike the associated-goods list, which uses the big
    // one.
    ImageLeader.setImageSmall(item.simg, mExpressCompanyLogoImageView)

    val mExpressCompanyNameTextView = holder.itemView.findViewById<TextView>(R.id.mExpressCompanyNameTextView)
    mExpressCompanyNameTextView.text = item.com

    val mExpressPhoneTextView = holder.itemView.findViewById<TextView>(R.id.mExpressPhoneTextView)
    mExpressPhoneTextView.text = item.tel
  }
}
