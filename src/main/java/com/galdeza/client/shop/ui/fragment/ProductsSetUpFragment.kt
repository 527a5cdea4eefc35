/*
 * Shows the list of meal-time entries for one id and week, loaded from one of two repast endpoints
 * chosen by jumpType. newInstance stores id, week, jumpType and index in the arguments bundle, and
 * the getters re-read that bundle on each access. Loading runs from onResume when this page's
 * index matches the host's current page, and from refreshOnceData when the host is not on page 0.
 * Tapping the right label turns on the adapter's selection mode, and tapping it again confirms and
 * deletes the checked entries before reloading. Several methods cast the host to
 * ProductsSetUpActivity, so any other host throws.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.WeekTempDetailDataBean
import com.galdeza.client.shop.ui.activity.repast.EditMenuListActivity
import com.galdeza.client.shop.ui.activity.repast.ProductsSetUpActivity
import com.galdeza.client.shop.ui.adapter.ProductsSetUpAdapter
import com.galdeza.client.shop.utils.MyDialogUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.galdeza.module.base.utils.ToastManager
import kotlinx.android.synthetic.main.shop_fragment_products_set_up_list.*

class ProductsSetUpFragment : ViewPageFragment() {

    // A value of 1 selects the template endpoints and shows group_name as the entry name; other
    // values use the week-template detail and title; 0 when arguments are absent.
    private val mJumpType get() = arguments?.getInt("jumpType") ?: 0
    // Compared with the host's current page in onResume; -1 when absent.
    private val index get() = arguments?.getInt("index", -1) ?: -1

    private lateinit var mProductsSetUpAdapter: ProductsSetUpAdapter

    private val mId get() = arguments?.getString("id") ?: ""
    private val mWeek get() = arguments?.getString("week") ?: ""
    // Set only by a successful getWeekTempDetail, so it stays null on the jumpType 1 path.
    private var mWeekTempDetailDataBean: WeekTempDetailDataBean? = null


    companion object {
        /**
         * The values go into arguments, which Android keeps when it recreates the fragment.
         */
        fun newInstance(id: String, week: String, jumpType: Int, index: Int): ProductsSetUpFragment {
            val fragment = ProductsSetUpFragment()
            fragment.arguments = Bundle().apply {
                putString("id", id)
                putString("week", week)
                putInt("jumpType", jumpType)
                putInt("index", index)
            }
            return fragment
        }
    }

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.shop_fragment_products_set_up_list, container, false)
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // Starts with null data; handlerSuccess fills it after each load.
        mProductsSetUpAdapter = ProductsSetUpAdapter(R.layout.shop_meal_times, null)
        mRecyclerView.adapter = mProductsSetUpAdapter
    }

    // Uses the adapter assigned in initView; if initView has not run first, the lateinit access
    // throws.
    override fun initListener() {
        mProductsSetUpAdapter.setOnItemClickListener { _, _, position ->
            val detailBean = mProductsSetUpAdapter.data[position]
            if (detailBean != null)
                // The store id comes from the host activity; the name is group_name when mJumpType
                // is 1, otherwise title.
                startActivity(EditMenuListActivity.newIntent(context!!, (activity as ProductsSetUpActivity).mStoreId, detailBean.id.toString(), if (mJumpType == 1) detailBean.group_name else detailBean.title, mJumpType, detailBean.state))
            else ToastManager.showShortToast("数据加载错误")
        }

        // Leaves selection mode by restoring the label, hiding cancel and turning off
        // adapter.visible.
        mCancelTextView.setOnClickListener {
            mRightTextView.text = "管理餐次"
            mCancelTextView.visibility = View.GONE
            mProductsSetUpAdapter.visible = false
        }

        mRightTextView.setOnClickListener {
            // The label's text doubles as the mode state; any text other than the two cases does
            // nothing.
            when (mRightTextView.text.toString().trim()) {
                "管理餐次" -> {
                    mRightTextView.text = "删除"
                    mCancelTextView.visibility = View.VISIBLE
                    mProductsSetUpAdapter.visible = true
                }
                "删除" -> {
                    // A second tap while in selection mode asks for confirmation before deleting.
                    showDialog()
                }
            }
        }
    }

    override fun refreshOnceData() {
        // Skipped while the host is on page 0.
        if ((activity as ProductsSetUpActivity).getCurrentItemIndex() != 0) {
            getNetData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the visible page reloads on resume, e.g. index 2 reloads when the host is on page 2
        // and the others stay as they are.
        if (index == (activity as ProductsSetUpActivity).getCurrentItemIndex()) {
            getNetData()
        }
    }

    override fun processingLogic() {
    }

    private fun getNetData() {
        if (mJumpType == 1) {
            viewTemplate()
        } else {
            getWeekTempDetail()
        }
    }

    /**
     * 获取模板
     */
    private fun getWeekTempDetail() {
        repastApi
                .getWeekTempDetail(mId, mWeek, "1")
                .convertExecute(object : OnRequestListener<WeekTempDetailDataBean>(this) {
                    override fun onSuccess(bean: WeekTempDetailDataBean) {
                        mWeekTempDetailDataBean = bean
                        (activity as ProductsSetUpActivity).setRightTextViewVisible(bean)

                        // The entry whose week string equals mWeek decides the label: state 1
                        // hides it, so the list cannot be managed, and any other state shows it;
                        // with no match, visibility is unchanged.
                        bean.weekArr?.forEach {
                            if (it.week.toString() == mWeek)
                                mRightTextView.visibility = if (it.state == 1) View.GONE else View.VISIBLE
                        }
                        mRecyclerView.handlerSuccess(mProductsSetUpAdapter, bean.detail)
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        super.onFailed(isResultError, status, message)
                        // The status code is passed on so the list can show its error state.
                        mRecyclerView.handlerError(mProductsSetUpAdapter, status)
                    }
                }, this)
    }

    /**
     * 获取模板
     */
    private fun viewTemplate() {
        repastApi
                .viewTemplate(mId, mWeek)
                .convertExecute(object : OnRequestListener<List<WeekTempDetailDataBean.DetailBean>>(this) {
                    override fun onSuccess(bean: List<WeekTempDetailDataBean.DetailBean>) {
                        // The list is shown as returned, and the cached bean is not updated.
                        mRecyclerView.handlerSuccess(mProductsSetUpAdapter, bean)
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        super.onFailed(isResultError, status, message)
                        mRecyclerView.handlerError(mProductsSetUpAdapter, status)
                    }
                }, this)
    }

    /**
     * 弹出删除提示框
     */
    private fun showDialog() {
        MyDialogUtil.showUniversalBinaryDialog(activity, "确定删除该记录？", object : MyDialogUtil.OnClickConfirmListener {
            override fun onClickConfirm() {
                // Deletion runs only after the user confirms.
                delGroup()
            }
        })
    }

    /**
     * 删除
     */
    private fun delGroup() {
        // The ids of the rows checked in selection mode.
        val ids = mProductsSetUpAdapter.getCheckedIds()
        (if (1 == mJumpType) repastApi.delTemplateGroup(ids) else repastApi.delGroup(ids)).convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {
            override fun onSuccess(bean: BaseResultDataBean) {
                ToastManager.showShortToast("删除成功")
                // Reloads through the same endpoint choice as the initial load.
                getNetData()
            }
        }, this)
    }

    // Read-only access to the cached detail; null until getWeekTempDetail succeeds.
    val weekTempDetailDataBean get() = mWeekTempDetailDataBean
}
