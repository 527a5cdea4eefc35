/*
 * Shows the detail screen for one take-out menu item. newIntent stores a ListBean as an extra, and
 * processingLogic reads it back and either fills the views through setData or closes the screen
 * when the extra is missing. setData and initListener look up views by id, so they rely on the
 * layout set in loadViewLayout.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.HeadOfficeMenuDataBean
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.ImageLeader

/**
 * @文件名称:  TakeOutGoodsDetailActivity
 *
 * @类描述:  点餐外卖详情
 *
 */
class TakeOutGoodsDetailActivity: MyBaseActivity() {

    companion object {
        private val BEAN: String = "bean"
        /**
         * Start this screen through this builder so the extra key matches the one processingLogic
         * reads. The bean is read back with getSerializableExtra.
         */
        fun newIntent(context: Context, bean: HeadOfficeMenuDataBean.ListBean): Intent {
            val intent = Intent(context, TakeOutGoodsDetailActivity::class.java)
            intent.putExtra(BEAN, bean)
            return intent
        }
    }
    private var goodsId: String? = null

    override fun initView() {
    }

    override fun loadViewLayout() {
        setContentView(R.layout.repast_activity_take_out_goods_detail)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.mGoodsDesBackIv).setOnClickListener { onBackPressed() }
    }

    override fun processingLogic() {
        // Casting to a nullable type turns a missing extra into null instead of an exception,
        // which lets the else branch finish the activity.
        var bean: HeadOfficeMenuDataBean.ListBean? = intent.getSerializableExtra(BEAN) as HeadOfficeMenuDataBean.ListBean?
        if (bean != null) {
            setData(bean)
        } else {
            finish()
        }
    }

    private fun getData() {
        if (goodsId == null) {
            ToastManager.showShortToast("传值错误")
            return
        }
    }

    private fun setData(bean: HeadOfficeMenuDataBean.ListBean) {
        ImageLeader.setImageBig(bean.simg, findViewById<ImageView>(R.id.mGoodsImageIv))
        findViewById<TextView>(R.id.mFoodGoodsTitleTv).text = bean.title
        findViewById<TextView>(R.id.mFoodGoodsDesTv).text = bean.ads
        // The yuan sign is prefixed to the price, so a price of 12.5 displays as "￥12.5".
        findViewById<TextView>(R.id.mmFoodGoodsPriceTv).text = "￥" + bean.price
    }
}
