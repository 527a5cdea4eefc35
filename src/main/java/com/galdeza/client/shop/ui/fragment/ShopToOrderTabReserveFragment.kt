/*
 * Shows a shop's table-reservation tab in one of three layouts: a waiting view of table types, a
 * reservation form, or the user's existing bookings. processingLogic and refresh both call
 * getNetData, which fetches a FoodsTableBean for the shop and the current user and passes it to
 * setData. setData stores the bean, picks a layout through switchLayout, fills the five list
 * adapters, resets each selection to its first entry, and rebuilds the time and party-size labels.
 * Every click handler only shows the same toast saying the page is a menu preview, so no selection
 * changes after setData.
 */
package com.galdeza.client.shop.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.FoodsTableBean
import com.galdeza.client.shop.model.ReserveDay
import com.galdeza.client.shop.model.TableInfoBean
import com.galdeza.client.shop.model.TimeTypeBean
import com.galdeza.client.shop.ui.activity.repast.TakeOutShopHomeActivity
import com.galdeza.client.shop.ui.adapter.ReserveMyAdapter
import com.galdeza.client.shop.ui.adapter.ReserveSelectMealTimeAdapter
import com.galdeza.client.shop.ui.adapter.ReserveSelectPeopleNumAdapter
import com.galdeza.client.shop.ui.adapter.ReserveSelectTimeDayAdapter
import com.galdeza.client.shop.ui.adapter.ReserveTableAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.UserUtils
import mehdi.sakout.fancybuttons.FancyButton

class ShopToOrderTabReserveFragment : ReuseViewFragment() {

    companion object {
        fun newInstance(): ShopToOrderTabReserveFragment {
            return ShopToOrderTabReserveFragment()
        }

        /**
         * These three states decide which of the three view groups switchLayout shows and how the
         * shared activity button is labelled and styled.
         */
        private const val STATE_WAITE = 0

        private const val STATE_RESERVE = 1

        private const val STATE_MY = 2
    }

    /**
     * These views are looked up lazily on the host activity, not in this fragment's view, so the
     * first access must come after the activity layout is set.
     */
    private val mToReserveTableButton by lazy {
        activity!!.findViewById<Button>(R.id.mToReserveTableButton)
    }
    private val mToReserveTableMyButtonGroup by lazy {
        activity!!.findViewById<Group>(R.id.mToReserveTableMyButtonGroup)
    }

    private val mToReserveTableMyButtonTv by lazy {
        activity!!.findViewById<TextView>(R.id.mToReserveTableMyButtonTv)
    }

    /**
     * Each adapter starts with null data and is filled only in setData through replaceData.
     */
    private val mReserveTableAdapter = ReserveTableAdapter(R.layout.repast_item_reserve, null)
    private val mReserveSelectPeopleNumAdapter =
        ReserveSelectPeopleNumAdapter(R.layout.repast_item_reserve_select_people_num, null)
    private val mReserveSelectTimeDayAdapter =
        ReserveSelectTimeDayAdapter(R.layout.repast_item_reserve_select_time_days, null)
    private val mReserveSelectMealTimeAdapter =
        ReserveSelectMealTimeAdapter(R.layout.repast_item_reserve_select_meal_time, null)
    private val mReserveMyAdapter = ReserveMyAdapter(R.layout.repast_item_reserve_my, null)

    /**
     * Casts the host activity on first access, so this fragment only works inside
     * TakeOutShopHomeActivity; getNetData reads it when building the request.
     */
    private val mShopId by lazy {
        (activity as TakeOutShopHomeActivity).mShopId
    }

    /**
     * Holds the last bean given to setData; switchLayout reads its is_book flag and
     * getTableInfoByPeople reads its list of table types.
     */
    private var mBean: FoodsTableBean? = null

    /**
     * Only switchLayout writes this field.
     */
    private var mCurrentState: Int = STATE_WAITE

    /**
     * These are set in setData to the first entry of each bean list. Each is null when its list is
     * null or empty, and the labels then fall back to "- -".
     */
    private var mSelectPeopleNum: String? = null
    private var mSelectDay: ReserveDay? = null
    private var mSelectTimeType: TimeTypeBean? = null

    override fun loadViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.repast_fragment_shop_to_order_tab_reserve,
            container,
            false
        )
    }

    override fun initView() {
        // Each list gets its adapter and has nested scrolling turned off in the same chain.
        requireView().findViewById<RecyclerView>(R.id.mReserveWaiteShowRv).also {
            it.adapter = mReserveTableAdapter
        }.isNestedScrollingEnabled = false

        requireView().findViewById<RecyclerView>(R.id.mReserveSelectPeopleNumRv).also {
            it.adapter = mReserveSelectPeopleNumAdapter
        }.isNestedScrollingEnabled = false

        requireView().findViewById<RecyclerView>(R.id.mReserveSelectTimeDayRv).also {
            it.adapter = mReserveSelectTimeDayAdapter
        }.isNestedScrollingEnabled = false

        requireView().findViewById<RecyclerView>(R.id.mReserveSelectMealTimeRv).also {
            it.adapter = mReserveSelectMealTimeAdapter
        }.isNestedScrollingEnabled = false

        requireView().findViewById<RecyclerView>(R.id.mReserveMyContentRv).also {
            it.adapter = mReserveMyAdapter
        }.isNestedScrollingEnabled = false

        // The footer is added once here, not on each data load.
        mReserveMyAdapter.addFooterView(
            View.inflate(context, R.layout.repast_view_footer_reserve_my, null)
        )
    }

    /**
     * Every listener below shows the same preview toast and changes no selection, state or
     * request.
     */
    override fun initListener() {
        mReserveSelectPeopleNumAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, _ ->
                ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
            }

        mReserveSelectTimeDayAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
                ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
            }

        mReserveSelectMealTimeAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
                ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
            }

        mReserveMyAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
                ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
            }

        mToReserveTableMyButtonTv.setOnClickListener {
            ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
        }

        mToReserveTableButton.setOnClickListener {
            ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
        }
    }

    override fun processingLogic() {
        getNetData()
    }

    /**
     * A forceState of -1 means the layout is derived from the data; any other value goes straight
     * to switchLayout. Nothing is requested when UserUtils.getUid returns null. Callers in this
     * file always use the default.
     */
    private fun getNetData(forceState: Int = -1) {
        UserUtils.getUid(context!!)?.let { uid ->
            repastApi.getFoodsTable(mShopId, uid)
                .convertExecute(
                    object : OnRequestListener<FoodsTableBean>(this) {
                        override fun onSuccess(bean: FoodsTableBean) {
                            setData(bean, forceState)
                        }
                    },
                    this@ShopToOrderTabReserveFragment
                )
        }
    }

    /**
     * With forceState -1, a null or empty user_book_table gives STATE_WAITE and a non-empty one
     * gives STATE_MY, so STATE_RESERVE is reached only through forceState.
     */
    fun setData(bean: FoodsTableBean, forceState: Int = -1) {
        mBean = bean
        if (forceState != -1) {
            switchLayout(forceState)
        } else {
            if (bean.user_book_table.isNullOrEmpty()) {
                switchLayout(STATE_WAITE)
            } else {
                switchLayout(STATE_MY)
            }
        }
        // Null lists become empty lists, so each adapter is cleared rather than keeping rows from
        // an earlier load.
        mReserveTableAdapter.replaceData(bean.list ?: arrayListOf())

        // The highlighted index is reset to 0 so it matches the first entry stored as the
        // selection below.
        mReserveSelectPeopleNumAdapter.also {
            it.setSelectPosition(0)
        }.replaceData(bean.num ?: arrayListOf())

        mReserveSelectTimeDayAdapter.also {
            it.setSelectPosition(0)
        }.replaceData(bean.day ?: arrayListOf())

        mReserveSelectMealTimeAdapter.also {
            it.setSelectPosition(0)
        }.replaceData(bean.type ?: arrayListOf())

        mReserveMyAdapter.replaceData(bean.user_book_table ?: arrayListOf())

        // The selections must be set before the two update calls, which read them.
        mSelectPeopleNum = bean.num?.firstOrNull()
        mSelectDay = bean.day?.firstOrNull()
        mSelectTimeType = bean.type?.firstOrNull()
        updateReserveTimeTitle()
        updateReservePeopleNum()
    }

    /**
     * Each of the three groups is visible only for its own state. An unknown state hides all three
     * and matches no branch of the when, so the button keeps its old look.
     */
    private fun switchLayout(state: Int) {
        mCurrentState = state
        requireView().findViewById<Group>(R.id.mReserveWaiteGroup).also {
            it.visibility = if (state == STATE_WAITE) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        requireView().findViewById<Group>(R.id.mReserveGroup).also {
            it.visibility = if (state == STATE_RESERVE) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        requireView().findViewById<Group>(R.id.mReserveMyGroup).also {
            it.visibility = if (state == STATE_MY) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        when (state) {
            STATE_WAITE -> {
                mToReserveTableMyButtonGroup.visibility = View.VISIBLE
                mToReserveTableButton.text = "预约桌位"
                mToReserveTableButton.setTextColor(Color.WHITE)
                mToReserveTableButton.setBackgroundResource(R.drawable.repast_shape_rectangle_button_df0d23)
            }
            STATE_RESERVE -> {
                mToReserveTableMyButtonGroup.visibility = View.VISIBLE
                mToReserveTableButton.text = "确认预约"
                mToReserveTableButton.setTextColor(Color.WHITE)
                mToReserveTableButton.setBackgroundResource(R.drawable.repast_shape_rectangle_button_df0d23)
            }
            STATE_MY -> {
                mToReserveTableMyButtonGroup.visibility = View.GONE
                mToReserveTableButton.text = "再约一桌"
                // In STATE_MY the button looks active only when is_book equals "1"; any other
                // value, or a null bean, gives grey text and a grey background.
                if (mBean?.is_book == "1") {
                    mToReserveTableButton.setTextColor(Color.WHITE)
                    mToReserveTableButton.setBackgroundResource(R.drawable.repast_shape_rectangle_button_df0d23)
                } else {
                    mToReserveTableButton.setTextColor(Color.parseColor("#999999"))
                    mToReserveTableButton.setBackgroundResource(R.drawable.repast_shape_rectangle_button_ebebeb)
                }
            }
        }
    }

    /**
     * Builds "title(MM月dd号) meal" from the selected day. Its time is read as seconds and
     * multiplied by 1000 to get milliseconds, so "86400" becomes 86400000 ms. A missing meal type
     * shows "- -".
     */
    private fun updateReserveTimeTitle() {
        val reserveTimeTitle =
            mSelectDay?.title + "(" + DateUtils.getSimpleDateFormatFormat(
                NumberFormatUtils.toLong(mSelectDay?.time) * 1000,
                "MM月dd号"
            ) + ")"
        requireView().findViewById<TextView>(R.id.mReserveTimeTitleTv).also {
            it.text = reserveTimeTitle + " " + (mSelectTimeType?.title ?: "- -")
        }
    }

    /**
     * The label is the people count followed by the matching table type's title. For example, "4"
     * with a table type whose min is "2" and max is "6" gives 4人(that type's title), and no match
     * shows 4人(- -).
     */
    private fun updateReservePeopleNum() {
        val reservePeopleNumTitle =
            "${mSelectPeopleNum ?: "- -"}人(${getTableInfoByPeople(mSelectPeopleNum)?.title ?: "- -"})"
        requireView().findViewById<FancyButton>(R.id.mReservePeopleNumFb).also {
            it.text = reservePeopleNumTitle
        }
    }

    /**
     * 获取人数对应的店的包间类型
     */
    private fun getTableInfoByPeople(item: String?): TableInfoBean? {
        // The first entry whose inclusive min..max range holds the number wins, so overlapping
        // ranges resolve by list order. For example, "4" with ranges 1–4 and 4–8 returns the 1–4
        // entry. An empty item or an empty list gives null.
        val list = mBean?.list
        if (!TextUtils.isEmpty(item) && list != null && list.isNotEmpty()) {
            list.forEach {
                val min = NumberFormatUtils.toInt(it.min)
                val max = NumberFormatUtils.toInt(it.max)
                val people = NumberFormatUtils.toInt(item)
                if (min <= people && max >= people) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Skips the request when the view has not been created, since setData and switchLayout call
     * requireView.
     */
    fun refresh() {
        if (view == null) {
            return
        }
        getNetData()
    }
}
