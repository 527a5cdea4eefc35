/*
 * Shows the ordering section of a shop home screen, with three options (take-out, dine-in, table
 * reservation), each backed by a child fragment. processingLogic fetches the shop's sale-type data
 * for the host activity's shop id. setData then derives three support flags, builds mFragments in
 * the same index order as the option constants, and picks a starting option. delClickChecked
 * handles both user clicks and that starting pick: it rejects unsupported options, restyles the
 * buttons, swaps the visible child fragment, updates the activity's title, tab and bottom layouts,
 * and posts a sticky SwitchTabEvent.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.SwitchTabEvent
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.FoodsShopSaleTypeDataBean
import com.galdeza.client.shop.ui.activity.repast.TakeOutShopHomeActivity
import com.galdeza.client.shop.ui.weight.ShopHomeBottomLayout
import com.galdeza.client.shop.ui.weight.ShopHomeTabsLayout
import com.galdeza.client.shop.ui.weight.ShopHomeTitleLayout
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.galdeza.module.base.utils.ToastManager
import kotlinx.android.synthetic.main.repast_fragment_shop_to_order.*
import org.greenrobot.eventbus.EventBus

/**
 * description: 店铺首页-订餐
 */
class ShopToOrderFragment : ViewPageFragment() {

    /**
     * These three Int values are both the type passed to delClickChecked and the index into
     * mFragments.
     */
    companion object {
        /** 外卖下单 */
        const val TAKE_OUT_ORDER = 0
        /** 到店用餐 */
        const val TO_STORE_DINING = 1
        /** 预订桌位 */
        const val RESERVE_TABLE = 2

        /**
         * These String codes are compared with the activity's mTabType and with the bean's flag
         * fields, and are carried in SwitchTabEvent. ONLY_TAKE_OUT ("1") is also used as the
         * "enabled" value when reading flags.
         */
        const val TAKE_OUT = "0"
        const val ONLY_TAKE_OUT = "1"
        const val ONLY_TAKE_SELF = "3"

        /**
         * Passed to ShopToOrderTabOrderFragment.newInstance for the dine-in slot, and matched
         * against the activity's tab type.
         */
        const val ORDER_FOOD = "2"

        fun newInstance(): ShopToOrderFragment {
            return ShopToOrderFragment()
        }

    }

    /**
     * These views belong to the host activity's layout, so they are found through activity on
     * first use. activity!! throws if the fragment is detached at that moment.
     */
    private val mShopHomeTitleLayout: ShopHomeTitleLayout by lazy { activity!!.findViewById<ShopHomeTitleLayout>(R.id.mShopHomeTitleLayout) }
    private val mShopHomeTabsLayout: ShopHomeTabsLayout by lazy { activity!!.findViewById<ShopHomeTabsLayout>(R.id.mShopHomeTabsLayout) }
    private val mShopHomeBottomLayout: ShopHomeBottomLayout by lazy { activity!!.findViewById<ShopHomeBottomLayout>(R.id.mShopHomeBottomLayout) }

    /** 是否支持外卖 */
    private var isSupportTakeOut: Boolean = false
    /** 是否支持订餐 */
    private var isSupportOrderFood: Boolean = false
    /** 是否支持预订 */
    private var isSupportBookTable: Boolean = false
    /** 保存当前页面类型, -1不会跟三个值相等，保证第一次一定会切换页面 */
    private var oldType: Int = -1
    /**
     * Holds exactly three entries after setData, indexed by the Int option constants. Unsupported
     * slots hold a plain Fragment so indexing stays valid.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()

    /**
     * Stays null until the request succeeds; delClickChecked treats null as a load failure.
     */
    private var mFoodsShopSaleTypeDataBean: FoodsShopSaleTypeDataBean? = null

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.repast_fragment_shop_to_order, container, false)
    }

    override fun initView() {}

    override fun initListener() {
        // Clicks made before data arrives only show the network-error toast.
        mTakeOutOrderLayout.setOnClickListener { delClickChecked(TAKE_OUT_ORDER) }
        mToStoreDiningLayout.setOnClickListener { delClickChecked(TO_STORE_DINING) }
        mReserveTableLayout.setOnClickListener { delClickChecked(RESERVE_TABLE) }
    }

    override fun refreshOnceData() {}

    override fun processingLogic() {
        getNetData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mFragments.clear()
    }

    private fun getNetData() {
        // Casts the host to TakeOutShopHomeActivity, which throws for any other host. Only
        // onSuccess is overridden, so on failure setData never runs.
        repastApi.foodsShopSaleType((activity as TakeOutShopHomeActivity).mShopId)
                .convertExecute(object : OnRequestListener<FoodsShopSaleTypeDataBean>(this) {
                    override fun onSuccess(bean: FoodsShopSaleTypeDataBean) {
                        setData(bean)
                    }
                }, this)
    }


    private fun setData(bean: FoodsShopSaleTypeDataBean) {
        mFoodsShopSaleTypeDataBean = bean

        val takeOut = bean.is_take_out
        val takeSelf = bean.is_take_self
        // 是否支持外卖
        isSupportTakeOut = ONLY_TAKE_OUT == takeOut || ONLY_TAKE_OUT == takeSelf
        // 是否支持订餐
        isSupportOrderFood = "1" == bean.is_order_food
        // 是否支持预订
        isSupportBookTable = ONLY_TAKE_OUT == bean.is_book_table

        // Clearing first keeps the list at three entries if data is loaded again.
        mFragments.clear()
        mFragments.add(if (isSupportTakeOut) ShopToOrderTabOrderFragment.newInstance(ONLY_TAKE_OUT) else Fragment())
        mFragments.add(if (isSupportOrderFood) ShopToOrderTabOrderFragment.newInstance(ORDER_FOOD) else Fragment())
        mFragments.add(if (isSupportBookTable) ShopToOrderTabReserveFragment.newInstance() else Fragment())

        // A tab type given by the activity wins. Otherwise the first supported option is chosen,
        // in the order take-out, dine-in, reservation. If nothing is supported, take-out is
        // requested, and delClickChecked shows the not-available toast and stops.
        when ((activity as TakeOutShopHomeActivity).mTabType) {
            ONLY_TAKE_OUT -> delClickChecked(TAKE_OUT_ORDER)
            ORDER_FOOD -> delClickChecked(TO_STORE_DINING)
            else -> {
                when {
                    isSupportTakeOut -> delClickChecked(TAKE_OUT_ORDER)
                    isSupportOrderFood -> delClickChecked(TO_STORE_DINING)
                    isSupportBookTable -> delClickChecked(RESERVE_TABLE)
                    else -> delClickChecked(TAKE_OUT_ORDER)
                }
            }
        }
    }

    /**
     * 处理点击事件
     * @param type Int 0：外卖预定， 1：到店用餐， 2：预定桌位
     */
    private fun delClickChecked(type: Int) {

        // This check also protects the later !! reads of the bean.
        if (mFoodsShopSaleTypeDataBean == null) {
            ToastManager.showShortToast("网络加载错误")
            return
        }

        when (type) {
            TAKE_OUT_ORDER -> if (!isSupportTakeOut) {
                ToastManager.showShortToast( "本店未开通此服务")
                return
            }
            TO_STORE_DINING -> if (!isSupportOrderFood) {
                ToastManager.showShortToast("本店未开通此服务")
                return
            }
            RESERVE_TABLE -> if (!isSupportBookTable) {
                ToastManager.showShortToast("本店未开通此服务")
                return
            }
        }


        // The reservation child is refreshed on every accepted click, even a repeat click on the
        // current option, because this runs before the oldType check.
        val fragment = mFragments[type]
        if (fragment is ShopToOrderTabReserveFragment) {
            fragment.refresh()
        }

        // oldType starts at -1, so the first accepted type always goes on to update the UI.
        if (type == oldType) return
        oldType = type


        // Each option toggles its background and icon between the selected and normal images.
        // Dine-in uses its own selected background.
        mTakeOutOrderLayout.setBackgroundResource(if (type == TAKE_OUT_ORDER)
            R.mipmap.repast_take_out_order_bg_selected
        else
            R.mipmap.repast_take_out_order_bg_normal)
        mImageView1.setImageResource(if (type == TAKE_OUT_ORDER)
            R.mipmap.repast_ic_take_out_order_selected
        else
            R.mipmap.repast_ic_take_out_order_normal)

        mToStoreDiningLayout.setBackgroundResource(if (TO_STORE_DINING == type)
            R.mipmap.repast_take_out_order_bg_dining_selected
        else
            R.mipmap.repast_take_out_order_bg_normal)
        mImageView2.setImageResource(if (TO_STORE_DINING == type)
            R.mipmap.repast_ic_to_store_dining_selected
        else
            R.mipmap.repast_ic_to_store_dining_normal)


        mReserveTableLayout.setBackgroundResource(if (RESERVE_TABLE == type)
            R.mipmap.repast_take_out_order_bg_selected
        else
            R.mipmap.repast_take_out_order_bg_normal)
        mImageView3.setImageResource(if (RESERVE_TABLE == type)
            R.mipmap.repast_ic_reserve_table_selected
        else
            R.mipmap.repast_ic_reserve_table_normal)


        // Adds the chosen fragment the first time it is selected and shows it if hidden, then
        // hides every other added, visible fragment. Children are therefore kept rather than
        // recreated across switches. Placeholder slots are never reached here, since unsupported
        // types returned earlier.
        val transaction = childFragmentManager.beginTransaction()

        val fragmentsSize = mFragments.size

        (0 until fragmentsSize)
                .asSequence()
                .map { mFragments[it] }
                .forEachIndexed { index, fragment ->
                    if (index == type) {
                        if (!fragment.isAdded) {
                            transaction.add(R.id.mShopToOrderTabContentFl, fragment)
                        }

                        if (fragment.isHidden) {
                            transaction.show(fragment)
                        }
                    } else {
                        if (fragment.isAdded && !fragment.isHidden) {
                            transaction.hide(fragment)
                        }
                    }
                }

        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved.
        transaction.commitAllowingStateLoss()

        // 设置搜索布局的显示和隐藏
        mShopHomeTitleLayout.setSearchLayoutIsShow(true, type)
        //设置指示器的颜色
        mShopHomeTabsLayout.changeIndicatorColorAndNotify(type == TO_STORE_DINING)
        // 根据是否是预定桌位，设置底部布局
        mShopHomeBottomLayout.setToOrderTabIsReserveTable(type == RESERVE_TABLE)

        // Only take-out and dine-in post an event, and the sticky event stays available to
        // subscribers that register later. For take-out, flags "1"/"0" give ONLY_TAKE_OUT, "0"/"1"
        // give ONLY_TAKE_SELF, and any other pair gives TAKE_OUT.
        if (type == TAKE_OUT_ORDER || TO_STORE_DINING == type) {
            EventBus.getDefault().postSticky(
                    SwitchTabEvent(if (type == TAKE_OUT_ORDER) {
                        if ("1" == mFoodsShopSaleTypeDataBean!!.is_take_out
                                && "0" == mFoodsShopSaleTypeDataBean!!.is_take_self) ONLY_TAKE_OUT
                        else if ("0" == mFoodsShopSaleTypeDataBean!!.is_take_out
                                && "1" == mFoodsShopSaleTypeDataBean!!.is_take_self) ONLY_TAKE_SELF
                        else TAKE_OUT
                    } else {
                        // Inside this branch the type is always TO_STORE_DINING, so this resolves
                        // to ORDER_FOOD.
                        if (TO_STORE_DINING == type) ORDER_FOOD else TAKE_OUT
                    })
            )
        }
    }


}
