/*
 * Shows the take-out menu of one store as two swipeable pages with a tab indicator.
 * processingLogic reads the store id and delivery flag from the intent. It then builds two
 * TodayByTomorrowMenuFragment pages for that store, with the arguments "1" and "0", and gives them
 * to a pager. The pager's tabs are bound to it through ViewPagerHelper, and the page list and the
 * tab labels share the same index order.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.FoodsStoreListDataBean
import com.galdeza.client.shop.ui.adapter.TakeOutCommonNavigatorAdapter
import com.galdeza.client.shop.ui.fragment.TodayByTomorrowMenuFragment
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.adapter.BaseFragmentPagerAdapter
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils
import kotlinx.android.synthetic.main.repast_activity_take_out.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 外卖菜单页面
 */
@SuppressLint("Registered")
class TakeOutActivity : MyBaseActivity() {

    companion object {
        /**
         * Both extras are written by newIntent. If the screen is opened any other way, the
         * delivery flag falls back to true and the store id reaches the fragments as null.
         */
        const val STORE_ID : String = "store_id"
        const val PARAM_IS_HOME_DELIVERY : String = "isHomeDelivery"

        fun newIntent(context: Context, storeId: String, isHomeDelivery: Boolean): Intent {
            return Intent(context, TakeOutActivity::class.java).putExtra(STORE_ID, storeId)
                .putExtra(PARAM_IS_HOME_DELIVERY, isHomeDelivery)
        }
    }

    // true:送到家 false：到店
    private var isHomeDelivery = false
    /**
     * Filled in processingLogic, and its order sets the order of the pages in the pager.
     */
    private val fragments =  ArrayList<Fragment>()

    override fun loadViewLayout() {
        setContentView(R.layout.repast_activity_take_out)
    }

    override fun initView() {
        mHeaderBar.rightTextView.run {
            textSize = 12f
        }
    }

    override fun initListener() {
        mImmediatePaymentButton.setOnClickListener {
        }

        mBottomLinearLayout.setOnClickListener {
        }
    }

    override fun processingLogic() {
        intent.run {
            // Defaults to true when the extra is missing, unlike the field's starting value of
            // false.
            isHomeDelivery = this.getBooleanExtra(PARAM_IS_HOME_DELIVERY, true)
            fragments.apply {
                add(TodayByTomorrowMenuFragment.newInstance(getStringExtra(STORE_ID),"1"))
                add(TodayByTomorrowMenuFragment.newInstance(getStringExtra(STORE_ID),"0"))
            }
            val baseFragmentPagerAdapter =
                BaseFragmentPagerAdapter(supportFragmentManager, fragments)
            // The limit equals the page count (2), so both menu pages stay alive when the user
            // switches tabs.
            mViewPager.offscreenPageLimit = fragments.size
            mViewPager.adapter = baseFragmentPagerAdapter
            var mCommonNavigator = CommonNavigator(mContext)
            mCommonNavigator.adapter =
                TakeOutCommonNavigatorAdapter(mViewPager, listOf("今日菜单","明日菜单"))
            mMagicIndicator.navigator = mCommonNavigator
            // Keeps the indicator's selected tab and the pager's current page in step in both
            // directions.
            ViewPagerHelper.bind(mMagicIndicator, mViewPager)
        }
    }

    private fun getFoodsStoreList() {
        val uId = UserUtils.getUid(applicationContext)

        if (TextUtils.isEmpty(uId)) {
            return
        }

        repastApi.getFoodsStoreList(uId!!).convertExecute(object : OnRequestListener<FoodsStoreListDataBean>(null) {
            override fun onSuccess(bean: FoodsStoreListDataBean) {
                for (item in bean.list) {
                    if (intent.getStringExtra(STORE_ID) == item.id) {
                        mHeaderBar.titleTextView.text = item.title
                        break
                    }
                }
            }
        })
    }
}
