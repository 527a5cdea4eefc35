/*
 * Shows the review progress steps of one order as a list. A caller builds the launch Intent with
 * newIntent, which carries the order id and an optional state text. processingLogic reads both
 * extras, shows the state text and calls getStep, which requests the steps for that order and
 * passes them to the list. getStep uses the adapter that initView creates, so initView must have
 * run before it.
 */
package com.galdeza.client.shop.ui.activity.order

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getShopOrderApi
import com.galdeza.client.shop.ext.shopOrderApi
import com.galdeza.client.shop.model.ExamineProgressListDataBean
import com.galdeza.client.shop.ui.adapter.ExamineProgressAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import kotlinx.android.synthetic.main.activity_examine_progress.*

class ExamineProgressActivity : MyBaseActivity() {

    private var mOrderId: String = ""
    private var mStateText: String = ""
    private lateinit var mExamineProgressAdapter: ExamineProgressAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_examine_progress)
    }

    override fun initView() {
        // Pull-to-refresh and load-more are both off, so the list is filled once, by the single
        // request in getStep.
        mMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(false, false)
        mMyRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no data; its rows arrive later through handlerSuccess.
        mExamineProgressAdapter = ExamineProgressAdapter(R.layout.item_logistics_details, null)
        mMyRecyclerView.adapter = mExamineProgressAdapter
    }

    override fun processingLogic() {
        // The order id is required and the !! throws if it is absent. The state text may be null,
        // as newIntent accepts, and then falls back to an empty string.
        mOrderId = intent.getStringExtra(ORDER_ID)!!
        mStateText = intent.getStringExtra(STATE_TEXT) ?: ""
        mStateTextView.text = mStateText
        getStep()
    }

    @SuppressLint("CheckResult")
    private fun getStep() {
        // Only onSuccess is overridden, so a successful reply is the only result this screen
        // handles itself.
        shopOrderApi.step(mOrderId)
                .convertExecute(object : OnRequestListener<ExamineProgressListDataBean>(this) {

                    override fun onSuccess(bean: ExamineProgressListDataBean) {
                        mMyRecyclerView.handlerSuccess(mExamineProgressAdapter, bean.data)
                    }

                }, this)
    }

    override fun initListener() {
    }

    companion object {

        /**
         * newIntent writes and processingLogic reads these keys, so both sides must use the same
         * constants.
         */
        private const val ORDER_ID = "order_id"
        private const val STATE_TEXT = "state_text"

        fun newIntent(context: Context, mOrderId: String, mStateText: String?): Intent {
            val intent = Intent(context, ExamineProgressActivity::class.java)
            intent.putExtra(ORDER_ID, mOrderId)
            // A null state text is stored as is and is read back as an empty string.
            intent.putExtra(STATE_TEXT, mStateText)
            return intent
        }

    }

}
