/*
 * Shows a wallet screen with two separately fetched balances and a total built from them. Once
 * login is confirmed, processingLogic stores the uid and fires both balance requests. Each
 * successful response writes its own balance view and then rebuilds the total from the texts
 * currently displayed in both views. The total therefore reflects whichever responses have already
 * arrived. Click handlers open the transaction record screen with 0 or 1 as its second argument,
 * or the QR screen.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.galdeza.aegis.R
import com.galdeza.aegis.model.BalanceInfo
import com.galdeza.aegis.model.OneBaseInfo
import com.galdeza.aegis.utils.OneRequestUtils
import com.galdeza.client.shop.ext.shopOrderApi
import com.galdeza.client.shop.model.ShopMoneyDataBean
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.ext.rawExecute
import com.galdeza.module.base.presenter.view.BaseView
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UserUtils

/**
 * 我的钱包
 */
class UserWalletActivity : MyBaseActivity() {

    /**
     * Set in processingLogic, with an empty string when UserUtils has none; an empty value makes
     * darenBalance return without making a request.
     */
    private var darenId: String? = null

    /**
     * Filled only by the handleLogged callback; shopBalance dereferences it with !!, so it must be
     * assigned before that call.
     */
    private var uid: String? = null

    override fun setStatusBar() {
        super.setStatusBar()
        SystemBarUtils.setStatusBarColor(this, Color.parseColor("#64D08E"))
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_user_wallet)
    }

    override fun initListener() {
        val mHeaderBar = findViewById<HeaderBar>(R.id.mHeaderBar);
        mHeaderBar.setRightListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The header's right button and the electricity balance view both pass 0; the
                // daren balance view passes 1.
                startActivity(UserTransactionRecordActivity.newIntent(mContext, 0))
            }
        });
        findViewById<TextView>(R.id.mDaRenBalanceTextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(UserTransactionRecordActivity.newIntent(mContext, 1))
            }
        });
        findViewById<TextView>(R.id.mElectricityBalanceTextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(UserTransactionRecordActivity.newIntent(mContext, 0))
            }
        });
        findViewById<TextView>(R.id.mQrCodeCollectionTextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(QrActivity.newIntent(applicationContext))
            }
        })
    }

    override fun processingLogic() {
        // The elvis fallback folds null into an empty string, so the single isEmpty check in
        // darenBalance covers both cases.
        darenId = UserUtils.getDarenUid() ?: ""
        // Both requests start inside this callback, which guarantees uid is set when shopBalance
        // reads it.
        UserUtils.handleLogged(this, true) {
            uid = it
            darenBalance()
            shopBalance()
        }
    }

    override fun initView() {}

    private fun darenBalance() {
        // When skipped, the daren view keeps whatever text the layout gives it, and add later
        // reads that text.
        if (TextUtils.isEmpty(darenId)) return
        OneRequestUtils.getBalance(darenId!!, "").rawExecute(
            object : OnRequestListener<OneBaseInfo<BalanceInfo>>(this as BaseView) {
                override fun onSuccess(bean: OneBaseInfo<BalanceInfo>) {
                    // Only an errorCode of "0" counts as success; a blank balance in a successful
                    // response is shown as "0.00".
                    if ("0" == bean?.errorCode) {
                        findViewById<TextView>(R.id.mDaRenBalanceTextView)
                            .text = if (!TextUtils.isEmpty(bean?.data?.balance)) bean?.data?.balance else "0.00"
                        add()
                    } else {
                        findViewById<TextView>(R.id.mDaRenBalanceTextView).text = "0.00"
                        // Any other code shows "0.00" and is passed to onFailed, with the code
                        // parsed to an int and a null message replaced by an empty string.
                        onFailed(true, NumberFormatUtils.toInt(bean?.errorCode), bean?.errorMessage ?: "")
                    }
                }
            }, this
        )
    }

    private fun shopBalance() {
        shopOrderApi.getShopMoney(uid!!).convertExecute(object : OnRequestListener<ShopMoneyDataBean>(this as BaseView) {
            override fun onSuccess(bean: ShopMoneyDataBean) {
                // The raw money value goes through StringUtil.saveTwoDecimal before display, and
                // the total is then rebuilt from the view texts.
                findViewById<TextView>(R.id.mElectricityBalanceTextView).text = StringUtil.saveTwoDecimal(bean.money)
                add()
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
                // The base handler runs first, then the view is reset to "0.00".
                findViewById<TextView>(R.id.mElectricityBalanceTextView).text = "0.00"

            }
        })
    }

    /**
     * Reads the trimmed text of both balance views rather than stored numbers, passes them to
     * StringUtil.add, and formats the sum with saveTwoDecimal.
     */
    private fun add() {
        findViewById<TextView>(R.id.mWalletTotalMoneyTextView).text =
            String.format("%s", StringUtil.saveTwoDecimal(StringUtil.add(
            findViewById<TextView>(R.id.mElectricityBalanceTextView).text.toString().trim(), findViewById<TextView>(R.id.mDaRenBalanceTextView).text.toString().trim()
        )))
    }

    companion object {
        /**
         * Carries no extras; the activity gets its ids from UserUtils instead.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, UserWalletActivity::class.java)
        }
    }
}
