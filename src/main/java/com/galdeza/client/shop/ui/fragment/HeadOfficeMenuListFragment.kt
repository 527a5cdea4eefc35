/*
 * Shows a bottom sheet listing menu dishes for a store, loaded page by page from the repast API,
 * from which dishes are added one at a time to whatever the host activity is editing. The sheet
 * starts hidden, the host opens and closes it with show and hide, and OnStateChangedListener
 * reports whether it is hidden. The jumpType argument picks the belongType sent with every request
 * and whether the title and empty view use this-store or head-office wording. Tapping an item's
 * edit control posts that dish to the server, passes the returned dish to OnAddFoodMenuListener
 * and removes the row. The list reloads from the first page on every resume.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.model.HeadOfficeMenuDataBean
import com.galdeza.client.shop.ui.activity.repast.AddEditFoodsMenuActivity
import com.galdeza.client.shop.ui.activity.repast.EditMenuListActivity
import com.galdeza.client.shop.ui.activity.repast.TakeOutGoodsDetailActivity
import com.galdeza.client.shop.ui.adapter.HeadOfficeMenuAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.ToastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_head_office_menu_list.*
import kotlinx.android.synthetic.main.view_repast_food_menu_empty.view.*

class HeadOfficeMenuListFragment : ReuseViewFragment() {

    private lateinit var mHeadOfficeMenuAdapter: HeadOfficeMenuAdapter
    private lateinit var mBehavior: BottomSheetBehavior<View>
    private lateinit var mEmptyView: View
    // Each of these getters reads the arguments Bundle on every access. A missing storeId or id
    // gives "", and a missing jumpType gives -1, which takes the head-office branch everywhere
    // jumpType is tested.
    private val mStoreId: String get() = arguments?.getString("storeId") ?: ""
    private val mId: String get() = arguments?.getString("id") ?: ""
    private val mJumpType get() = arguments?.getInt("jumpType", -1) ?: -1
    internal var mOnAddFoodMenuListener: OnAddFoodMenuListener? = null
    private var mOnStateChangedListener: OnStateChangedListener? = null
    // Holds the totalNum from the latest successful list response. setEmptyText and delete read
    // it, and a failed load leaves the previous value.
    internal var mTotalNum = 0
    private var mFoodTimesTitle = ""

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_head_office_menu_list, container, false)
    }

    override fun initView() {
        // The lateinit fields are assigned here, so the listeners, show and hide can only be used
        // after initView has run.
        mBehavior = BottomSheetBehavior.from(mRepastBottomSheetContentRl)
        mMyRecyclerView.layoutManager = LinearLayoutManager(context)
        mHeadOfficeMenuAdapter = HeadOfficeMenuAdapter(R.layout.shop_item_head_office_menu, arrayListOf())
        mHeadOfficeMenuAdapter.type = 2
        mMyRecyclerView.adapter = mHeadOfficeMenuAdapter
        // The empty view is inflated without a parent and handed to the list, which shows it when
        // there are no rows. The slide callback and setEmptyText later edit its children directly.
        mEmptyView = LayoutInflater.from(context).inflate(R.layout.view_repast_food_menu_empty, null)
        mMyRecyclerView.emptyView = mEmptyView

        // The sheet starts hidden, and show() moves it from hidden to collapsed.
        mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun initListener() {
        // Toggles the sheet between collapsed and expanded. A hidden or settling sheet matches
        // neither test and is left alone.
        mSwitchImageView.setOnClickListener {
            if (mBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // The sheet is settling after the expand above, so only a sheet that was expanded
            // collapses here.
            if (mBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        mBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 通知外部底部菜单是否已隐藏
                mOnStateChangedListener?.onStateChanged(BottomSheetBehavior.STATE_HIDDEN == newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                LogUtil.e("=============+++++" + slideOffset)
                // 偏移为0时显示上箭头，否则显示下箭头
                if (0.0f == slideOffset) {
                    mSwitchImageView.setImageResource(R.mipmap.ic_repast_bottom_up_arrow)
                    mEmptyView.mSecondSpace.visibility = View.GONE
                    mEmptyView.id_six_image.visibility = View.VISIBLE
                } else {
                    mSwitchImageView.setImageResource(R.mipmap.ic_repast_bottom_down_arrow)

                    mEmptyView.id_six_image.visibility = View.GONE
                    mEmptyView.mSecondSpace.visibility = View.VISIBLE
                }
            }
        })

        // Despite its name, delete posts the tapped dish to the server as an addition, then
        // removes the row.
        mHeadOfficeMenuAdapter.setOnEditClickListener(object : HeadOfficeMenuAdapter.OnEditClickListener {
            override fun OnEditClick(position: Int, item: HeadOfficeMenuDataBean.ListBean) {
                delete(position, item)
            }
        })

        mCloseImageView.setOnClickListener { mBehavior.state = BottomSheetBehavior.STATE_HIDDEN }

        mAddMenuTextView.setOnClickListener {
            // Opens the add screen with null as the last argument, then hides the sheet.
            startActivity(AddEditFoodsMenuActivity.newIntent(context!!, mStoreId, null))
            mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Passing "" as minId requests the first page. Load-more passes the adapter's last
                // id, so the next page starts after it.
                getFoodsDataList("")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getFoodsDataList(mHeadOfficeMenuAdapter.getLastId())
            }
        })

        mHeadOfficeMenuAdapter.setOnItemClickListener { _, _, position ->
            val item = mHeadOfficeMenuAdapter.data[position]
            // A null row only shows a short toast and opens nothing.
            if (item != null) {
                startActivity(TakeOutGoodsDetailActivity.newIntent(context!!, item))
            } else {
                ToastManager.showShortToast("网络加载错误")
            }
        }

        mEmptyView.mFancyButton.setOnClickListener {
            // Opens EditMenuListActivity for this store. setEmptyText shows this button only when
            // jumpType >= 0 and the total is not above zero.
            startActivity(EditMenuListActivity.newIntent(context!!, mStoreId, "", "", -1, 0))
        }
    }

    override fun processingLogic() {
        // Any jumpType of 0 or more gives this-store wording and hides the add button. The default
        // of -1 gives head-office wording and shows it.
        mTitleTextView.text = if (mJumpType >= 0) "本店菜单" else "总店菜单"
        mAddMenuTextView.visibility = if (mJumpType >= 0) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page on every resume, so returning from the add, edit or detail
        // screens shows the current server list.
        getFoodsDataList("")
    }

    internal fun getFoodsDataList(minId: String) {
        // The same jumpType to belongType mapping appears in delete. For example, jumpType 1 sends
        // "4", and a missing jumpType (-1) sends "2".
        val belongType = when (mJumpType) {
            0 -> "1"
            1 -> "4"
            2 -> "3"
            else -> "2"
        }

        getRepastApi().getFoodsDataList(mStoreId, mId, belongType, "2", "2", minId).convertExecute(object : OnRequestListener<HeadOfficeMenuDataBean>(this) {
            override fun onSuccess(bean: HeadOfficeMenuDataBean) {
                mMyRecyclerView.handlerSuccess(mHeadOfficeMenuAdapter, bean.list)
                // The total is stored before setEmptyText runs, because the empty-view wording
                // depends on it.
                mTotalNum = bean.totalNum
                setEmptyText()
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
                mMyRecyclerView.handlerError(mHeadOfficeMenuAdapter, status)
                setEmptyText()
            }
        }, this)
    }

    // With a positive total, the list can only be empty because every dish was already added, so
    // the text says so. Otherwise the text asks the user to create dishes first. The first branch
    // does not touch the button's visibility, so the button keeps its previous state.
    internal fun setEmptyText() {
        if (mTotalNum > 0) {
            mEmptyView.mFirstLineTextView.text = if (mJumpType >= 0) "本店菜品已全部添加到本餐次中" else "总店菜品已全部添加到您所在门店"
            mEmptyView.mSecondLineTextView.text = if (mJumpType >= 0) "如菜品不足，请新增本店菜品" else "如菜品不足，请新增菜品"
        } else {
            mEmptyView.mFirstLineTextView.text = if (mJumpType >= 0) "您未添加本店菜品，请添加过本店" else "您未创建菜品，请点击“新增”菜品后"
            mEmptyView.mSecondLineTextView.text = when (mJumpType) {
                0, 2 -> "菜品后再编辑$mFoodTimesTitle"
                1 -> "菜品后再编辑模版$mFoodTimesTitle"
                else -> "添加到您所在门店方可销售"
            }
            mEmptyView.mFancyButton.visibility = if (mJumpType >= 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * 点击编辑
     *
     * @param item bean
     */
    private fun delete(position: Int, item: HeadOfficeMenuDataBean.ListBean) {
        val belongType = when (mJumpType) {
            0 -> "1"
            1 -> "4"
            2 -> "3"
            else -> "2"
        }

        // Sends the dish's id and mid with the store, the belongType and this fragment's id. Only
        // success is handled here, so a failure leaves the row in place.
        getRepastApi().addFoodsData(mStoreId, belongType, mId, item.id.toString(), item.mid.toString())
                .convertExecute(object : OnRequestListener<HeadOfficeMenuDataBean.ListBean>(this) {
                    override fun onSuccess(bean: HeadOfficeMenuDataBean.ListBean) {
                        mOnAddFoodMenuListener?.add(bean)
                        mHeadOfficeMenuAdapter.remove(position)
                        // The host activity is cast to EditMenuListActivity. When the fragment's
                        // total equals the activity's totalCount, only the empty text is
                        // refreshed. Otherwise the list is reloaded from the first page.
                        if (mTotalNum == ((activity as EditMenuListActivity)).totalCount) {
                            setEmptyText()
                        } else {
                            getFoodsDataList("")
                        }
                    }
                }, this)
    }

    fun show() {
        // Only a hidden sheet is changed, so calling show on an open sheet keeps its collapsed or
        // expanded state.
        if (mBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    fun hide() {
        if (mBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    fun addData(item: HeadOfficeMenuDataBean.ListBean) {
        // Inserts the dish at the top and scrolls there, for example when the host gives a dish
        // back to this list.
        mHeadOfficeMenuAdapter.addData(0, item)
        mMyRecyclerView.recyclerView.scrollToPosition(0)
    }

    fun setOnAddFoodMenuListener(onAddFoodMenuListener: OnAddFoodMenuListener) {
        mOnAddFoodMenuListener = onAddFoodMenuListener
    }

    fun setOnStateChangedListener(onStateChangedListener: OnStateChangedListener) {
        mOnStateChangedListener = onStateChangedListener
    }

    companion object {
        /**
         * The arguments are kept in a Bundle, so they are restored if the system recreates the
         * fragment.
         */
        fun newInstance(storeId: String, id: String, jumpType: Int): HeadOfficeMenuListFragment {
            val fragment = HeadOfficeMenuListFragment()
            fragment.arguments = Bundle().apply {
                putString("storeId", storeId)
                putString("id", id)
                putInt("jumpType", jumpType)
            }
            return fragment
        }
    }

    // Receives true when the sheet reaches STATE_HIDDEN, and false for every other state change.
    interface OnStateChangedListener {
        fun onStateChanged(isHidden: Boolean)
    }

    // Receives the dish returned by the server after a successful add, before its row is removed
    // here.
    interface OnAddFoodMenuListener {
        fun add(item: HeadOfficeMenuDataBean.ListBean)
    }
}
