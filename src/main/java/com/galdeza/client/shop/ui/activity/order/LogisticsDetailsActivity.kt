/*
 * Shows the logistics tracking for one order. The launching intent carries the order id, order
 * type, express number, state and expId. The activity builds a header with the tracking number and
 * a copy button, then asks either the refund-express or the express endpoint for tracking data and
 * fills a list that does not page. initView must run before initListener and processingLogic,
 * because both use the lateinit header and clipboard manager it sets. On a complete response the
 * adapter gets the address and state and the header gets the courier logo and name; otherwise the
 * screen shows a toast and closes.
 */
package com.galdeza.client.shop.ui.activity.order

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getShopOrderApi
import com.galdeza.client.shop.model.ExpressListDataBean
import com.galdeza.client.shop.ui.adapter.LogisticsDetailsAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.ImageLeader
import kotlinx.android.synthetic.main.activity_logistics_details.*
import kotlinx.android.synthetic.main.header_logistics_details.view.*

/**
 * describe：订单 物流详情
 */

class LogisticsDetailsActivity : MyBaseActivity() {

    // Set in initView. The copy click handler in initListener writes the current express number
    // into it.
    private lateinit var mClipboardManager: ClipboardManager

    private var mOrderId = ""

    // 订单类型，1 发货，2是退货
    private var mOrderType: Int = 1

    private var mExpressNumber = ""

    private var mState: String = ""

    private lateinit var mHeaderView: View

    private lateinit var mLogisticsDetailsAdapter: LogisticsDetailsAdapter
    // Filled from the intent and passed unchanged to both query endpoints and to
    // ExpressInformationActivity.
    private var expId = ""
    companion object{
        private const val ORDER_ID = "order_id"
        private const val ORDER_TYPE = "order_type"
        private const val EXPRESS_NUMBER = "express_number"
        private const val ORDER_STATE = "order_state"
        private const val EXP_ID="exp_id"

        /**
         * Nullable extras are stored as null, and processingLogic turns them into empty strings.
         * The order id must be non-null, because it is read with !!.
         */
        fun newIntent(
            context: Context,
            mOrderId: String,
            mOrderType: Int,
            mExpressNumber: String?,
            state: String?,
            expId:String?
        ): Intent {
            val intent = Intent(context, LogisticsDetailsActivity::class.java)
            intent.putExtra(ORDER_ID, mOrderId)
            intent.putExtra(ORDER_TYPE, mOrderType)
            intent.putExtra(EXPRESS_NUMBER, mExpressNumber)
            intent.putExtra(ORDER_STATE, state)
            intent.putExtra(EXP_ID, expId)
            return intent
        }

    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_logistics_details)
    }

    override fun initView() {
        mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Pull-to-refresh and load-more are both off, so the list is filled once, by the single
        // getExpress call.
        mMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(false, false)
        mMyRecyclerView.setLayoutManager(LinearLayoutManager(mContext))
        // Inflated with no parent. processingLogic attaches it as the list header only after the
        // adapter is set.
        mHeaderView =
            layoutInflater.inflate(R.layout.header_logistics_details, null)

    }

    override fun initListener() {
        mHeaderView.mCopyTextView.setOnClickListener {
            mClipboardManager.text = mExpressNumber
            ToastManager.showShortToast("复制成功")
        }
    }

    override fun processingLogic() {
        // The order id read uses !!, so a launch that omits it throws here; a missing or null
        // expressNumber, state or expId falls back to an empty string.
        mOrderId = intent.getStringExtra(ORDER_ID)!!
        mOrderType = intent.getIntExtra(ORDER_TYPE, 1)
        mExpressNumber = intent.getStringExtra(EXPRESS_NUMBER) ?: ""
        mState = intent.getStringExtra(ORDER_STATE) ?: ""
        expId=intent.getStringExtra(EXP_ID) ?: ""
        // The select view is shown only when the state is exactly the string "3"; any other value,
        // including an empty one, hides it.
        mHeaderView.selec.visibility = if ("3" == mState) View.VISIBLE else View.GONE
        mHeaderView.mExpressNumberTextView.maxEms = 12
        mHeaderView.mExpressNumberTextView.text = "快递单号：$mExpressNumber"

        mLogisticsDetailsAdapter =
            LogisticsDetailsAdapter(this, R.layout.item_logistics_details, null)
        mMyRecyclerView.setAdapter(mLogisticsDetailsAdapter)
        mMyRecyclerView.addHeaderView(mHeaderView)

        getExpress()
    }

    private fun getExpress() {
        // Only type 2 uses the refund endpoint. Any other value, including the default 1, uses the
        // normal express query.
        val api = if (mOrderType == 2) {
            // 快递查询，订单类型 1发货 2退货
            getShopOrderApi().getRefundExpress(mOrderId,expId)
        } else {
            getShopOrderApi().express(mOrderId,expId)
        }

        api.convertExecute(object : OnRequestListener<ExpressListDataBean>(this) {

            override fun onSuccess(bean: ExpressListDataBean) {
                // Both express and data must be non-null; if either is missing, the else branch
                // shows a toast and closes the screen.
                if (bean.express != null && bean.data != null) {
                    mLogisticsDetailsAdapter.setAddress(bean.express!!.address)
                    mLogisticsDetailsAdapter.setState(bean.express!!.state)

                    // The blank first entry shifts the real records by one. For example, three
                    // tracking records give a list of four items.
                    val data = mutableListOf<ExpressListDataBean.DataBean>().apply {
                        // 添加一个空 data 作头布局
                        add(ExpressListDataBean.DataBean())
                        addAll(bean.data)
                    }

                    mMyRecyclerView.handlerSuccess(mLogisticsDetailsAdapter, data)

                    Glide.with(mContext).load(bean.express!!.simg).into(mHeaderView.mExpressLogoImageView)
                    ImageLeader.setImageSmall(bean.express!!.simg, mHeaderView.mExpressLogoImageView)
                    mHeaderView.mExpressCompanyTextView.text = bean.express!!.com

                    // The listener is attached only after a successful response, so before that
                    // the select view does nothing when tapped. The tap opens
                    // ExpressInformationActivity with the fixed arguments "1" and "", then closes
                    // this screen.
                    mHeaderView.selec.setOnClickListener {
                        this@LogisticsDetailsActivity.startActivity(
                            ExpressInformationActivity.newIntent(
                                mContext, mOrderId, mExpressNumber,
                                bean.express!!.com.toString(), "1", bean.express!!.id.toString(), "",expId
                            )
                        )
                        finish()
                    }

                } else {
                    ToastManager.showShortToast("快递信息有误，请及时联系商家")
                    finish()
                }
            }
        }, this)
    }

}
