/*
 * Full-screen chooser that slides in from the top and offers two publishing paths plus a close
 * button. Each path first checks the merchant's status. The dynamic button only needs a non-empty
 * merchant id from UserUtils. The goods button asks goodsApi whether the user is a seller and,
 * from the reply, opens either the catering menu editor or the general goods editor. Each
 * successful path starts the next screen and then calls finish, so the chooser does not stay on
 * the back stack.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils

import com.galdeza.aegis.R
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.SellerDataBean
import com.galdeza.client.shop.ui.activity.daren.DarenGoodsAddAndEditActivity
import com.galdeza.client.shop.ui.activity.daren.ReleaseDynamicActivity
import com.galdeza.client.shop.ui.activity.repast.AddEditFoodsMenuActivity
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.TimeUtils
import com.galdeza.module.common.utils.UserUtils
import kotlinx.android.synthetic.main.activity_release.*

/**
 * @desc 中间选择按钮Activity
 */
class ReleaseActivity : BaseActivity() {

    companion object {
        /**
         * 创建打开ReleaseActivity的Intent
         */
        fun newIntent(context: Context) = Intent(context, ReleaseActivity::class.java)
    }

    // The enter transition runs before the layout is set. A white status bar is paired with light
    // mode so the status bar icons stay readable on white.
    override fun loadViewLayout() {
        //加载界面动画
        overridePendingTransition(R.anim.common_slide_in_top, R.anim.common_slide_out_bottom)
        //加载界面布局
        setContentView(R.layout.activity_release)
        //设置状态栏白色
        SystemBarUtils.setStatusBarColor(this, Color.WHITE)
        SystemBarUtils.setStatusBarLightMode(this, true)
    }

    override fun processingLogic() {

    }

    override fun initView() {
        // One timestamp feeds both labels, so the date and time shown come from the same instant,
        // e.g. "03月05日  星期" followed by the value TimeUtils returns for that day.
        val currentTimeMillis = System.currentTimeMillis()
        mReleaseDayTv.text = DateUtils.getSimpleDateFormatFormat(currentTimeMillis, "MM月dd日") + "  星期" + TimeUtils.getDayOfWeek(currentTimeMillis)
        mReleaseTimeTv.text = DateUtils.getSimpleDateFormatFormat(currentTimeMillis, "HH:mm")
    }

    override fun initListener() {
        mReleaseDynamicButtonIv.setOnClickListener {
            val merchantsId = UserUtils.getMerchantsId()
            // When the id is empty, the toast is shown and the listener returns, so this screen
            // stays open.
            if (TextUtils.isEmpty(merchantsId)) {
                ToastManager.showShortToast("未认证成功，不能操作")
                return@setOnClickListener
            }
            startActivity(ReleaseDynamicActivity.newIntent(applicationContext, merchantsId!!))
            finish()
        }
        mReleaseGoodsButtonIv.setOnClickListener {
            // The block receives a value as it, which is passed straight to isSeller; the seller
            // reply arrives in onSuccess.
            UserUtils.handleLogged(this, false) {
                goodsApi.isSeller(it).convertExecute(object : OnRequestListener<SellerDataBean>(this) {
                    override fun onSuccess(bean: SellerDataBean) {
                        // Only a state of "4" opens an editor; any other state shows the same
                        // not-verified toast as the dynamic button and keeps this screen open.
                        // Within that state, bean.id goes to the menu editor, while the goods
                        // editor only gets true.
                        if ("4" == bean.state) {
                            if ("3" == bean.type) {//餐饮
                                startActivity(AddEditFoodsMenuActivity.newIntent(applicationContext, bean.id, null))
                            } else {
                                startActivity(DarenGoodsAddAndEditActivity.newIntent(applicationContext, true))
                            }
                            finish()
                        } else {
                            ToastManager.showShortToast("未认证成功，不能操作")
                        }
                    }
                }, this)
            }
        }
        mReleaseCloseButtonIv.setOnClickListener { finish() }
    }

    // The transition is applied after super.finish, so each call to finish in this class,
    // including the close button and both launches, uses the bottom/top slide.
    override fun finish() {
        super.finish()
        //关闭界面动画
        overridePendingTransition(R.anim.common_slide_in_bottom, R.anim.common_slide_out_top)
    }
}
