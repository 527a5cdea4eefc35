/*
 * Drives the home tab: on each resume it reads the current uid, asks goodsApi whether the user is
 * a seller when logged in, then loads the index data and rebuilds a header that sits above a
 * pull-to-refresh list of dynamics. The header is inflated once and re-added after every load. It
 * switches between a seller layout with order and asset figures and a non-seller layout with
 * application progress. mSellerDataBean, mIndexDataBean and mStoreId are written by this load
 * chain and read by dealJumpToActivityByType, which gates each action on login and account state.
 * EventBus events on the main thread change the store, show the order badge, update a dynamic or
 * trigger an action; the fragment registers in initView and unregisters in onDestroy.
 */
package com.galdeza.aegis.ui.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galdeza.aegis.MainTabActivity
import com.galdeza.aegis.R
import com.galdeza.aegis.event.HomeEvent
import com.galdeza.aegis.event.StoreIdEvent
import com.galdeza.aegis.ui.activity.FastEnterActivity
import com.galdeza.aegis.ui.activity.LoginActivity
import com.galdeza.aegis.ui.activity.QrActivity
import com.galdeza.aegis.ui.activity.StoreSwitchListActivity
import com.galdeza.aegis.ui.activity.UserTransactionRecordActivity
import com.galdeza.aegis.ui.activity.UserWalletActivity
import com.galdeza.aegis.ui.adapter.HomeApplicationChannelAdapter
import com.galdeza.aegis.ui.adapter.HomeProcessAdapter
import com.galdeza.aegis.ui.adapter.NewHomeShopStoreAdapter
import com.galdeza.aegis.utils.BannerIndicatorUtils
import com.galdeza.aegis.utils.share.ShareDialogUtils
import com.galdeza.client.shop.event.DarenDynamicBeanEvent
import com.galdeza.client.shop.event.ShopOrderListTabRefreshEvent
import com.galdeza.client.shop.event.SwitchDynamicListEvent
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.IndexDataBean
import com.galdeza.client.shop.model.SellerDataBean
import com.galdeza.client.shop.ui.activity.daren.DarenGoodsMangerActivity
import com.galdeza.client.shop.ui.activity.daren.ReleaseDynamicActivity
import com.galdeza.client.shop.ui.activity.order.ShopOrderListActivity
import com.galdeza.client.shop.ui.activity.repast.FoodManagementActivity
import com.galdeza.client.shop.ui.activity.repast.RepastOrderListActivity
import com.galdeza.client.shop.ui.adapter.NewHomeDarenAdapter
import com.galdeza.client.shop.utils.BannerImageLoader
import com.galdeza.client.shop.utils.SharedPreferencesUtil
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.galdeza.module.base.utils.PermissionHelper
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.base.widgets.MyRecyclerView
import com.galdeza.module.common.model.ShareBean
import com.galdeza.module.common.ui.activity.webView.FullScreenWebViewActivity
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.UserUtils
import com.youth.banner.Banner

import mehdi.sakout.fancybuttons.FancyButton

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : ViewPageFragment() {
    /**
     * Inflated once, on first access, with no parent. setData removes and re-adds this same view
     * as the list header on every load, so the views found inside it keep their listeners across
     * refreshes.
     */
    private val mNewHomeHeaderView: View by lazy { View.inflate(context, R.layout.layout_header_new_home, null) }
    /**
     * Assigned from the header in initView. The null-safe calls elsewhere skip it until then,
     * while setData dereferences it with !!.
     */
    private var mTopBanner: Banner? = null
    /**
     * Order badge image in the header. A ShopOrderListTabRefreshEvent with position 100 shows it,
     * and tapping the order-management row hides it.
     */
    private var ellipis: ImageView? = null
    /**
     * Lazy and built with activity!!, so first access must happen while the fragment is attached
     * or it throws. It backs the main list and holds the dynamic items.
     */
    private val mNewHomeDarenAdapter: NewHomeDarenAdapter by lazy { NewHomeDarenAdapter(activity!!, R.layout.new_home_item_optimization_dynamic, null) }
    /**
     * Only its item count is read, in setData, where a non-empty list hides the release-dynamic
     * prompt and tip.
     */
    private val mNewHomeShopStoreAdapter: NewHomeShopStoreAdapter by lazy { NewHomeShopStoreAdapter(activity!!, R.layout.new_home_item_shop_recommend, null) }
    /**
     * Holds the last successful index response. It is null until the first load, and that also
     * decides whether checkUserState passes the fragment to its listener.
     */
    private var mIndexDataBean: IndexDataBean? = null
    /**
     * Set from the tapped application-channel item just before dealJumpToActivityByType(3), which
     * reads its url.
     */
    private var mBtnBean: IndexDataBean.BtnBean? = null
    private val mHomeApplicationChannelAdapter: HomeApplicationChannelAdapter by lazy { HomeApplicationChannelAdapterFactory() }
    private val mHomeProcessAdapter: HomeProcessAdapter by lazy { HomeProcessAdapterFactory() }
    /**
     * Holds the result of isSeller. It is cleared to null when logged out and kept from the last
     * success when isSeller fails. Its id feeds the store switcher and the share request, and
     * is_able "0" on it blocks every button action.
     */
    private var mSellerDataBean: SellerDataBean? = null
    /**
     * Starts at "-1" so the first checkUserState sees a uid change and clears mStoreId, unless the
     * stored uid is itself "-1".
     */
    private var mUid: String = "-1"
    /**
     * Store sent with index and share requests. It is cleared when the uid changes, replaced by
     * foods_shop's id after each load, and set by StoreIdEvent. Not private.
     */
    var mStoreId: String = ""
    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            // Attaches an empty argument bundle; nothing in this class reads the arguments.
            val fragment = HomeFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Inflates without attaching, as the fragment container adds the returned view itself.
     */
    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_new_home, container, false)

    /**
     * Registers with EventBus and wires the layout managers and adapters. The header's two inner
     * lists turn off nested scrolling so they move with the outer list. The grid has five columns,
     * one for each step that setData loads into the process adapter.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.GONE
        // Pull-to-refresh is on and load-more is off. A pull runs checkUserState through the
        // listener set in initListener.
        requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView).setPullRefreshAndLoadingMoreEnabled(true, false)
        requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        mTopBanner = mNewHomeHeaderView.findViewById(R.id.mTopBanner)
        ellipis = mNewHomeHeaderView.findViewById(R.id.mEllipis)
        mNewHomeHeaderView.findViewById<RecyclerView>(R.id.mApplicationChannelRecyclerView).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        mNewHomeHeaderView.findViewById<RecyclerView>(R.id.mApplicationChannelRecyclerView).isNestedScrollingEnabled = false
        mNewHomeHeaderView.findViewById<RecyclerView>(R.id.mApplicationChannelRecyclerView).adapter = mHomeApplicationChannelAdapter
        mNewHomeHeaderView.findViewById<RecyclerView>(R.id.mProcessRecyclerView).layoutManager = GridLayoutManager(context, 5)
        mNewHomeHeaderView.findViewById<RecyclerView>(R.id.mProcessRecyclerView).isNestedScrollingEnabled = false
        mNewHomeHeaderView.findViewById<RecyclerView>(R.id.mProcessRecyclerView).adapter = mHomeProcessAdapter
    }

    /**
     * Attaches the click handlers once. Each header control maps to a numbered action in
     * dealJumpToActivityByType, so the number passed here is the contract between the two. The
     * application-channel list stores the tapped BtnBean before calling action 3.
     */
    override fun initListener() {
        // EventBus throws if the same subscriber registers twice, so this check guards against
        // initView having already registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView).setOnRefreshListener { checkUserState() }
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).rightTextView.textSize = 12f
        // The store switcher gets the seller id, which is null until isSeller succeeds. The store
        // picked there comes back through StoreIdEvent.
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).rightTextView.setOnClickListener {
            startActivity(Intent(requireContext(), StoreSwitchListActivity::class.java).putExtra("seller_id", mSellerDataBean?.id))
        }
        mTopBanner?.setOnBannerListener {
            // Banner taps need a login. After that, the tapped position indexes the banner list
            // from the last index load and opens its url in a full-screen web view, or an empty
            // url when the entry has none.
            if (TextUtils.isEmpty(UserUtils.getUid(requireContext()))) {
                startActivity(LoginActivity.newIntent(requireContext()))
                return@setOnBannerListener
            }
            if (mIndexDataBean == null) return@setOnBannerListener
            if ((mIndexDataBean?.banner?.size ?: 0) > 0) startActivity(FullScreenWebViewActivity.newIntent(requireActivity(), mIndexDataBean?.banner?.get(it)?.url
                    ?: ""))
        }
        // 头部
        mNewHomeHeaderView.run {
            // 入驻
            findViewById<LinearLayout>(R.id.mFastApplicationChannelLinearLayout).setOnClickListener { dealJumpToActivityByType(2) }
            // 切换手机号
            findViewById<android.widget.TextView>(R.id.mChangePhoneTextView).setOnClickListener { UserUtils.logout(); checkUserState() }
            // 到完成
            findViewById<android.widget.TextView>(R.id.mToCompleteTextView).setOnClickListener { dealJumpToActivityByType(4) }
            // 发布动态
            findViewById<android.widget.TextView>(R.id.mReleaseDynamicTextView).setOnClickListener { dealJumpToActivityByType(5) }
            // 商品管理
            findViewById<android.widget.TextView>(R.id.mGoodsManagementTextView).setOnClickListener { dealJumpToActivityByType(6) }
            // 订单管理
            findViewById<RelativeLayout>(R.id.mOrderManagementTextView).setOnClickListener { dealJumpToActivityByType(7) ; findViewById<android.widget.ImageView>(R.id.mEllipis).visibility = View.GONE; }
            // 交易记录
            findViewById<android.widget.TextView>(R.id.mTradingRecordTextView).setOnClickListener { dealJumpToActivityByType(12) }
            // 我的订单
            findViewById<android.view.View>(R.id.mMyOrderConstraintLayout).run {
                // The order card's body opens order management (7) and its button runs the share
                // action (8); the asset card below uses 10 and 11. Both cards reuse the same child
                // ids, so each lookup is scoped to its own card.
                setOnClickListener { dealJumpToActivityByType(7) }
                findViewById<FancyButton>(R.id.mHomeFancyButton).setOnClickListener {
                    dealJumpToActivityByType(8)
                }
            }
            // 我的资产
            findViewById<android.view.View>(R.id.mMyAssetConstraintLayout).run {
                setOnClickListener { dealJumpToActivityByType(10) }
                findViewById<FancyButton>(R.id.mHomeFancyButton).setOnClickListener { dealJumpToActivityByType(11) }
            }
            // 达人动态更多
            findViewById<android.widget.TextView>(R.id.mHomeDynamicMoreTextView).setOnClickListener { dealJumpToActivityByType(13) }
            findViewById<com.ruffian.library.widget.RTextView>(R.id.mHomeReleaseDynamicTextView).setOnClickListener { dealJumpToActivityByType(5) }
        }
        // 入驻通道列表点击
        mHomeApplicationChannelAdapter.setOnItemClickListener { baseQuickAdapter, view, position -> mBtnBean = mHomeApplicationChannelAdapter.data[position] as IndexDataBean.BtnBean; dealJumpToActivityByType(3) }
    }

    /**
     * Restarts the banner and reloads everything on every resume, so returning from any launched
     * screen refreshes the header.
     */
    override fun onResume() {
        super.onResume()
        mTopBanner?.startAutoPlay()
        checkUserState()
    }

    /**
     * Stops the banner and undoes the EventBus registration made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTopBanner?.stopAutoPlay()
        EventBus.getDefault().unregister(this)
    }

    override fun processingLogic() {}

    /**
     * 检查登录状态 显示不同界面
     */
    internal fun checkUserState() {
        // Clears the selected store when the uid differs from the last one seen, so a store picked
        // under another account is not sent to index. When logged out, the seller data is dropped
        // and index runs directly. When logged in, isSeller runs first and index follows whether
        // it succeeds or fails.
        if (mUid != UserUtils.getUid(requireContext())) mStoreId = ""
        mUid = UserUtils.getUid(requireContext()) ?: ""
        // Hidden whenever the uid is empty.
        mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mChangePhoneTextView).visibility = if (TextUtils.isEmpty(mUid)) View.GONE else View.VISIBLE
        // 1.未登录
        if (TextUtils.isEmpty(mUid)) getIndexData(null)
        else {
            // 检查是否是商家
            convertExecute(goodsApi.isSeller(mUid), object : OnRequestListener<SellerDataBean>(if (mIndexDataBean == null) this else null) {
                // The listener above gets the fragment only while mIndexDataBean is still null, so
                // only the first load passes it; later refreshes pass null.
                override fun onSuccess(t: SellerDataBean) {
                    getIndexData(t)
                    if ("4" == t.state) {
                        activity is MainTabActivity
                    }
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    super.onFailed(isResultError, status, message)
                    // On failure mSellerDataBean keeps its previous value and index still runs, so
                    // the page refreshes with the last known seller state.
                    index();
                }
            }, this)
        }
    }

    /**
     * Stores the seller result (null when logged out) before index runs, because index decides
     * from it whether to pass the fragment to its listener.
     */
    private fun getIndexData(t: SellerDataBean?) {
        mSellerDataBean = t
        index()
    }

    /**
     * 首页数据
     */
    private fun index() {
        // Sends the current uid (empty when logged out) and mStoreId. The fragment goes to the
        // listener only when no seller data is set.
        convertExecute(goodsApi.index(UserUtils.getUid(requireContext())
                ?: "", mStoreId), object : OnRequestListener<IndexDataBean>(if (mSellerDataBean == null) this else null) {
            override fun onSuccess(t: IndexDataBean) {
                // The response can arrive after the fragment has detached, and this check stops it
                // before requireView and setData touch the view.
                if (activity == null) return
                if (requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView) == null) return
                requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView).refreshComplete()
                setData(t)
            }

            // Failure only ends the refresh state, so the previous header and list stay as they
            // were.
            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
                if (activity == null) return
                if (requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView) == null) return
                requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView).refreshComplete()
            }
        }, this)
    }

    /**
     * Rebuilds the header from one index response: first the title and store button by
     * seller_type, then the banner, then either the seller figures or the application progress,
     * then the dynamic list, and finally the header is re-added. Saving mIndexDataBean first lets
     * the click handlers see the new data.
     */
    private fun setData(bean: IndexDataBean) {
        mIndexDataBean = bean
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).setRightText("门店切换")
        // seller_type "3" shows the store-switch button and uses foods_shop's title, falling back
        // to the default title. Any other type hides the button.
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).rightTextView.visibility = if ("3" == bean.seller_type) View.VISIBLE else View.GONE
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(if ("3" == bean.seller_type) bean.foods_shop?.title ?: "网家家商家端" else "网家家商家端")
        mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mGoodsManagementTextView).text = if ("3" == bean.seller_type) "餐品管理" else "商品管理"
        // Overwrites the store with the one the server returned. With no foods_shop it becomes
        // empty, which makes actions 6 and 7 do nothing for type "3".
        mStoreId = bean.foods_shop?.id ?: ""
        // bannerUrl
        val bannerUrls = ArrayList<String>()
        // A missing banner list gives zero urls. An entry without simg adds an empty string, so
        // positions still line up with the banner list used by the click handler.
        for (bannerBean in (bean.banner ?: ArrayList())) bannerUrls.add(bannerBean.simg ?: "")
        // The indicator built next dereferences mTopBanner with !!, so setData requires initView
        // to have run.
        mTopBanner?.setImageLoader(BannerImageLoader())?.update(bannerUrls)
        // indicator
        BannerIndicatorUtils.createIndicator(requireContext(), mTopBanner!!, mNewHomeHeaderView.findViewById(R.id.mIndicatorLayout), bannerUrls.size, R.drawable.shape_home_tab_banner_indicator_selected, R.drawable.shape_home_tab_banner_indicator_normal)
        // Stores the return count under "Reduce". order_return_num must turn into an integer
        // string, or toInt throws NumberFormatException.
        SharedPreferencesUtil.put(requireContext(), "Reduce", bean.order_return_num.toString().toInt())
        // header
        val isJoin = "1" == bean.is_seller
        // 暂无入驻数据时布局显示
        mNewHomeHeaderView.findViewById<Group>(R.id.mTopViewGroup).visibility = if (isJoin) View.GONE else View.VISIBLE
        mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mQuickTitleTextView).text = bean.quick_title
        // The background is picked by title length: 6 characters uses the six image and 5 uses the
        // five image. Anything else, including 4, 7 or a null title, uses the four image.
        mNewHomeHeaderView.findViewById<android.widget.ImageView>(R.id.mImageView).setImageResource(when {
            bean.quick_title?.length == 6 -> R.mipmap.app_ic_quick_title_bg_six
            bean.quick_title?.length == 5 -> R.mipmap.app_ic_quick_title_bg_five
            else -> R.mipmap.app_ic_quick_title_bg_four })
        mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mTipTextView).text = if (isJoin) "邀请好友入驻网家家" else "快速申请通道"
        mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mRightTextView).text = if (isJoin) "去邀请" else "去申请"
        // is_seller "1" shows the seller card and hides the normal-user block; every other value
        // does the reverse.
        setDarenLayoutVisible(isJoin)
        // 入驻商家
        if (isJoin) {
            // seller_data may be null, and every figure then falls back to "0". Money strings pass
            // through dealPrice but counts do not. The last two order values and the last asset
            // value are fixed at "0".
            bean.seller_data.run {
                setTextViewValue(
                        mNewHomeHeaderView.findViewById<android.view.View>(R.id.mMyOrderConstraintLayout),
                        this?.day_order ?: "0",
                        dealPrice(this?.day_order_money ?: "0"),
                        "0",
                        "0")
                setTextViewTitle(
                        mNewHomeHeaderView.findViewById<android.view.View>(R.id.mMyOrderConstraintLayout),
                        "我的订单",
                        "订单明细",
                        "今日订单数",
                        "今日订单金额",
                        "店铺访客",
                        "商品浏览量",
                        "分享店铺")
                setTextViewValue(
                        mNewHomeHeaderView.findViewById<android.view.View>(R.id.mMyAssetConstraintLayout),
                        dealPrice(this?.total_money ?: "0"),
                        dealPrice(this?.shop_money ?: "0"),
                        dealPrice(this?.daren_money ?: "0"),
                        "0")
                setTextViewTitle(
                        mNewHomeHeaderView.findViewById<android.view.View>(R.id.mMyAssetConstraintLayout),
                        "我的资产",
                        "收支明细",
                        "余额总计/¥",
                        "电商余额/¥",
                        "扫码余额/¥",
                        "可结算金额/¥",
                        "收款二维码")
            }
        } else {
            // 普通商家
            val isShowApplicationLayout = bean.btn?.isNotEmpty() == true && "1" == bean.is_show_btn
            // The application row shows only when btn has items and is_show_btn is "1", but the
            // adapter gets the list either way.
            mNewHomeHeaderView.findViewById<Group>(R.id.mApplicationInGroup).visibility = if (isShowApplicationLayout) View.VISIBLE else View.GONE
            mHomeApplicationChannelAdapter.replaceData(bean.btn ?: ArrayList())
            val user = bean.user
            // The new-user block needs both a user object and is_show_user "1".
            mNewHomeHeaderView.findViewById<Group>(R.id.mNewHouseGroup).visibility = if (user != null) if ("1" == bean.is_show_user) View.VISIBLE else View.GONE else View.GONE
            val isLogin = !TextUtils.isEmpty(UserUtils.getUid(requireContext()))
            if (isLogin) ImageLeader.setImageSmall(user?.user_img ?: "", mNewHomeHeaderView.findViewById<com.makeramen.roundedimageview.RoundedImageView>(R.id.mUserAvatarImageView)) else mNewHomeHeaderView.findViewById<com.makeramen.roundedimageview.RoundedImageView>(R.id.mUserAvatarImageView).setImageResource(R.mipmap.ic_new_default_head_portrait)
            // Progress index for the process adapter. user.state "0" or "1" gives 1, "2" gives 3,
            // "3" gives 4 and "4" gives 5. Any other state, or a logged-out user, leaves 0.
            var mState = 0
            if (isLogin) {
                when (user?.state) {
                    "0", "1" -> {
                        mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mHomeUserTitleTextView).text = "您还没有入驻哟"
                        mState = 1
                    }
                    "2" -> {
                        mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mHomeUserTitleTextView).text = "平台审核中，请耐心等待"
                        mState = 3
                    }
                    "3" -> {
                        mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mHomeUserTitleTextView).text = "审核未通过，请重新修改后提交"
                        mState = 4
                    }
                    "4" -> {
                        mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mHomeUserTitleTextView).text = ""
                        mState = 5
                    }
                    else -> {
                        mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mHomeUserTitleTextView).text = ""
                    }
                }
            } else mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mHomeUserTitleTextView).text = "您还没有注册/登录"
            // Hidden only for state "3". A null user gives a null state, which keeps it visible.
            mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mContentTextView).visibility = if ("3" == user?.state) View.GONE else View.VISIBLE
            mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mContentTextView).text = "入驻网家家，服务千万家"
            mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mToCompleteTextView).text = when (user?.state) {
                "2" -> "审核中"
                "3" -> "去修改"
                else -> "去完成"
            }
            // Set before replaceData so the rebound five steps use the new progress index.
            mHomeProcessAdapter.mState = mState
            val list = ArrayList<String>()
            list.add("登录注册")
            list.add("入驻类型")
            list.add("提交资料")
            list.add("平台审核")
            list.add("入驻成功")
            mHomeProcessAdapter.replaceData(list)
        }
        // recyclerview
        requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView).removeAllHeaderView()
        // The adapter is set only when the list holds none or a different one, so refreshes reuse
        // it instead of replacing it.
        val newAdapter = mNewHomeDarenAdapter
        if (requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView).recyclerView.adapter == null || newAdapter != requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView).recyclerView.adapter) requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView).setAdapter(newAdapter)
        mNewHomeDarenAdapter.replaceData(bean.dynamic ?: ArrayList())
        // The prompt and the tip show only when both the dynamic adapter and the store adapter are
        // empty.
        mNewHomeHeaderView.findViewById<com.ruffian.library.widget.RTextView>(R.id.mHomeReleaseDynamicTextView).visibility = if (mNewHomeDarenAdapter.data.size > 0 || mNewHomeShopStoreAdapter.data.size > 0) View.GONE else View.VISIBLE
        mNewHomeHeaderView.findViewById<android.widget.TextView>(R.id.mHomeNoDynamicTipTextView).visibility = if (mNewHomeDarenAdapter.data.size > 0 || mNewHomeShopStoreAdapter.data.size > 0) View.GONE else View.VISIBLE
        // The header was removed before the adapter check and goes back last, so it sits above the
        // freshly replaced items.
        requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView).addHeaderView(mNewHomeHeaderView)
    }

    /**
     * 处理金额小数点
     */
    private fun dealPrice(price: String): String {
        // Rounds through saveTwoDecimal first and then passes the result to subZeroAndDot.
        return StringUtil.subZeroAndDot(StringUtil.saveTwoDecimal(price))
    }

    /**
     * 设置入驻商家布局显示
     */
    private fun setDarenLayoutVisible(isDaren: Boolean) {
        // The two blocks are always opposite: one is visible and the other gone.
        mNewHomeHeaderView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.mNormalUserConstraintLayout).visibility = if (isDaren) View.GONE else View.VISIBLE
        mNewHomeHeaderView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.mHomeDarenConstraintLayout).visibility = if (isDaren) View.VISIBLE else View.GONE
    }

    /**
     * 设置各项数值
     */
    private fun setTextViewValue(viewGroup: android.view.View, valueStr1: String, valueStr2: String, valueStr3: String, valueStr4: String) {
        // Lookups are scoped to the card passed in, so the same ids fill whichever card is given.
        viewGroup.findViewById<android.widget.TextView>(R.id.mHomeTitleValueTextView_1).text = valueStr1
        viewGroup.findViewById<android.widget.TextView>(R.id.mHomeTitleValueTextView_2).text = valueStr2
        viewGroup.findViewById<android.widget.TextView>(R.id.mHomeTitleValueTextView_3).text = valueStr3
        viewGroup.findViewById<android.widget.TextView>(R.id.mHomeTitleValueTextView_4).text = valueStr4
    }

    /**
     * Sets the seven labels of a card. The arguments follow the ids in order: heading, arrow text,
     * the four item titles, then the button text.
     */
    private fun setTextViewTitle(viewGroup: android.view.View, mainTitleStr: String, rightArrowText: String, titleStr1: String, titleStr2: String, titleStr3: String, titleStr4: String, buttonStr: String) {
        viewGroup.findViewById<android.widget.TextView>(R.id.mHomeTitleTextView).text = mainTitleStr
        viewGroup.findViewById<android.widget.TextView>(R.id.mHomeRightTextView).text = rightArrowText
        viewGroup.findViewById<android.widget.TextView>(R.id.mHomeTitleTextView_1).text = titleStr1
        viewGroup.findViewById<android.widget.TextView>(R.id.mHomeTitleTextView_2).text = titleStr2
        viewGroup.findViewById<android.widget.TextView>(R.id.mHomeTitleTextView_3).text = titleStr3
        viewGroup.findViewById<android.widget.TextView>(R.id.mHomeTitleTextView_4).text = titleStr4
        viewGroup.findViewById<FancyButton>(R.id.mHomeFancyButton).setText(buttonStr)
    }

    /**
     * 按钮点击事件
     */
    internal fun dealJumpToActivityByType(dealType: Int) {
        // Every action first needs a login, then refuses accounts whose is_able is "0". With no
        // seller data the second check passes.
        if (TextUtils.isEmpty(UserUtils.getUid(requireContext()))) {
            startActivity(LoginActivity.newIntent(requireContext()))
            return
        }
        if ("0" == mSellerDataBean?.is_able) {
            ToastManager.showShortToast("此账号已禁用")
            return
        }
        // Fallback for null urls. requestPermissions opens FastEnterActivity for an empty url
        // instead of a web page.
        var dangerDesc = ""
        // Case 1 switches to tab 1 only when seller state is "4". Cases 2 and 4 need index data;
        // case 2 is blocked for is_seller "1" and case 4 for user state "2". Cases 6 and 7 use the
        // food-shop screens for seller_type "3" when a store id is set, do nothing without one,
        // and use the generic screens for other types. Case 5 passes the value from
        // CheckMerchantsIdUtils's callback to ReleaseDynamicActivity. Values with no case do
        // nothing.
        when (dealType) {
            // 切换到达人tab
            1 -> if (mSellerDataBean != null && "4" == mSellerDataBean?.state) {
                if (activity is MainTabActivity) (activity as MainTabActivity).setCurrentTab(1)
            } else ToastManager.showShortToast("对不起，你还不是达人")
            // 申请入驻
            2 -> if ("1" != mIndexDataBean?.is_seller && mIndexDataBean != null) requestPermissions(mIndexDataBean?.quick_url
                    ?: dangerDesc)
            // 跳转网页
            3 -> if (mBtnBean != null) requestPermissions(mBtnBean?.url ?: dangerDesc)
            // 到完成 入驻
            4 -> if (mIndexDataBean?.user?.state != "2" && mIndexDataBean != null) requestPermissions(mIndexDataBean?.user_btn
                    ?: dangerDesc)
            // 发布动态 达人
            5 -> com.galdeza.client.shop.utils.CheckMerchantsIdUtils.checkMerchantsId(this) { startActivity(ReleaseDynamicActivity.newIntent(requireContext(), it)) }
            // 商品管理 商家
            6 -> if (mIndexDataBean != null) when (mIndexDataBean?.seller_type) {
                "3" -> if (!TextUtils.isEmpty(mStoreId)) startActivity(FoodManagementActivity.newIntent(requireContext(), mStoreId))
                else -> startActivity(DarenGoodsMangerActivity.newIntent(requireContext()))
            }
            // 订单管理 商家
            7 -> if (mIndexDataBean != null) when (mIndexDataBean?.seller_type) {
                "3" -> if (!TextUtils.isEmpty(mStoreId)) startActivity(RepastOrderListActivity.newIntent(requireContext(), mStoreId))
                else -> startActivity(ShopOrderListActivity.newIntent(requireContext()))
            }
            // 分享店铺
            8 ->getIndexShareParams()
            // Both 8 and 9 run getIndexShareParams with the current seller and store.
            9 -> getIndexShareParams()
            // 商家钱包 商家
            10 -> startActivity(UserWalletActivity.newIntent(requireContext()))
            // 收款二维码 商家
            11 -> startActivity(QrActivity.newIntent(requireActivity()))
            // 交易记录
            12 -> startActivity(UserTransactionRecordActivity.newIntent(requireContext(), 0))
            // 达人动态更多
            13 -> if (activity is MainTabActivity) {
                // Posted sticky so a subscriber that registers only once the tab opens still
                // receives it. The tab switch waits 200 ms on the header bar's handler.
                EventBus.getDefault().postSticky(SwitchDynamicListEvent())
                requireView().findViewById<HeaderBar>(R.id.mHeaderBar).postDelayed({ (activity as MainTabActivity).setCurrentTab(4) }, 200L)
            }
        }
    }

    /**
     * Asks for the camera alone on API 33 and above, and for camera plus write storage below that.
     * The target opens only after the grant; a denial does nothing.
     */
    private fun requestPermissions(url: String) {
        val permissionListener = object : PermissionHelper.PermissionListener {
            override fun doAfterGrand(vararg permission: String) {
                if (TextUtils.isEmpty(url)) startActivity(FastEnterActivity.newIntent(requireContext()))
                else startActivity(FullScreenWebViewActivity.newIntent(requireContext(), url))
            }
            override fun doAfterDenied(vararg permission: String) {}
        }
        if (android.os.Build.VERSION.SDK_INT >= 33) mPermissionHelper.requestPermissions("请授予[相机]权限，否则此功能无法使用", permissionListener, Manifest.permission.CAMERA)
        else mPermissionHelper.requestPermissions("请授予[相机][读写]权限，否则此功能无法使用", permissionListener, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * 获取分享参数，分享
     */
    private fun getIndexShareParams() {
        // Sends the seller id (empty when absent) and the current store, and opens the bottom
        // share dialog with the returned ShareBean.
        convertExecute(goodsApi.getIndexShareParams(mSellerDataBean?.id ?: "", mStoreId), object : OnRequestListener<ShareBean>(this) {
            override fun onSuccess(t: ShareBean) {
                ShareDialogUtils.showBottomDialog(requireActivity() as android.app.Activity, false, false, t)
            }
            // Failure also ends the list's refresh state, skipped when the fragment is detached.
            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
                if (activity == null) return
                requireView().findViewById<MyRecyclerView>(R.id.mHomeMyRecyclerView).refreshComplete()
            }
        }, this)
    }

    override fun refreshOnceData() {}

    /**
     * Lazy, so it is created on the first permission request; onRequestPermissionsResult forwards
     * its results to this helper.
     */
    private val mPermissionHelper: PermissionHelper by lazy { PermissionHelper(this) }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    //接收处理通知定位达人tab事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealNewMainTabFragmentEvent(event: HomeEvent) {
        // Only types 0 and 1 are forwarded. Type 0 has no case, so it runs just the login and
        // disabled-account checks.
        if (event.dealType == 0 || 1 == event.dealType) dealJumpToActivityByType(event.dealType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyItemData(event: DarenDynamicBeanEvent) {
        // Updates the first dynamic whose id matches and redraws the whole list; with no match
        // nothing changes.
        if (mNewHomeDarenAdapter.data.size > 0) for (bean in mNewHomeDarenAdapter.data) if (bean.id == event.id) {
            bean.state = event.state
            mNewHomeDarenAdapter.notifyDataSetChanged()
            return
        }
    }

    //接收处理通知订单数量事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ShopOrderListTabRefreshEvent) {
        // Only position 100 shows the badge; other positions are ignored.
        if (100 == event.position) {
            ellipis?.run {
                visibility = View.VISIBLE
            }
        }
    }

    // the store picked in StoreSwitchListActivity
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateStoreId(event: StoreIdEvent) {
        // Reloads only when the store actually changes, so a repeated event for the current store
        // sends no request. checkUserState keeps the new store unless the uid has also changed.
        if (mStoreId != event.storeId) { mStoreId = event.storeId; checkUserState() }
    }

    private fun loginIm(imId: String) {}
}
