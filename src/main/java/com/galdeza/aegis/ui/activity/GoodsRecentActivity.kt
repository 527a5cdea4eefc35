/*
 * Shows a user's recent goods through an MVP binding activity. onCreate reads the user id from
 * shared preferences, wires clicks to this activity, sets up the view and then asks the presenter
 * for data for that id. Both close views call finish, and finish always plays the exit animation.
 * The companion launches the screen for a result rather than returning an intent.
 */
package com.galdeza.aegis.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.galdeza.aegis.R
import com.galdeza.aegis.databinding.ActivityGoodsRecentBinding
import com.galdeza.aegis.ui.presenter.GoodsRecentPresenter
import com.galdeza.aegis.ui.view.GoodsRecentView
import com.galdeza.libs.base.frame.activity.MvpBindingActivity
import com.galdeza.client.shop.utils.SharedPreferencesUtil
import java.util.Objects

class GoodsRecentActivity : MvpBindingActivity<GoodsRecentView, GoodsRecentPresenter, Objects, ActivityGoodsRecentBinding>(), View.OnClickListener {

    var curPage = 1
    var userid = ""

    override fun getLayoutId(): Int = R.layout.activity_goods_recent


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is read from stored preferences with an empty default, not from the intent extra,
        // so an empty string is passed on if nothing is stored.
        userid = SharedPreferencesUtil.get(this, "IMORDERID", "").toString()
        binding.setOnClick(this)
        mvpView.initView()
        // Data is requested only after the view is initialised, so loading starts with the view
        // already set up.
        presenter.getData(userid)
    }

    override fun finish() {
        super.finish()
        // Placed after super.finish so that every close path shares the same exit animation.
        overridePendingTransition(R.anim.goods_coupon_activity_in, R.anim.goods_coupon_activity_out)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.fl_close -> finish()
            R.id.v_close -> finish()
        }
    }

    companion object {

        /**
         * Starts the activity itself, using the caller's request code. It returns nothing, so the
         * caller receives the result in its own onActivityResult.
         */
        fun newIntent(context: Activity, shopId: String, requestCode: Int) {
            val intent = Intent(context, GoodsRecentActivity::class.java)
            intent.putExtra("USER_ID", shopId)
            context.startActivityForResult(intent, requestCode)
            context.overridePendingTransition(R.anim.goods_coupon_activity_in, R.anim.goods_coupon_activity_out)
        }

    }

}
