/*
 * Serves as the food-management hub for one store. The caller builds the launch Intent with
 * newIntent and a store id, and processingLogic reads that id back into mStoreId. Each click
 * listener then opens another repast screen: four of them receive the store id and two receive
 * only the context. The listeners read mStoreId when the click happens, not when they are
 * registered.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.graphics.Color

import com.galdeza.client.shop.R
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.SystemBarUtils
import kotlinx.android.synthetic.main.activity_food_management.*

/**
 * 菜品管理
 */
class FoodManagementActivity : MyBaseActivity() {
    companion object {

        /**
         * Extra key shared by newIntent and processingLogic, so the two must stay in step.
         */
        private const val STORE_ID = "store_id"

        fun newIntent(context: Context, storeId: String): Intent {
            val intent = Intent(context, FoodManagementActivity::class.java)
            intent.putExtra(STORE_ID, storeId)
            return intent
        }
    }

    // Empty until processingLogic copies the store id from the launching Intent.
    private var mStoreId = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_food_management)
    }

    override fun setStatusBar() {
        SystemBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"))
        SystemBarUtils.setStatusBarLightMode(this, true)
    }

    override fun initView() {
    }

    override fun initListener() {
        //周菜谱
        mWeeklyGourmetLayout.setOnClickListener {
            startActivity(StoreTemplateListActivity.newIntent(mContext, mStoreId))
        }
        //固定菜品
        mFixedFoodLayout.setOnClickListener {
            startActivity(FixedFoodListActivity.newIntent(mContext, mStoreId))
        }
        //我的菜单
        mOurMenuTextView.setOnClickListener {
            // Only this target takes arguments beyond the store id, and the literal values are
            // passed on as they stand.
            startActivity(EditMenuListActivity.newIntent(mContext, mStoreId, "", "", -1, 0))
        }
        //总店菜单
        mHeadOfficeMenuTextView.setOnClickListener {
            startActivity(MenuListActivity.newIntent(mContext, mStoreId))
        }
        //菜品分类
        mClassificationFoodTextView.setOnClickListener {

            // No store id is passed, so this screen cannot tell which store opened it.
            startActivity(FoodClassificationListActivity.newIntent(mContext))
        }
        //管理模板
        mManageTemplatesTextView.setOnClickListener {
            startActivity(FoodsTemplateListActivity.newIntent(mContext))
        }
    }

    override fun processingLogic() {
        // The !! throws if the Activity was started without the extra, for example by an Intent
        // not built through newIntent.
        mStoreId = intent.getStringExtra(STORE_ID)!!
    }


}
