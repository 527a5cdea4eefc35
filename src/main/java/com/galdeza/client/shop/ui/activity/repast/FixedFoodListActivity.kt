/*
 * Shows the logged-in user's fixed group list in a pull-to-refresh list. It loads once per
 * onResume and on each pull, so items added or edited in screens it opens appear on return. The
 * header's right text opens NewMealTimesActivity to create an item. Tapping an item opens
 * EditMenuListActivity with the store id from the intent and that item's id. Results and failures
 * go through the list's handlerSuccess and handlerError together with the shared adapter.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.FixedGroupListDataBean
import com.galdeza.client.shop.ui.adapter.FixedFoodAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.UserUtils
import kotlinx.android.synthetic.main.activity_fixed_food_list.*

class FixedFoodListActivity : MyBaseActivity() {
    companion object {
        const val STORE_ID = "store_id"
        fun newIntent(context: Context, mStoreId: String): Intent {
            val intent = Intent(context, FixedFoodListActivity::class.java)
            intent.putExtra(STORE_ID, mStoreId)
            return intent
        }
    }

    // Filled from the intent in processingLogic and only forwarded to the edit screen; the list
    // request does not use it.
    private var mStoreId = ""
    // Created in initView; initListener registers the item click on it, so initView must run first
    // or access throws UninitializedPropertyAccessException.
    private lateinit var mFixedFoodAdapter: FixedFoodAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_fixed_food_list)
    }

    override fun initView() {
        val mCentreTextView = mHeaderBar.rightTextView
        mCentreTextView.textSize = 12f
        // The header action text is capped at 140dp, converted to pixels for the current density.
        mCentreTextView.maxWidth = PixelUtil.dip2px(mContext, 140f)
        mMyRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // Pull-to-refresh is on and load-more is off, so one request returns the whole list with
        // no paging.
        mMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, false)
        // Starts with no data; handlerSuccess fills it.
        mFixedFoodAdapter = FixedFoodAdapter(R.layout.shop_item_fixed_food, null)
        mMyRecyclerView.adapter = mFixedFoodAdapter
    }

    override fun initListener() {
        mHeaderBar.rightTextView.setOnClickListener {
            // Opens the creation screen with empty strings and the constant 2, which the item
            // click also passes.
            startActivity(NewMealTimesActivity.newIntent(mContext, "", "", 2, ""))
        }
        mMyRecyclerView.setOnRefreshListener {
            getFixedGroupList()
        }
        mFixedFoodAdapter.setOnItemItemClickListener {
            // The ?. call followed by toString turns a null item or id into the text "null"
            // instead of throwing.
            startActivity(EditMenuListActivity.newIntent(mContext, mStoreId, it?.id.toString(), "", 2, 0));
        }
    }

    override fun processingLogic() {
        // Throws if the activity is started without the store_id extra.
        mStoreId = intent.getStringExtra(STORE_ID)!!;
    }

    // This also performs the first load, since processingLogic only reads the extra.
    override fun onResume() {
        super.onResume()
        getFixedGroupList()
    }

    /**
     * 获取固定套餐列表
     * */
    private fun getFixedGroupList() {
        val uid = UserUtils.getUid(this)
        if (TextUtils.isEmpty(uid))
            return
        // The isEmpty check also covers null, so the !! here cannot fail.
        repastApi.getFixedGroupList(uid!!, "")
                .convertExecute(object : OnRequestListener<List<FixedGroupListDataBean>>(this) {
                    override fun onSuccess(bean: List<FixedGroupListDataBean>) {
                        mMyRecyclerView.handlerSuccess(mFixedFoodAdapter, bean)
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        // super keeps the listener's shared failure handling, then the list gets
                        // the status for its own error state.
                        super.onFailed(isResultError, status, message)
                        mMyRecyclerView.handlerError(mFixedFoodAdapter, status)
                    }
                }, this)
    }

}
