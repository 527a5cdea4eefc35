/*
 * Shows a store's dish list for one jump type and loads it page by page from the repast API. It
 * lets the user add dishes, delete them and set sale quantities. initView reads the intent extras,
 * builds the adapter and adds HeadOfficeMenuListFragment. initListener wires the callbacks, and
 * processingLogic loads the first page. The adapter's type and the fragment's visibility move
 * together: showing the fragment puts the adapter in edit mode (type 1), and hiding it returns the
 * adapter to -1. mMenuTotal counts the items for the header title and is kept in step by the load,
 * add and delete callbacks.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.HeadOfficeMenuDataBean
import com.galdeza.client.shop.ui.adapter.HeadOfficeMenuAdapter
import com.galdeza.client.shop.ui.fragment.HeadOfficeMenuListFragment
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.PixelUtil
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_our_menu_list.*

class EditMenuListActivity : MyBaseActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    // Request parameters and mode flags read from the intent in initView. They default to empty
    // strings, -1 for the jump type and 0 for the state when an extra is absent.
    private var mStoreId = ""
    private var mId = ""
    private var mFoodTimesTitle = ""
    private var mJumpType = -1
    private var mState = 0

    // Fetched only for jump types 0 and 2, so it stays null otherwise and every use goes through a
    // safe call.
    private var mTitleRightTextView: TextView? = null
    // Kept so that showTipDialog opens at most one tip dialog at a time.
    private var alertDialog: AlertDialog? = null

    private lateinit var mHeadOfficeMenuAdapter: HeadOfficeMenuAdapter
    private lateinit var mHeadOfficeMenuListFragment: HeadOfficeMenuListFragment

    // Count shown in the header title. It is reset to the adapter size after each successful load,
    // gains one per added dish and loses one per deleted dish.
    var mMenuTotal = 0


    companion object {

        //跳转类型
        private const val JUMP_TYPE = "jump_type"

        private const val STORE_ID = "store_id"
        private const val ID = "id"
        private const val FOOD_TIMES_TITLE = "food_times_title"//每周美食时间段
        private const val STATE = "state"//编辑状态：1：禁用编辑状态

        /**
         * jumpType selects the menu kind (0, 1, 2 or any other value), and a state of 1 hides the
         * editing controls.
         */
        fun newIntent(
            context: Context,
            storeId: String?,
            id: String?,
            foodTimesTitle: String?,
            jumpType: Int,
            state: Int
        ): Intent {
            val intent = Intent(context, EditMenuListActivity::class.java)
            intent.putExtra(STORE_ID, storeId)
            intent.putExtra(ID, id)
            intent.putExtra(FOOD_TIMES_TITLE, foodTimesTitle)
            intent.putExtra(JUMP_TYPE, jumpType)
            intent.putExtra(STATE, state)
            return intent
        }

    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_our_menu_list)
    }

    override fun initView() {

        mStoreId = intent.getStringExtra(STORE_ID) ?: ""
        mId = intent.getStringExtra(ID) ?: ""
        mFoodTimesTitle = intent.getStringExtra(FOOD_TIMES_TITLE) ?: ""
        mJumpType = intent.getIntExtra(JUMP_TYPE, -1)  //默认
        mState = intent.getIntExtra(STATE, 0)  //默认

        // The sale-number toggle exists only for jump types 0 and 2, and state 1 hides it. For
        // example, jumpType 2 with state 1 shows no right text.
        if (mJumpType == 0 || mJumpType == 2) {

            mTitleRightTextView = mHeaderBar.getRightTextView()
            mTitleRightTextView?.maxWidth = PixelUtil.dip2px(mContext, 120f)
            mTitleRightTextView?.visibility = if (1 == mState) View.GONE else View.VISIBLE
            mTitleRightTextView?.textSize = 12f
            mTitleRightTextView?.text = "可售数量"
        }

        //RecyclerView
        mMyRecyclerView.setLayoutManager(LinearLayoutManager(mContext))
        mHeadOfficeMenuAdapter =
            HeadOfficeMenuAdapter(R.layout.shop_item_head_office_menu, null)
        // Item clicks open the detail page only while type is -1.
        mHeadOfficeMenuAdapter.type = -1  //-1：默认状态；1：编辑状态
        mMyRecyclerView.setAdapter(mHeadOfficeMenuAdapter)

        //添加Fragment
        mHeadOfficeMenuListFragment =
            HeadOfficeMenuListFragment.newInstance(
                mStoreId,
                mId,
                mJumpType
            )
        // initListener registers callbacks on this fragment through a lateinit field, so that
        // registration depends on this assignment having happened.
        supportFragmentManager.beginTransaction()
            .add(R.id.mRootLinearLayout, mHeadOfficeMenuListFragment)
            .commit()

        // State 1 hides the bottom edit entry, which keeps the list read-only.
        mEditLinearLayout.visibility = if (1 == mState) View.GONE else View.VISIBLE
    }

    override fun initListener() {

        //顶部右边TextView点击监听
        mTitleRightTextView?.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it, this)

            // The label doubles as the mode flag. The save label sends the quantities. The
            // sale-number label switches the adapter to quantity editing, and
            // setSaleNumberVisible(1) then relabels the text to save.
            val tag = mTitleRightTextView?.text.toString()

            if ("保存" == tag) editFoodsNum()
            else if ("可售数量" == tag) {

                // Quantity editing needs at least one item; an empty list only shows a toast.
                if (mHeadOfficeMenuAdapter.data.size > 0) {
                    setSaleNumberVisible(1)
                    mHeadOfficeMenuAdapter.notifyDataSetChanged()
                } else ToastManager.showShortToast("暂无可售商品")

            }
            NBSActionInstrumentation.onClickEventExit()
        }

        //刷新和加载更多
        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getFoodsDataList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Paging is keyed by the adapter's last item id, while a refresh passes the empty
                // default to fetch the first page.
                val lastId = mHeadOfficeMenuAdapter.lastId
                getFoodsDataList(lastId)
            }
        })

        //编辑底部点击监听
        mEditLinearLayout.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it, this)

            // Enters edit mode: the adapter type becomes 1, the sale number type becomes 0, and
            // the fragment is shown so dishes can be added from it.
            mHeadOfficeMenuAdapter.type = 1
            setSaleNumberVisible(0)
            mHeadOfficeMenuAdapter.notifyDataSetChanged()
            mHeadOfficeMenuListFragment.show()
            NBSActionInstrumentation.onClickEventExit()
        }

        //编辑开关监听
        mHeadOfficeMenuAdapter.setOnEditClickListener(object :
            HeadOfficeMenuAdapter.OnEditClickListener {
            override fun OnEditClick(position: Int, item: HeadOfficeMenuDataBean.ListBean) {

                delete(item)
            }
        })

        //设置添加监听
        mHeadOfficeMenuListFragment.setOnAddFoodMenuListener(object :
            HeadOfficeMenuListFragment.OnAddFoodMenuListener {
            override fun add(item: HeadOfficeMenuDataBean.ListBean) {

                // Added dishes go to the top of the list, and the list scrolls there so the new
                // entry is visible.
                mHeadOfficeMenuAdapter.addData(0, item)
                mMyRecyclerView.recyclerView.scrollToPosition(0)

                mMenuTotal += 1
            }

        })

        //设置状态改变监听
        mHeadOfficeMenuListFragment.setOnStateChangedListener(object :
            HeadOfficeMenuListFragment.OnStateChangedListener {
            override fun onStateChanged(isHidden: Boolean) {

                val type = mHeadOfficeMenuAdapter.type

                // Keeps the adapter in step with the fragment. Hiding the fragment while editing
                // returns to view mode with sale number type 2. Showing it from view mode enters
                // edit mode. Any other combination leaves the type unchanged.
                if (type == 1 && isHidden) {
                    mHeadOfficeMenuAdapter.type = -1
                    setSaleNumberVisible(2)
                    mHeadOfficeMenuAdapter.notifyDataSetChanged()
                }

                if (type <= 0 && !isHidden) {

                    mHeadOfficeMenuAdapter.type = 1
                    setSaleNumberVisible(0)
                    mHeadOfficeMenuAdapter.notifyDataSetChanged()
                }

                // Jump types 0 and up switch the title and the right text with the fragment: while
                // the fragment is shown, the editing title is used and the right text is hidden.
                if (mJumpType >= 0) {
                    mTitleRightTextView?.visibility = if (isHidden) View.VISIBLE else View.GONE
                    setHeaderTitle(isHidden)
                }

                //显示和隐藏View
                mView.visibility = if (isHidden) View.GONE else View.VISIBLE
            }

        })

        //RecyclerView条目点击监听
        mHeadOfficeMenuAdapter.setOnItemClickListener { _, _, position ->

            if (mHeadOfficeMenuAdapter.type == -1) {

                // Reached only in view mode. In edit mode a click just hides the fragment.
                val item = mHeadOfficeMenuAdapter.data[position] as HeadOfficeMenuDataBean.ListBean?

                if (item != null) {
                    startActivity(
                        TakeOutGoodsDetailActivity.newIntent(
                            mContext, item
                        )
                    )
                } else ToastManager.showShortToast("数据加载错误")

            } else mHeadOfficeMenuListFragment.hide()
        }

        // Tracks whether a touch was a plain tap. A move clears the flag, so only a down and up
        // without movement hides the fragment.
        var isHide = true
        mMyRecyclerView.recyclerView.setOnTouchListener { v, event ->

            LogUtil.e("====================" + event.action)
            when(event.action){

                MotionEvent.ACTION_DOWN -> isHide = true
                MotionEvent.ACTION_UP -> if(isHide)mHeadOfficeMenuListFragment.hide()
                MotionEvent.ACTION_MOVE -> isHide = false
            }

            // The event is forwarded to mRecyclerViewLayout, and its result becomes the listener's
            // handled flag.
            mRecyclerViewLayout.onTouchEvent(event)
        }
    }

    override fun processingLogic() {

        // The hint texts depend on the jump type; only type 0 puts the food-times title into the
        // bottom hint.
        mEditTipTextView.text = if (mJumpType == 2) "编辑固定美食" else "编辑菜品"

        mBottomTipTextView.text = when (mJumpType) {

            0 -> "${mFoodTimesTitle}菜品需从本店菜品库添加"
            1 -> "模版菜品需从本店菜品添加"
            2 -> "固定美食菜品需从本店菜品添加"
            else -> "本店菜品需从总店菜品库添加"
        }

        getFoodsDataList()
    }

    // Picks the title by jump type, appending mMenuTotal while the fragment is hidden. For
    // example, jump type 2 with 5 items shows the fixed-food title followed by (5). Any other type
    // gets the same store-menu title in both states.
    private fun setHeaderTitle(isHidden: Boolean) {

        if (isHidden) {

            mHeaderBar.getTitleTextView().text = when (mJumpType) {

                0 -> "${mFoodTimesTitle}菜品($mMenuTotal)"
                1 -> "查看模板$mFoodTimesTitle($mMenuTotal)"
                2 -> "查看固定美食($mMenuTotal)"
                else -> "本店菜单"
            }

        } else {
            mHeaderBar.getTitleTextView().text = when (mJumpType) {

                0 -> "编辑$mFoodTimesTitle"
                1 -> "编辑模板$mFoodTimesTitle"
                2 -> "编辑固定美食"
                else -> "本店菜单"
            }
        }
    }

    // Maps the jump type to the API type code (0 to "1", 1 to "4", 2 to "3", anything else to
    // "2"), the same table that delete uses. id is the last item id for a following page, or empty
    // for the first page.
    private fun getFoodsDataList(id: String = "") {

        val type = when (mJumpType) {
            0 -> "1"
            1 -> "4"
            2 -> "3"
            else -> "2"
        }

        getRepastApi().getFoodsDataList(mStoreId, mId, type, "1", "1", id)
            .convertExecute(object : OnRequestListener<HeadOfficeMenuDataBean>(this) {
                override fun onSuccess(bean: HeadOfficeMenuDataBean) {

                    mMyRecyclerView.handlerSuccess(
                        mHeadOfficeMenuAdapter,
                        bean.list
                    )

                    // For jump types 0 and 2, sale numbers are reset to type 2 after every load,
                    // whether it succeeds or fails.
                    if (mJumpType == 0 || mJumpType == 2)
                        mHeadOfficeMenuAdapter.saleNumberType = 2

                    // Read from the adapter after handlerSuccess has applied the page, then
                    // written into the title.
                    mMenuTotal = mHeadOfficeMenuAdapter.data.size
                    setHeaderTitle(true)

                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    super.onFailed(isResultError, status, message)

                    if (mJumpType == 0 || mJumpType == 2)
                        mHeadOfficeMenuAdapter.saleNumberType = 2
                    mMyRecyclerView.handlerError(
                        mHeadOfficeMenuAdapter,
                        status
                    )
                }
            }, this)
    }

    // On success the dish leaves the adapter, the returned bean is passed to the fragment through
    // addData, and the count drops by one.
    private fun delete(item: HeadOfficeMenuDataBean.ListBean) {

        val type = when (mJumpType) {
            0 -> "1"
            1 -> "4"
            2 -> "3"
            else -> "2"
        }

        getRepastApi().delFoodsData(mStoreId, type, item.id.toString())
            .convertExecute(object : OnRequestListener<HeadOfficeMenuDataBean.ListBean>(this) {

                override fun onSuccess(bean: HeadOfficeMenuDataBean.ListBean) {

                    mHeadOfficeMenuAdapter.removeItem(item)
                    mHeadOfficeMenuListFragment.addData(bean)

                    mMenuTotal -= 1
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    // Status 401 opens the tip dialog, which offers a second deletion through
                    // delFood. Every other failure gets the default handling.
                    if (401 == status) showTipDialog(item)
                    else super.onFailed(isResultError, status, message)
                }
            }, this)
    }

    //提示用户删除
    internal fun showTipDialog(item: HeadOfficeMenuDataBean.ListBean) {

        if (isFinishing) return
        // Nothing is shown once the activity is finishing. A new dialog is built only when none
        // exists or the last one is no longer showing, so repeated 401 responses do not stack
        // dialogs.
        if (null == alertDialog || !alertDialog!!.isShowing) {

            alertDialog = AlertDialog.Builder(this)
                .setMessage("该餐品已在店铺销售，请先删除每周美食中的数据")
                .setNegativeButton("取消") { di, _ -> di.dismiss() }
                .setPositiveButton("去删除") { di, _ ->
                    di.dismiss()
                    delFood(item)
                }.show()
        }
    }

    // Sends the dish id with type "2". On success it only shows a toast, leaving the adapter and
    // mMenuTotal unchanged.
    private fun delFood(item: HeadOfficeMenuDataBean.ListBean) {

        getRepastApi().delFood(mStoreId, item.id.toString(), "2")
            .convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {

                override fun onSuccess(bean: BaseResultDataBean) {
                    ToastManager.showShortToast("删除成功")
                }

            }, this)
    }

    //编辑菜品数量
    private fun editFoodsNum() {

        // Jump type 0 sends "1" and every other type sends "2". The ids and quantities are both
        // taken from the adapter. On success the sale numbers return to type 2 and updateData is
        // called on the adapter.
        getRepastApi().editFoodsNum(
            if (mJumpType == 0) "1" else "2",
            mHeadOfficeMenuAdapter.goodsMenuIds,
            mHeadOfficeMenuAdapter.goodsMenuNums
        ).convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {

            override fun onSuccess(bean: BaseResultDataBean) {

                ToastManager.showShortToast("修改成功")

                setSaleNumberVisible(2)
                mHeadOfficeMenuAdapter.updateData()
            }

        }, this)
    }

    //切换可售数量显示状态，1：编辑可售数量
    private fun setSaleNumberVisible(saleNumType: Int) {

        // Only jump types 0 and 2 use sale numbers; other types ignore the call. Callers pass 1
        // while quantities are edited, 0 on entering dish edit mode, and 2 after a load, a save or
        // leaving edit mode. Any value but 1 restores the sale-number label.
        if (mJumpType == 0 || mJumpType == 2) {

            mHeadOfficeMenuAdapter.saleNumberType = saleNumType
            mTitleRightTextView?.text = if (saleNumType == 1) "保存" else "可售数量"
        }
    }

    //获取所有条目
    val totalCount: Int
        get() = mHeadOfficeMenuAdapter.data.size

    // startTracing runs before super.onCreate and the end marker runs after it, bracketing the
    // base creation. The other lifecycle overrides wrap their super calls in the same way.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
