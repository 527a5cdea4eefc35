/*
 * Lets the user choose an express company and returns that choice to the screen that opened it.
 * The company list is fetched once in processingLogic and again whenever the no-network view is
 * tapped. Tapping a row puts that company into the result intent under VALUE, sets RESULT_OK and
 * closes the screen. Callers read the choice back with getResult, so the key name stays inside
 * this class.
 */
package com.galdeza.client.shop.ui.activity.order

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.shopOrderApi
import com.galdeza.client.shop.model.ExpressCompanyListDataBean
import com.galdeza.client.shop.model.ExpressCompanyListDataBean.DataBean
import com.galdeza.client.shop.ui.adapter.ChoiceCompanyAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import kotlinx.android.synthetic.main.activity_choice_company.*

/**
 * 选择快递公司
 */
class ChoiceCompanyActivity : MyBaseActivity() {
    // Assigned in initView. initListener reads it, so initView must run first or access throws
    // UninitializedPropertyAccessException.
    private lateinit var mChoiceCompanyAdapter: ChoiceCompanyAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_choice_company)

    }

    override fun initView() {
        mMyRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mChoiceCompanyAdapter = ChoiceCompanyAdapter(R.layout.shop_adapter_choice_company_item, null)
        mMyRecyclerView.adapter = mChoiceCompanyAdapter
    }

    override fun initListener() {
        mChoiceCompanyAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // Stored as a Serializable extra, because getResult reads it back with
            // getSerializableExtra.
            intent.putExtra(VALUE, mChoiceCompanyAdapter.data[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Retries the same request that processingLogic makes when the user taps the no-network
        // view.
        mMyRecyclerView.setOnNoNetViewClickListener {
            getExpressCompany()
        }
    }

    override fun processingLogic() {
        getExpressCompany()
    }


    private fun getExpressCompany() {
        shopOrderApi.expressList().convertExecute(object : OnRequestListener<ExpressCompanyListDataBean>(this) {

            override fun onSuccess(bean: ExpressCompanyListDataBean) {
                mMyRecyclerView.handlerSuccess(mChoiceCompanyAdapter, bean.data)
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                // Runs the base listener's failure handling before switching the list into its
                // error state.
                super.onFailed(isResultError, status, message)
                mMyRecyclerView.handlerError(mChoiceCompanyAdapter, status)
            }

        }, this)
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ChoiceCompanyActivity::class.java)
        }

        private const val VALUE: String = "value"

        /**
         * Returns null when data is null or the extra is absent, for example after a back press,
         * because the safe call and the nullable cast both pass null through. Any other stored
         * type would throw ClassCastException.
         */
        fun getResult(data: Intent?): DataBean? {
          return  data?.getSerializableExtra(VALUE) as DataBean?
        }
    }


}
