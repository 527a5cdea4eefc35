/*
 * Goods picker opened for a result that loads the merchant's goods through SendGoodsPresenter and
 * lets the user search them by keyword. onCreate reads the merchant id once into shopId, hands the
 * "type" extra to the view and loads the list. It then wires the search field and the search
 * button to the same presenter call, with the query text and the "search" flag. The title uses the
 * coupon wording only when type is "Coupon".
 */
package com.galdeza.aegis.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.galdeza.aegis.R
import com.galdeza.aegis.databinding.ActivitySendsGoodsBinding
import com.galdeza.aegis.ui.presenter.SendGoodsPresenter
import com.galdeza.aegis.ui.view.SendGoodsView
import com.galdeza.client.shop.utils.KeyboardUtils
import com.galdeza.libs.base.frame.activity.MvpBindingActivity
import com.galdeza.libs.base.util.AlertUtil
import com.galdeza.libs.base.util.StringUtils
import com.galdeza.module.common.utils.UserUtils
import kotlinx.android.synthetic.main.activity_sends_goods.*

import java.util.Objects

class SendGoodsActivity : MvpBindingActivity<SendGoodsView, SendGoodsPresenter, Objects, ActivitySendsGoodsBinding>(), View.OnClickListener {

    companion object {
        /**
         * Starts the activity itself with startActivityForResult instead of returning an Intent,
         * so the caller's onActivityResult gets requestCode; the entry animation is applied on the
         * caller.
         */
        fun newIntent(context: Activity, requestCode: Int) {
            val intent = Intent(context, SendGoodsActivity::class.java)
            context.startActivityForResult(intent, requestCode)
            context.overridePendingTransition(R.anim.goods_coupon_activity_in, R.anim.goods_coupon_activity_out)
        }
    }

    var curPage = 1
    var shopId = ""
    /**
     * Makes the touch listener open the soft keyboard only on the first touch; later touches just
     * refocus the field.
     */
    private var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shopId = UserUtils.getMerchantsId()!!
        binding.setOnClick(this)
        val type = intent.getStringExtra("type")
        mvpView.initView(type)
        // The first load passes an empty keyword and an empty mode, while both search paths pass
        // the typed text with "search".
        presenter.getData(shopId, "", "1", "")
        if ("Coupon" == type) {
            titleText.text = "请选择您要优惠的商品"
        } else {
            titleText.text = "请选择您要发送的商品"
        }
        // Returning false leaves the touch to the EditText's own handling, e.g. placing the
        // cursor.
        binding.etQuery.setOnTouchListener { _, _ ->
            binding.etQuery.isFocusable = true
            binding.etQuery.isFocusableInTouchMode = true
            binding.etQuery.requestFocus()
            if (isFirst) {
                KeyboardUtils.showSoftInput(this)
                isFirst = false
            }
            false
        }
        // Only action id 3 starts a search, and it runs even with empty text, unlike the search
        // button; returning true consumes every editor action.
        binding.etQuery.setOnEditorActionListener { _, actionId, _ ->
            if (3 == actionId) {
                presenter.getData(shopId, binding.etQuery.text.toString(), "1", "search")
            }
            true
        }
        binding.searchGoods.setOnClickListener {
            // An empty query shows a toast instead of calling the presenter.
            if (StringUtils.isEmpty(binding.etQuery.text.toString())) {
                AlertUtil.showDeftToast(this, "请输入您要搜索的商品")
            } else {
                presenter.getData(shopId, binding.etQuery.text.toString(), "1", "search")
            }
        }
    }

    fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(this)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.goods_coupon_activity_in, R.anim.goods_coupon_activity_out)
    }

    override fun onClick(v: View?) {
        // fl_close and v_close both close the picker through the overridden finish; other ids are
        // ignored.
        when (v!!.id) {
            R.id.fl_close -> finish()
            R.id.v_close -> finish()
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sends_goods
    }
}
