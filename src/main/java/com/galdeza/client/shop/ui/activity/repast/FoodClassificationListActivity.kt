/*
 * Lists the current user's product groups and lets each group be switched on or off. The list is
 * reloaded in onResume, so it is fetched on first display and again after returning from the edit
 * screen. Opening a group or tapping the header text starts the edit screen with a mode number,
 * plus the group id when there is one. A switch change sends the flipped state to the server. Only
 * after success does it store the new state on the local item and redraw both the inner and outer
 * adapters.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.StoreClassifyListDataBean
import com.galdeza.client.shop.ui.adapter.FoodClassificationAdapter
import com.galdeza.client.shop.ui.adapter.FoodClassificationItemAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_food_classfication_list.*

class FoodClassificationListActivity : MyBaseActivity() {


    // Assigned in initView; initListener and the request callbacks depend on it.
    private lateinit var mFoodClassificationAdapter: FoodClassificationAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_food_classfication_list)
    }

    override fun initView() {

        //商品管理 HeaderBar
        mHeaderBar.rightTextView.textSize = 12F
        // Limits the header text width to 120dp, converted to pixels for this screen.
        mHeaderBar.rightTextView.maxWidth = PixelUtil.dip2px(mContext, 120F)

        //商品列表
        mMyRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // Pull-to-refresh is on and load more is off, which is why onLoadMore below is empty.
        mMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, false)

        //商品分类 Adapter
        mFoodClassificationAdapter = FoodClassificationAdapter(R.layout.shop_item_food_classfication_list, null)
        mMyRecyclerView.adapter = mFoodClassificationAdapter
    }

    override fun initListener() {

        //商品管理 编辑 HeaderBar
        mHeaderBar.rightTextView.setOnClickListener {
            // Opens the edit screen in mode 3 with an empty id, since no single group is involved.
            startActivity(ReviewEditAddFoodsClassificationActivity.newIntent(mContext,3,""))
        }

        //下拉刷新
        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull reloads the whole group list with the same request that onResume uses.
                getStoreGroups()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })

        //点击Item 事件
        mFoodClassificationAdapter.setOnClickItemItemListener(object : FoodClassificationAdapter.OnClickItemItemListener{
            override fun onClickItemItem(bean: StoreClassifyListDataBean.ListBean?, value: String?) {
                // A null item shows an error toast instead of opening the edit screen.
                if (bean != null) {
                    // Opens the edit screen in mode 1 for the tapped group's id.
                    startActivity(ReviewEditAddFoodsClassificationActivity.newIntent(mContext,1,bean.id.toString()))
                }else{
                    ToastManager.showShortToast("数据请求错误")
                }
            }
        })

        //Item 开关
        mFoodClassificationAdapter.setOnClickSwitchListener(object : FoodClassificationAdapter.OnClickSwitchListener{
            override fun onSwitch(bean: StoreClassifyListDataBean.ListBean, adapter: FoodClassificationItemAdapter) {
                // The inner adapter is passed along so it can be redrawn once the state change
                // succeeds.
                changeGroupState(bean,adapter)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the list current after edits made in other screens;
        // processingLogic loads nothing for this reason.
        getStoreGroups()
    }

    /**
     * 获取商品分类列表
     * */
    private fun getStoreGroups() {
        val userId = UserUtils.getUid(this)
        //用户未登录
        if (TextUtils.isEmpty(userId)){
            return
        }
        // Sends the user id with an empty second argument.
        repastApi.getStoreGroups(userId!!,"")
                .convertExecute(object : OnRequestListener<List<StoreClassifyListDataBean>>(this){
                    override fun onSuccess(bean: List<StoreClassifyListDataBean>) {
                        mMyRecyclerView.handlerSuccess(mFoodClassificationAdapter,bean)
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        super.onFailed(isResultError, status, message)
                        // Base failure handling runs first, then the list view gets the status for
                        // its error display.
                        mMyRecyclerView.handlerError(mFoodClassificationAdapter,status)
                    }
                },this)
    }

    /**
     * 修改商品分类开关状态
     * groupId：商家分类ID
     *
     * state：在 1 与 2 之间切换
     * */
    private fun changeGroupState(listBean:StoreClassifyListDataBean.ListBean,adapter: FoodClassificationItemAdapter) {

        // State 1 sends "2", and any other value sends "1"; for example, 2 becomes "1", and so
        // does 0.
        val changeState = if (1 == listBean.state) "2" else "1"

        repastApi.changeGroupState(listBean.id.toString()+"",changeState).convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {
            override fun onSuccess(bean: BaseResultDataBean) {
                // The local item changes only after the server accepts, so a failed request leaves
                // the switch showing its old state.
                listBean.state = changeState.toInt()
                adapter.notifyDataSetChanged()
                mFoodClassificationAdapter.notifyDataSetChanged()
            }
        },this)

    }

    // Empty because onResume does the loading.
    override fun processingLogic() {}

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, FoodClassificationListActivity::class.java)
        }
    }
}
