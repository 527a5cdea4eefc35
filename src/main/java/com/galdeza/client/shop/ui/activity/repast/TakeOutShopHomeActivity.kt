/*
 * Shows a read-only preview of a take-out shop's home page. The shop ID comes from the launch
 * intent, the store info is fetched once, and the title, grade, monthly sales, images and up to
 * three coupons are written into the layout. The framework hooks run in a fixed order:
 * loadViewLayout inflates the screen, initView resolves the bottom-bar children, initListener
 * wires the clicks, and processingLogic starts the request. The action buttons only show a toast,
 * because the page is a menu preview.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.Coupon
import com.galdeza.client.shop.model.FoodsStoreInfoBean
import com.galdeza.client.shop.ui.weight.ShopHomeBottomLayout
import com.galdeza.client.shop.ui.weight.ShopHomeTabsLayout
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.SystemBarUtils

import kotlinx.android.synthetic.main.repast_activity_take_out_shop_home.*

import mehdi.sakout.fancybuttons.FancyButton

/**
 * Shop - 外卖之店铺主页Activity
 *
 */
class TakeOutShopHomeActivity : BaseActivity() {

    companion object {

        /**
         * The defaults of "" always put every extra into the intent, so the non-null reads in the
         * lazy properties below do not throw when the activity is launched through this factory.
         */
        fun newIntent(context: Context, shopId: String, foodsId: String = "", isTakeOut: String = "") =
            Intent(context, TakeOutShopHomeActivity::class.java).apply {

                // 店铺ID
                putExtra(PARAM_SHOP_ID, shopId)

                // 商品ID
                putExtra(PARAM_GOODS_ID, foodsId)

                // 店铺类型
                putExtra(PARAM_IS_TAKE_OUT, isTakeOut)
            }

        /** 店铺ID */
        const val PARAM_SHOP_ID = "shop_id"

        /** 商品ID */
        const val PARAM_GOODS_ID = "goods_id"

        /** 店铺类型 */
        const val PARAM_IS_TAKE_OUT = "is_take_out"
    }

    /**
     * This is read on first access, not at construction. The !! throws if the activity was started
     * by an intent that lacks this extra.
     */
    val mShopId by lazy {
        intent.getStringExtra(PARAM_SHOP_ID)!!
    }

    val mFoodsId by lazy {
        intent.getStringExtra(PARAM_GOODS_ID)!!
    }

    val mTabType by lazy {
        intent.getStringExtra(PARAM_IS_TAKE_OUT)!!
    }

    // [Layout] 店铺主页 - Tabs栏
    private lateinit var mShopHomeTabsLayout: ShopHomeTabsLayout
    // [Layout] 店铺主页 - 底部栏
    private lateinit var mShopHomeBottomLayout: ShopHomeBottomLayout

    // mShopHomeBottomLayout
    // [View] - 提交按钮
    private lateinit var mPayNowTextView: TextView
    // [View] - 购物车布局
    private lateinit var mShopCartLayout: ConstraintLayout
    // [View] - 购物车数量
    private lateinit var mShopCartNumberShapeButton: FancyButton
    // [View] - 总价格
    private lateinit var mTotalPriceTextView: TextView

    /**
     * Holds the last bean passed to setData, so it stays null until a request succeeds.
     */
    private var mData: FoodsStoreInfoBean? = null

    override fun loadViewLayout() {
        setContentView(R.layout.repast_activity_take_out_shop_home)
        SystemBarUtils.setStatusBarTranslucent(this)
        // This must follow setContentView, because mShopHomeTitleLayout is a synthetic view looked
        // up in the inflated layout. The padding keeps the title bar below the translucent status
        // bar.
        SystemBarUtils.setPaddingTopStatusBarHeight(this, mShopHomeTitleLayout)
    }

    override fun initView() {
        mShopHomeTabsLayout = findViewById(R.id.mShopHomeTabsLayout)
        // The views below are searched inside the bottom bar, so this assignment has to come
        // first. initListener relies on all of these lateinit fields, and would throw if it ran
        // before initView.
        mShopHomeBottomLayout = findViewById(R.id.mShopHomeBottomLayout)
        // mShopHomeBottomLayout
        mShopCartLayout = mShopHomeBottomLayout.findViewById(R.id.mShopCartLayout)
        mShopCartNumberShapeButton = mShopHomeBottomLayout.findViewById(R.id.mShopCartNumberShapeButton)
        mTotalPriceTextView = mShopHomeBottomLayout.findViewById(R.id.mTotalPriceTextView)
        mPayNowTextView = mShopHomeBottomLayout.findViewById(R.id.mPayNowTextView)
    }

    override fun initListener() {
        // [Layout] - 店铺主页 - 标题栏 - 返回按钮 - 点击事件
        mShopHomeTitleBackIv.setOnClickListener {
            finish()
        }
        // [Layout] - 店铺主页 - 标题栏 - 搜索按钮 - 点击事件
        mShopHomeTitleSearchLayoutLl.setOnClickListener {
        }
        // [Layout] - 店铺主页 - 标题栏 - 订单按钮 - 点击事件
        mShopHomeTitleOrderIv.setOnClickListener {
        }
        mShopHomeBottomLayout.setOnSwitchListener(object : ShopHomeBottomLayout.OnSwitchListener {
            override fun onSwitch(isShow: Boolean) {
            }
        })
        // [Layout] - 店铺主页 - 标签切换监听
        mShopHomeTabsLayout.setOnDynamicTabClickListener(View.OnClickListener {
            // Tab clicks, the cart and the pay button all show the same preview toast instead of
            // acting.
            ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
        })

        // 购物车View - 点击事件
        mShopCartLayout.setOnClickListener {
            ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
        }
        // 购物车View - 提交 点击事件
        mPayNowTextView.setOnClickListener {
            ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
        }
    }

    override fun processingLogic() {
        // Called after the views and listeners are ready, since the success callback writes
        // straight into them.
        getNetData()
    }

    private fun getNetData() {
        repastApi
            .foodsStoreInfo(mShopId)
            .convertExecute(object : OnRequestListener<FoodsStoreInfoBean>(this) {
                // Only the success path is handled here. The bean is passed straight to setData.
                override fun onSuccess(bean: FoodsStoreInfoBean) {
                    setData(bean)
                }
            }, this)
    }

    /**
     * Fills the header from the bean. A null grade or sales count is shown as the "- -"
     * placeholder.
     */
    private fun setData(bean: FoodsStoreInfoBean) {
        mData = bean

        // [View] - 店铺 - 顶部背景图片
        val bg_img = bean.bg_img
        ImageLeader.setImageBig(bg_img, mShopHomeTopBgIv)

        // [TextView] - 店铺 - 标题
        mShopHomeTitleTv.text = bean.title

        // [TextView] - 店铺 - 评分
        mShopHomeEvaluateTv.text = "评价: ${bean.grade ?: "- -"}"

        // [TextView] - 店铺 - 月销
        mShopHomeMonthSaleTv.text = "月销: ${bean.sale_count ?: "- -"}"

        // [ImageView] - 店铺图片
        val simg = bean.simg
        ImageLeader.setImageBig(simg, mShopHomeShopImageIv)

        // [LinearLayout[ShopHomeTicketFB]] - 店铺 - 代金券/优惠券部分
        val coupon = bean.coupon
        // A null or empty coupon list hides the ticket row with INVISIBLE, so its space stays
        // reserved. Otherwise the first three coupons fill three buttons, and any coupons past the
        // third are ignored. For example, with 2 coupons, getOrNull(2) returns null, so the third
        // button becomes GONE.
        if(coupon == null || coupon.isEmpty()) {
            // Invisible
            mShopHomeTicketsLayoutLl.visibility = View.INVISIBLE
        } else {
            // Visible
            mShopHomeTicketsLayoutLl.visibility = View.VISIBLE
            // mShopHomeTicket1Fb
            setTicketInfo(mShopHomeTicket1Fb, coupon.getOrNull(0))
            // mShopHomeTicket2Fb
            setTicketInfo(mShopHomeTicket2Fb, coupon.getOrNull(1))
            // mShopHomeTicket3Fb
            setTicketInfo(mShopHomeTicket3Fb, coupon.getOrNull(2))
        }
    }

    // 代金券/优惠券
    private fun setTicketInfo(shopHomeTicketFb: FancyButton, coupon: Coupon?) {
        // A missing coupon removes its button with GONE, so the remaining tickets close up.
        if(coupon == null) {
            shopHomeTicketFb.visibility = View.GONE
        } else {
            // For example, fulfil 100 and minus 20 give the text "满100减20". A null amount is shown
            // as "- -".
            shopHomeTicketFb.visibility = View.VISIBLE
            // 满xxxx减xxxx
            shopHomeTicketFb.text = "满${coupon.fulfil ?: "- -"}减${coupon.minus ?: "- -"}"
        }
    }
}
