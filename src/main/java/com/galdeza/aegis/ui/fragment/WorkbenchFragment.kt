/*
 * Builds a seller workbench screen: a two-column grid of menu entries, chosen by the seller type
 * from a seller check, under a banner header that shows store rotation images. On resume the
 * fragment asks the goods API whether the user is a seller, and on success the type picks one of
 * two entry sets, which are appended to the adapter. Entries that need a store id go through
 * jumpToActivity. If no id is held, it fetches and caches the first store's id and then calls
 * itself again to open the target screen. Banner images load on pull-to-refresh for type "3"
 * sellers and whenever a StoreIdEvent arrives, and each load rebuilds the dot indicator.
 */
package com.galdeza.aegis.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.galdeza.aegis.R
import com.galdeza.aegis.event.StoreIdEvent
import com.galdeza.aegis.ui.activity.UserTransactionRecordActivity
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.FoodStoreRotationDataBean
import com.galdeza.client.shop.model.FoodsStoreListDataBean
import com.galdeza.client.shop.model.SellerDataBean
import com.galdeza.client.shop.model.ShopWorkBenchDataBean
import com.galdeza.client.shop.ui.activity.daren.CouponAddAndEditActivity
import com.galdeza.client.shop.ui.activity.daren.CouponListMangerActivity
import com.galdeza.client.shop.ui.activity.daren.DarenGoodsAddAndEditActivity
import com.galdeza.client.shop.ui.activity.daren.DarenGoodsMangerActivity
import com.galdeza.client.shop.ui.activity.daren.DarenHomeActivity
import com.galdeza.client.shop.ui.activity.daren.ReleaseDynamicActivity
import com.galdeza.client.shop.ui.activity.daren.ShopTypeAddAndEditActivity
import com.galdeza.client.shop.ui.activity.daren.ShopTypeListMangerActivity
import com.galdeza.client.shop.ui.activity.order.ShopOrderListActivity
import com.galdeza.client.shop.ui.activity.repast.CustomerFeedbackManagerTabActivity
import com.galdeza.client.shop.ui.activity.repast.DiningRoomListActivity
import com.galdeza.client.shop.ui.activity.repast.DiscountCouponListActivity
import com.galdeza.client.shop.ui.activity.repast.FoodManagementActivity
import com.galdeza.client.shop.ui.activity.repast.MerchantConfigurationActivity
import com.galdeza.client.shop.ui.activity.repast.RepastOrderListActivity
import com.galdeza.client.shop.ui.activity.repast.RepastScanActivity
import com.galdeza.client.shop.ui.activity.repast.TakeOutShopHomeActivity
import com.galdeza.client.shop.ui.adapter.ShopWorkBenchAdapter
import com.galdeza.client.shop.utils.BannerImageLoader
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.base.widgets.MyRecyclerView
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.module.stream.ui.activity.LiveBroadcastManagerActivity
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工作台
 */
class WorkbenchFragment : ReuseViewFragment() {

    /**
     * Cached store id used by every store-bound jump. It is filled either by getStoreId, from the
     * first store in the list, or by a StoreIdEvent. Once it is non-empty, jumpToActivity stops
     * fetching it.
     */
    private var mStoreId: String? = null
    /**
     * Result of checkSeller. Its type picks the menu set in addMenuAdapterByType and decides
     * whether a pull-to-refresh reloads the banner. While it is null, every onResume repeats the
     * seller check.
     */
    private var mSellerDataBean: SellerDataBean? = null


    /**
     * Assigned in initView. onResume reads its data, so initView must have run first or the access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mShopWorkBenchAdapter: ShopWorkBenchAdapter

    //adapter header view
    private val mAdapterHeaderView: View by lazy {
        // Inflated once per fragment instance, on first access, with no parent. This needs an
        // attached context because of the non-null assertion.
        LayoutInflater.from(context!!).inflate(R.layout.view_header_workbench, null)
    }

    /**
     * The card, banner and indicator layout are found once in initView. The banner loader later
     * reads them through safe calls, so a null reference just skips that step.
     */
    private var mCardView: CardView? = null
    private var mBanner: Banner? = null
    private var mIndicatorLayout: LinearLayout? = null

    /**
     * One dot per banner image, in page order. createIndicator rebuilds it on each load, and
     * onPageSelected indexes into it.
     */
    private val indicatorImages = ArrayList<ImageView>()
    /**
     * Raw position of the last selected banner page. It is kept across loads and reduced modulo
     * the dot count when used.
     */
    private var lastPosition = 0

    companion object {
        //是否隐藏HeaderBar
        private const val P_IS_HIDE_HEADER_BAR = "isHideHeaderBar"

        /**
         * Stores the header-bar flag in the arguments bundle. processingLogic reads it later,
         * after the view exists.
         */
        fun newInstance(isHideHeaderBar: Boolean): WorkbenchFragment {
            val workbenchFragment = WorkbenchFragment()
            val bundle = Bundle()
            bundle.putBoolean(P_IS_HIDE_HEADER_BAR, isHideHeaderBar)
            workbenchFragment.arguments = bundle
            return workbenchFragment
        }
    }


    override fun loadViewLayout(
        inflater: LayoutInflater,
        parent: ViewGroup?,
            savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_workbench, parent, false)
    }

    override fun initView() {

        // Asks for dark status-bar content (light mode). This needs an attached activity because
        // of the non-null assertion.
        SystemBarUtils.setStatusBarLightMode(activity!!, true)

        //设置右侧按钮的字体大小
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).rightTextView.textSize = 12f

        // Turns off both pull-to-refresh and load-more at creation. The refresh listener set in
        // initListener only matters if refreshing is enabled elsewhere.
        requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).setPullRefreshAndLoadingMoreEnabled(false, false)

        //设置布局管理器
        requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).setLayoutManager(GridLayoutManager(context, 2))
        //初始化Adapter
        mShopWorkBenchAdapter = ShopWorkBenchAdapter(null)
        // The adapter is built with null data and attached before the header is added. Rows are
        // appended later by addMenuAdapterByType.
        requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).setAdapter(mShopWorkBenchAdapter)
        mShopWorkBenchAdapter.addHeaderView(mAdapterHeaderView)

        //初始化Banner
        mCardView = mAdapterHeaderView.findViewById(R.id.mCardView)
        mBanner = mAdapterHeaderView.findViewById(R.id.mBanner)
        // Unlike the card and banner, the indicator layout is looked up through the inherited
        // findViewById, not inside the header view.
        mIndicatorLayout = findViewById(R.id.circleIndicator) as LinearLayout?
    }

    override fun initListener() {


        // Checks registration first, because EventBus throws when the same subscriber registers
        // twice, for example if this runs again on a view rebuild.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        //门店按钮
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).rightTextView.setOnClickListener {
            // Code 7 opens TakeOutShopHomeActivity, fetching the store id first if needed.
            jumpToActivity(7)
        }
        // Only type "3" sellers reload the banner on refresh, and that reload ends the refresh in
        // both its success and failure callbacks. Every other case, including a seller that is not
        // loaded yet, ends the refresh at once so the spinner never hangs.
        requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).setOnRefreshListener(OnRefreshListener { _ ->
            if ("3" == mSellerDataBean?.type) {
                getFoodStoreRotationImg()
            } else {
                requireView().findViewById<MyRecyclerView>(R.id.mRecyclerView).refreshComplete()
            }

        })
    }

    override fun processingLogic() {

        // The header bar is hidden only when arguments exist and the flag is true. A missing
        // bundle or key leaves it visible.
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).visibility = if (arguments != null && arguments!!.getBoolean(P_IS_HIDE_HEADER_BAR, false)) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()

        // Runs the seller check only when no seller is known or the grid is empty.
        // addMenuAdapterByType appends rows without clearing, so this guard keeps repeated resumes
        // from duplicating the menu. Example: the first resume has a null seller, so it requests;
        // on success rows are added. The next resume sees a seller and rows, so it makes no
        // request.
        if (null == mSellerDataBean || mShopWorkBenchAdapter.data.size <= 0) {
            checkSeller()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistering in onDestroy, not in onDestroyView, keeps the fragment receiving store-id
        // events while its view is gone. The banner reload then skips the calls that need the view.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 检测卖家资质
     */
    private fun checkSeller() {

        // Requires a uid, because the non-null assertion throws when none is stored. Failures are
        // ignored and leave mSellerDataBean null, so the next onResume tries again.
        goodsApi.isSeller(UserUtils.getUid()!!).convertExecute(
            object : OnRequestListener<SellerDataBean>(null) {
                override fun onSuccess(bean: SellerDataBean) {
                    // The bean is stored before the menu is built, because addMenuAdapterByType
                    // reads its type from this field.
                    mSellerDataBean = bean
                    addMenuAdapterByType()
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                }
            },
            this
        )
    }

    /**
     * 获取店铺Id
     */
    private fun getStoreId(jumpType: Int) {
        // Does nothing when an id is already cached. In that case jumpToActivity has already
        // dispatched without coming here.
        if (TextUtils.isEmpty(mStoreId)) {
            // A missing uid is sent as an empty string instead of aborting.
            repastApi.getFoodsStoreList(UserUtils.getUid() ?: "").convertExecute(
                object : OnRequestListener<FoodsStoreListDataBean>(null) {
                    override fun onSuccess(bean: FoodsStoreListDataBean) {
                        // An empty or null list leaves mStoreId empty and skips the jump, so the
                        // tap has no visible effect.
                        if (bean.list != null && bean.list.size > 0) {
                            mStoreId = bean.list[0].id
                            // Calls jumpToActivity again with the same code. The id is now set, so
                            // that call passes the empty check and opens the screen instead of
                            // fetching again.
                            jumpToActivity(jumpType)
                        }
                    }
                }
            )
        }
    }

    /**
     * 根据菜单添加对应的Adapter
     */
    private fun addMenuAdapterByType() {
        // Exactly one branch runs per call. A null type, from a seller not yet loaded, falls into
        // the else branch like any type other than "3".
        when (mSellerDataBean?.type) {
            "3" -> {
                // Both branches set the same root background color. Only the "3" branch shows the
                // header bar's right text button, which opens the store home through code 7.
                requireView().findViewById<LinearLayout>(R.id.mWorkbenchRootLayout)
                    .setBackgroundColor(Color.parseColor("#FFF6F6F6"))
                requireView().findViewById<HeaderBar>(R.id.mHeaderBar).rightTextView.text = "在售菜单"
                requireView().findViewById<HeaderBar>(R.id.mHeaderBar).rightTextView.visibility = View.VISIBLE
                // Entries built with icon -1, only a title, item type 0 and an empty listener sit
                // between the icon entries and label each group. The icon entries use item type 1
                // and carry the click action.
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        -1, "动态管理", "", "", 0,
                        View.OnClickListener {

                        }
                    )
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workbench_release_dynamic,
                        "",
                        "发布动态",
                        "发布新鲜动态",
                        1,
                        View.OnClickListener {
                            // The release screen opens only through the callback of
                            // CheckMerchantsIdUtils, and it receives the value that callback
                            // provides.
                            CheckMerchantsIdUtils.checkMerchantsId(this) {
                                startActivity(
                                    ReleaseDynamicActivity.newIntent(
                                        context!!,
                                        it
                                    )
                                )
                            }
                        })
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workben_dynamic_management,
                        "",
                        "动态管理",
                        "管理现有动态",
                        1,
                        View.OnClickListener {
                            startActivity(DarenHomeActivity.newIntent(context!!))
                        })
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        -1, "商品管理", "", "", 0,
                        View.OnClickListener {

                        }
                    )
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workbench_food_management,
                        "",
                        "餐品管理",
                        "餐品管理入口",
                        1,
                        View.OnClickListener {
                            // Code 3 opens FoodManagementActivity with the cached store id.
                            jumpToActivity(3)
                        })
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        -1, "订单管理", "", "", 0,
                        View.OnClickListener {
                        }
                    )
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workbench_repast_order,
                        "",
                        "餐厅订单",
                        "浏览餐厅菜单",
                        1,
                        View.OnClickListener {
                            // Code 1 opens RepastOrderListActivity with the cached store id.
                            jumpToActivity(1)
                        })
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        -1, "餐厅配置", "", "", 0,
                        View.OnClickListener {

                        })
                )
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workbench_repast_full_cut_coupons,
                        "",
                        "满减券",
                        "设置优惠活动",
                        1,
                        View.OnClickListener {
                            // Code 4 opens DiscountCouponListActivity with the cached store id.
                            jumpToActivity(4)
                        })
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workbench_reast_dining_management,
                        "",
                        "餐厅管理",
                        "管理各个餐厅",
                        1,
                        View.OnClickListener {
                            // Code 5 opens DiningRoomListActivity with the cached store id.
                            jumpToActivity(5)
                        })
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workbench_merchant_configuration,
                        "",
                        "商家配置", "设置提示信息", 1,
                        View.OnClickListener {
                            // Code 6 opens MerchantConfigurationActivity with the cached store id.
                            jumpToActivity(6)
                        })
                )
            }
            else -> {
                // Entries in this set open their screens directly with startActivity and need no
                // store id. Only the dynamic-release entry goes through the merchant-id check.
                requireView().findViewById<LinearLayout>(R.id.mWorkbenchRootLayout)
                    .setBackgroundColor(Color.parseColor("#FFF6F6F6"))
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        -1, "商品管理", "", "", 0,
                        View.OnClickListener {

                        }
                    )
                )
                //新增商品
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workbench_goods_management,
                        "",
                        "新增商品",
                        "创建新的商品",
                        1,
                        View.OnClickListener {
                            // Opens the goods editor with true and no goods object, the same
                            // argument shape the coupon editor below gets with an empty string.
                            startActivity(
                                DarenGoodsAddAndEditActivity.newIntent(
                                    context!!,
                                    true,
                                    null
                                )
                            )
                        })
                )

                //商品管理
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workbench_new_add_goods,
                        "",
                        "商品管理",
                        "管理现有的商品",
                        1,
                        View.OnClickListener {
                            startActivity(
                                DarenGoodsMangerActivity.newIntent(
                                    context!!
                                )
                            )
                        })
                )

                //新增优惠券
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.new_coupon,
                        "",
                        "新增优惠券",
                        "创建新增优惠券",
                        1,
                        View.OnClickListener {
                            startActivity(
                                CouponAddAndEditActivity.newIntent(
                                    context!!,
                                    true,
                                    ""
                                )
                            )
                        })
                )
                //优惠券管理
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.coupon_manger,
                        "",
                        "优惠券管理",
                        "管理现有优惠券",
                        1,
                        View.OnClickListener {
                            startActivity(
                                CouponListMangerActivity.newIntent(
                                    context!!
                                )
                            )
                        })
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        -1, "店铺管理", "", "", 0,
                        View.OnClickListener {

                        }
                    )
                )

                //创建分类
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(R.mipmap.catepublish, "", "创建分类", "创建分类", 1,
                        View.OnClickListener {
                            // Passes "1" and an empty string to the category editor.
                            startActivity(ShopTypeAddAndEditActivity.newIntent(context!!, "1", ""))
                        })
                )
                //分类管理
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(R.mipmap.catemanager, "", "分类管理", "分类管理", 1,
                        View.OnClickListener {
                            startActivity(ShopTypeListMangerActivity.newIntent(context!!))
                        })
                )

                //动态管理
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        -1, "动态管理", "", "", 0,
                        View.OnClickListener {

                        }
                    )
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workbench_release_dynamic,
                        "",
                        "发布动态",
                        "发布新鲜动态",
                        1,
                        View.OnClickListener {
                            // Same release flow as in the "3" branch: the activity starts only
                            // from the merchant-id callback.
                            CheckMerchantsIdUtils.checkMerchantsId(this) {
                                startActivity(
                                    ReleaseDynamicActivity.newIntent(
                                        context!!,
                                        it
                                    )
                                )
                            }
                        })
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workben_dynamic_management,
                        "",
                        "动态管理",
                        "管理现有动态",
                        1,
                        View.OnClickListener {
                            startActivity(DarenHomeActivity.newIntent(context!!))
                        })
                )

                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        -1, "订单管理", "", "", 0,
                        View.OnClickListener {

                        })
                )
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workbench_order_management,
                        "",
                        "订单管理",
                        "管理用户订单",
                        1,
                        View.OnClickListener {
                            startActivity(ShopOrderListActivity.newIntent(context!!))
                        })
                )
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        -1, "交易管理", "", "", 0,
                        View.OnClickListener {
                            startActivity(
                                DarenGoodsMangerActivity.newIntent(
                                    context!!
                                )
                            )
                        })
                )

                //交易记录
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        R.mipmap.app_ic_workbench_transaction_records,
                        "",
                        "交易记录",
                        "查看交易记录",
                        1,
                        View.OnClickListener {
                            // The context is passed without the non-null assertion used elsewhere,
                            // together with the value 0.
                            startActivity(UserTransactionRecordActivity.newIntent(context, 0))
                        })
                )
                //直播管理
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(
                        -1, "直播管理", "", "", 0,
                        View.OnClickListener {

                        }
                    )
                )
                mShopWorkBenchAdapter.addData(
                    ShopWorkBenchDataBean(R.mipmap.live_manager, "", "直播管理", "申请创建直播", 1,
                        View.OnClickListener {
                            startActivity(LiveBroadcastManagerActivity.newIntent(context!!))
                        })
                )
            }
        }
    }

    //获取商家轮播图
    private fun getFoodStoreRotationImg() {
        // Uses the context-taking uid lookup. It requires an attached context, and a missing uid
        // is sent as an empty string.
        repastApi.getFoodStoreRotationImg(UserUtils.getUid(this.context!!) ?: "").convertExecute(
            object : OnRequestListener<FoodStoreRotationDataBean>(this) {

                override fun onSuccess(bean: FoodStoreRotationDataBean) {
                    // Null image entries are kept, so the dot count always equals the number of
                    // list items.
                    val urls = mutableListOf<String?>()
                    for (simgBean in bean.list) {
                        urls.add(simgBean.simg)
                    }

                    // The indicator is built before the banner is updated, so the page listener
                    // and the dots match the new image count. Example: three entries give three
                    // dots with the first selected.
                    createIndicator(urls.size)

                    // A new image loader is set on every load before the banner is updated with
                    // the list.
                    mBanner?.apply {
                        //设置图片加载器
                        setImageLoader(BannerImageLoader())
                        //设置图片集合
                        update(urls)
                    }

                    // The card is shown only when at least one image entry exists. An empty list
                    // hides it after clearing the dots.
                    mCardView?.visibility = if (urls.size > 0) View.VISIBLE else View.GONE
                    // Uses the nullable view, so a response that arrives after the view is
                    // destroyed skips the refresh call instead of throwing.
                    view?.findViewById<MyRecyclerView>(R.id.mRecyclerView)?.refreshComplete()
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {

                    // A failed load hides the banner card and still ends the refresh, so the
                    // spinner stops.
                    mCardView?.visibility = View.GONE
                    view?.findViewById<MyRecyclerView>(R.id.mRecyclerView)?.refreshComplete()
                }
            },
            this
        )
    }

    /**
     * 创建轮播指示器
     */
    private fun createIndicator(count: Int) {
        // Clears the old dots from both the list and the layout, so a reload never keeps dots from
        // the previous set.
        indicatorImages.clear()
        mIndicatorLayout?.apply {
            removeAllViews()
            visibility = View.VISIBLE
            // Makes the layout visible and right-aligns the dots before adding them. Each dot gets
            // a 4dp margin on both sides.
            gravity = Gravity.RIGHT
        }
        for (i in 0 until count) {
            val imageView = ImageView(context)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.apply {
                leftMargin =
                    PixelUtil.dip2px(context!!, 4f)
                rightMargin =
                    PixelUtil.dip2px(context!!, 4f)
            }
            // The first dot starts selected, to match the banner's first page. With a count of 0
            // no dots are created.
            if (i == 0) { //默认选中第一页
                imageView.setImageResource(R.drawable.banner_indicator_selected)
            } else {
                imageView.setImageResource(R.drawable.banner_indicator_normal)
            }

            indicatorImages.add(imageView)
            mIndicatorLayout?.addView(imageView, layoutParams)
        }

        // Replaces any earlier page listener. The new one holds the current count, so the modulo
        // below uses this load's size.
        mBanner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Banner positions can exceed the image count, so both indexes are reduced modulo
                // count. Example: with count 3, lastPosition 0 and position 4, dot 0 becomes
                // normal, dot 1 becomes selected, and lastPosition becomes 4.
                indicatorImages[lastPosition % count].apply {
                    setImageResource(R.drawable.banner_indicator_normal)
                }

                indicatorImages[position % count].apply {
                    setImageResource(R.drawable.banner_indicator_selected)
                }

                lastPosition = position
            }
        })
    }

    /**
     * 跳转页面
     * @param jumpType Int 0 轮播，1 点餐订单，2 扫码点餐，3 菜品管理，4 满减券
     */
    private fun jumpToActivity(jumpType: Int) {
        // Every code needs a uid. Without one the call returns and nothing opens, including the
        // banner reload for code 0.
        if (TextUtils.isEmpty(UserUtils.getUid(context!!))) {
            return
        }

        // With no cached id, the call hands off to getStoreId and returns. getStoreId calls back
        // here with the same code once it has an id.
        if (TextUtils.isEmpty(mStoreId)) {
            getStoreId(jumpType)
            return
        }
        // Codes map to screens as follows: 0 reloads the banner, 1 to 4 are as in the doc comment,
        // 5 dining rooms, 6 merchant configuration, 7 store home and 8 customer feedback. Any
        // other value does nothing.
        when (jumpType) {
            0 -> getFoodStoreRotationImg()
            1 -> startActivity(RepastOrderListActivity.newIntent(context!!, mStoreId!!))
            2 -> startActivity(RepastScanActivity.newIntent(context!!, mStoreId!!))
            3 -> startActivity(FoodManagementActivity.newIntent(context!!, mStoreId!!))
            4 -> startActivity(DiscountCouponListActivity.newIntent(context!!, mStoreId!!))
            5 -> startActivity(DiningRoomListActivity.newIntent(context!!, mStoreId!!))
            6 -> startActivity(MerchantConfigurationActivity.newIntent(context!!, mStoreId!!))
            7 -> startActivity(TakeOutShopHomeActivity.newIntent(context!!, mStoreId!!))
            8 -> startActivity(
                CustomerFeedbackManagerTabActivity.newIntent(
                    context!!,
                    mStoreId!!
                )
            )
        }
    }

    /**
     * Delivered on the main thread, so the banner update and view access run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateStoreId(event: StoreIdEvent) {
        mStoreId = event.storeId
        // Reloads the banner for the new store whatever the seller type, unlike pull-to-refresh,
        // which reloads only for type "3".
        getFoodStoreRotationImg()
    }

}
