/*
 * Shows a shop's menu as two linked lists: a side list of categories, and a content list where
 * each category adds a title row (itemType 0) followed by its foods (itemType 1), under a header
 * row that holds a recommendation strip. getNetData fetches the menu for the host activity's shop
 * id and mIsTakeOut, then builds both lists and links them. Each category stores the adapter
 * position of its title row, and each content row stores the index of its category. Tapping a
 * category scrolls the content list, and scrolling the content list moves the side selection, with
 * isClickLeftItem keeping the two apart. initView must run before initListener, which reads
 * mHeaderView's parent and the adapters created there.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.FoodsBean
import com.galdeza.client.shop.model.FoodsMenuDataBean
import com.galdeza.client.shop.ui.activity.repast.TakeOutShopHomeActivity
import com.galdeza.client.shop.ui.adapter.ShopToOrderAdapter
import com.galdeza.client.shop.ui.adapter.ShopToOrderRecommendAdapter
import com.galdeza.client.shop.ui.adapter.ShopToOrderSideAdapter
import com.galdeza.client.shop.ui.weight.HorizontalRecyclerView
import com.galdeza.client.shop.ui.weight.NoAlphaItemAnimator
import com.galdeza.client.shop.ui.weight.ShopHomeTabsBehavior
import com.galdeza.client.shop.ui.weight.ShopHomeTabsLayout
import com.galdeza.client.shop.utils.RecyclerViewHelperListener
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.PixelUtil
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

/**
 * Relies on its host being TakeOutShopHomeActivity, whose mShopId, mFoodsId and mTabType
 * getNetData reads.
 */
class ShopToOrderTabOrderFragment: ReuseViewFragment() {
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var helperListener: RecyclerViewHelperListener
    /**
     * Resolved on first access from the activity's ShopHomeTabsLayout, whose CoordinatorLayout
     * params must carry a ShopHomeTabsBehavior or the casts throw; only getNetData uses it.
     */
    private val mShopHomeTabsBehavior: ShopHomeTabsBehavior by lazy {
        val mShopHomeTabsLayout = activity!!.findViewById<ShopHomeTabsLayout>(R.id.mShopHomeTabsLayout)
        val lp = mShopHomeTabsLayout.layoutParams as CoordinatorLayout.LayoutParams
        lp.behavior as ShopHomeTabsBehavior
    }

    private lateinit var mBusinessTextView: TextView
    private lateinit var mHeaderView: View
    /**
     * Read from the arguments on every access, falling back to "1" when there are no arguments or
     * no such key; the same string goes to all three adapters and the request, and is compared
     * with the activity's mTabType.
     */
    private val mIsTakeOut get() = arguments?.getString("isTakeOut") ?: "1"//堂食--外卖
    private val mShopToOrderSideListRv: RecyclerView by lazy {
        view!!.findViewById<RecyclerView>(R.id.mShopToOrderSideRv)
    }

    private lateinit var mTakeOutShopToOrderAdapter: ShopToOrderAdapter

    private lateinit var mShopToOrderRecommendAdapter: ShopToOrderRecommendAdapter
    private lateinit var mShopToOrderSideAdapter: ShopToOrderSideAdapter

    /**
     * True from a side-list tap until the content list's next scroll state change; while true,
     * content scrolling leaves the side selection alone.
     */
    private var isClickLeftItem = false


    companion object {
        /**
         * The value is stored in the arguments, so a fragment recreated by the system keeps it.
         */
        fun newInstance(isTakeOut: String): ShopToOrderTabOrderFragment {
            val fragment = ShopToOrderTabOrderFragment()
            fragment.arguments = Bundle().apply { putString("isTakeOut", isTakeOut) }
            return fragment
        }
    }



    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?,
                                savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.repast_fragment_shop_to_order_tab_order, container, false)
    }

    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.mShopToOrderContentRv).itemAnimator = NoAlphaItemAnimator()

        linearLayoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.mShopToOrderContentRv).layoutManager = linearLayoutManager
        // helperListener is both a scroll listener on the content list and the way side taps and
        // getNetData scroll it to a position.
        helperListener = RecyclerViewHelperListener(view!!.findViewById<RecyclerView>(R.id.mShopToOrderContentRv), linearLayoutManager)
        view!!.findViewById<RecyclerView>(R.id.mShopToOrderContentRv).addOnScrollListener(helperListener)

        mTakeOutShopToOrderAdapter = ShopToOrderAdapter(activity!!, mIsTakeOut, mutableListOf())
        view!!.findViewById<RecyclerView>(R.id.mShopToOrderContentRv).adapter = mTakeOutShopToOrderAdapter


        //添加Item分类悬浮
        view!!.findViewById<RecyclerView>(R.id.mShopToOrderContentRv).addItemDecoration(PinnedHeaderItemDecoration.Builder(0).create())


        //添加Header
        mHeaderView = View.inflate(context, R.layout.repast_layout_shop_to_order_tab_order_header, null)
        mTakeOutShopToOrderAdapter.addHeaderView(mHeaderView)
        // Keeps the header container at least 1px tall even when getNetData hides mHeaderView with
        // GONE.
        mTakeOutShopToOrderAdapter.headerLayout.minimumHeight = 1

        mBusinessTextView = mHeaderView.findViewById(R.id.mBusinessTextView)
        //商家推荐列表
        mShopToOrderRecommendAdapter = ShopToOrderRecommendAdapter(activity!!, mIsTakeOut, R.layout.repast_item_shop_to_order_recommend, null)
        mHeaderView.findViewById<HorizontalRecyclerView>(R.id.mShopToOrderRecommendRv).isNestedScrollingEnabled = false
        mHeaderView.findViewById<HorizontalRecyclerView>(R.id.mShopToOrderRecommendRv).itemAnimator = NoAlphaItemAnimator()
        mHeaderView.findViewById<HorizontalRecyclerView>(R.id.mShopToOrderRecommendRv).adapter = mShopToOrderRecommendAdapter

        //侧选列表
        mShopToOrderSideAdapter = ShopToOrderSideAdapter(mIsTakeOut, R.layout.repast_item_shop_to_order_side,null)
        // First access of the lazy mShopToOrderSideListRv, so the fragment view must exist by now.
        mShopToOrderSideListRv.adapter = mShopToOrderSideAdapter

    }

    override fun initListener() {
        view!!.findViewById<RecyclerView>(R.id.mShopToOrderContentRv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Captured once, when the listener is created; the header must already be inside the
            // adapter's header container, which is cast to LinearLayout.
            val headerParentLayout = mHeaderView.parent as LinearLayout
            val lp = mShopToOrderSideListRv.layoutParams as ViewGroup.MarginLayoutParams

            // Pins the side list's top margin to the header container's bottom: with the bottom at
            // 300px the margin is 300, and after 350px more scrolling the bottom is -50, so the
            // margin clamps to 0; a container that is not shown also gives 0.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                var y = if (headerParentLayout.bottom < 0)
                    0
                else
                    headerParentLayout.bottom
                y = if (headerParentLayout.isShown)
                    y
                else
                    0
                // Params are reassigned only on change, so steady scrolling does not request a
                // layout on every frame.
                if (lp.topMargin != y) {
                    lp.topMargin = y
                    mShopToOrderSideListRv.layoutParams = lp
                }
            }

        })

        mShopToOrderRecommendAdapter.setOnItemClickListener { _, _, position ->
            val item = mShopToOrderRecommendAdapter.data[position]
            // A null entry at the tapped position shows an error toast; a non-null entry has no
            // action here.
            item?.let { }?:apply {
                ToastManager.showShortToast("数据加载错误")
            }
        }

        mShopToOrderSideAdapter.setOnItemClickListener { _, _, position ->
            isClickLeftItem = true
            // Tapping the selected category only sets isClickLeftItem; a new one is selected, the
            // content list scrolls to the adapter's rightSelectPosition and the side list redraws.
            if (mShopToOrderSideAdapter.getSelectPosition() != position) {
                mShopToOrderSideAdapter.setSelectPosition(position)
                //右边的列表移动到指定位置
                helperListener.scrollToPosition(mShopToOrderSideAdapter.rightSelectPosition)
                mShopToOrderSideAdapter.notifyDataSetChanged()
            }
        }

        view!!.findViewById<RecyclerView>(R.id.mShopToOrderContentRv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                LogUtil.e("========================onScrolled===$firstVisibleItemPosition")
                // Position 0 is the header row, so it never moves the side selection; later
                // positions subtract the header count, so with one header, first visible position
                // 5 reads data[4].
                if (firstVisibleItemPosition > 0) {
                    val item = mTakeOutShopToOrderAdapter.data[firstVisibleItemPosition - mTakeOutShopToOrderAdapter.headerLayoutCount]
                    val selectedLeftPosition = item.selectedLeftPosition
                    // A value of -1 is skipped; the side list changes only when the category
                    // differs and the scroll did not come from a side tap.
                    if (selectedLeftPosition != -1 && mShopToOrderSideAdapter.getSelectPosition() != selectedLeftPosition && !isClickLeftItem) {
                        //滚动时同步左侧菜单的选中项，点击左侧菜单引起的滚动除外
                        mShopToOrderSideAdapter.setSelectPosition(selectedLeftPosition)
                        mShopToOrderSideListRv.scrollToPosition(selectedLeftPosition)
                        mShopToOrderSideAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any state change, including the start of a user drag, ends the suppression set
                // by a side tap.
                isClickLeftItem = false
            }
        })


        mTakeOutShopToOrderAdapter.setOnItemClickListener { _, _, position ->
            val item = mTakeOutShopToOrderAdapter.data[position]
            item?.let {
                it.itemType
            }
        }
    }

    override fun processingLogic() {
        // onSuccess writes into the views and adapters from initView, so they must exist before
        // this runs.
        getNetData()
    }


    private fun getNetData(){
        // The cast fails if the host is any other activity.
        repastApi.foodsSaleList((activity as TakeOutShopHomeActivity).mShopId, mIsTakeOut)
                .convertExecute(object : OnRequestListener<FoodsMenuDataBean>(this){
                    override fun onSuccess(it: FoodsMenuDataBean) {
                        // The header is visible only when hot has a non-empty list; a missing hot
                        // gives an empty title and an empty recommendation list.
                        mHeaderView.visibility = if (it.hot!=null&&it.hot!!.list!=null&&it.hot!!.list.size>0){View.VISIBLE}else{View.GONE}
                        mBusinessTextView.text = it.hot?.title?:""
                        mShopToOrderRecommendAdapter.replaceData(it.hot?.list?: mutableListOf())


                        val takeOutTypeLeftDatas = mutableListOf<FoodsMenuDataBean.ListBean>()
                        val takeOutTypeRightDatas = mutableListOf<FoodsBean?>()
                        // Stays -1 unless a food matches the activity's mFoodsId; with several
                        // matches, the last one wins.
                        var scrollPosition = -1
                        // Categories with no foods are dropped from both lists. With one header
                        // row, where A has 2 foods, B none and C 1 food: A gets
                        // selectRightPosition 1 and rows [A title, a1, a2], B is skipped, and C
                        // gets selectRightPosition 4 and rows [C title, c1].
                        it.list.forEach { listBean ->
                            if (listBean.list.isNotEmpty()) {//左侧列表中的集合为空，不显示
                                //记录右侧列表的位置
                                listBean.selectRightPosition = takeOutTypeRightDatas.size + mTakeOutShopToOrderAdapter.headerLayoutCount
                                //左侧菜单
                                takeOutTypeLeftDatas.add(listBean)

                                //右侧列表的Header
                                FoodsBean().apply {
                                    this.title = listBean.title
                                    itemType = 0
                                    // The left index is the position in takeOutTypeLeftDatas,
                                    // which differs from the server index once empty categories
                                    // are skipped; in the example above, C and c1 get 1.
                                    selectedLeftPosition = takeOutTypeLeftDatas.size-1
                                }.let {
                                    takeOutTypeRightDatas.add(it)
                                }
                                listBean.list.forEach { s ->
                                    s.itemType = 1
                                    s.selectedLeftPosition = takeOutTypeLeftDatas.size-1
                                    //记录位置
                                    takeOutTypeRightDatas.add(s)

                                    if ((activity as TakeOutShopHomeActivity).mFoodsId == s.foods_id) {
                                        // The header count turns the list index into an adapter
                                        // position, as with selectRightPosition; a match on c1
                                        // above gives 5 - 1 + 1 = 5.
                                        scrollPosition = takeOutTypeRightDatas.size - 1 + mTakeOutShopToOrderAdapter.headerLayoutCount
                                    }
                                }
                            }
                        }


                        LogUtil.e("============${takeOutTypeLeftDatas.size}====${takeOutTypeRightDatas.size}")
                        //默认将传递下来的item标识为选中
                        mTakeOutShopToOrderAdapter.setSelectedPosition(scrollPosition)
                        mShopToOrderSideAdapter.replaceData(takeOutTypeLeftDatas)
                        mTakeOutShopToOrderAdapter.replaceData(takeOutTypeRightDatas)


                        if (scrollPosition!=-1) {
                            //滚动到传递下来的item的位置
                            if ((activity as TakeOutShopHomeActivity).mTabType==mIsTakeOut) {
                                mShopHomeTabsBehavior.setTopExpanded(false)
                                helperListener.scrollToPosition(scrollPosition)
                                // After the target row is scrolled to the top, the list moves back
                                // by 45dp, about 135px at density 3, leaving that gap above it.
                                this@ShopToOrderTabOrderFragment.view!!.findViewById<RecyclerView>(R.id.mShopToOrderContentRv)
                                        .scrollBy(0, -PixelUtil.dip2px(this@ShopToOrderTabOrderFragment.context!!, 45F))
                            }
                        }
                    }

                },this)
    }
}
