/*
 * Shows the shop's coupons in a refreshable, pageable list and lets the user add coupons or switch
 * into a delete mode where tapping items toggles them for deletion. The header's right button
 * flips edit mode through setEditState, which resets the selection map and swaps the add and
 * delete buttons. Selections live in mMap as id to selected flag. The delete button confirms in a
 * dialog, joins the selected ids into a comma list and passes them to deleteCoupons, which reloads
 * the list on success. Refresh and load-more leave edit mode before loading, and each resume
 * reloads page one.
 */
package com.galdeza.client.shop.ui.activity.daren

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.CoupinItemData
import com.galdeza.client.shop.ui.adapter.CouponManagerAdapter
import com.galdeza.client.shop.utils.AlertDialogUtil
import com.galdeza.libs.base.util.AlertUtil
import com.galdeza.libs.base.util.DoublePressed
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_coupon_list_manager.*
import java.util.WeakHashMap

/**
 * Description: 优惠劵列表
 */
class CouponListMangerActivity : MyBaseActivity() {
    /**
     * Selection state per coupon id. A new map is created each time edit mode is entered, and it
     * stays null until edit mode is first entered, so the item and delete listeners rely on edit
     * mode having started once.
     */
    private var mMap: WeakHashMap<String, Boolean>? = null
    /**
     * Keeps strong references to the key strings. A WeakHashMap drops entries whose keys are
     * otherwise unreferenced, so holding them here keeps the selections in mMap.
     */
    private val mKeys = HashSet<String>()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_coupon_list_manager)
    }

    private val mAdapter = CouponManagerAdapter(this, R.layout.item_coupon_manager, null)

    /**
     * Kept in a field so the dialog's own callbacks can dismiss it.
     */
    var dialog: Dialog? = null

    override fun processingLogic() {

    }

    override fun initView() {
        mCouponManagerListRv.setAdapter(mAdapter)
        val view = View.inflate(applicationContext, R.layout.view_coupon_manager_success_no_data, null)
        // Shown by the list when a successful load returns no coupons.
        mCouponManagerListRv.setDefaultEmptyViewSuccessNoDataView(view)
        mCouponManagerListRv.setPullRefreshAndLoadingMoreEnabled(true, true)
    }

    override fun initListener() {
        //新增优惠券
        add_coupon.setOnClickListener {
            startActivity(CouponAddAndEditActivity.newIntent(this, true, ""))
        }
        //删除
        mCouponManagerHeaderBar.setRightListener {
            // Edit mode cannot be entered on an empty list; a toast is shown instead.
            if (mAdapter.data.size == 0) {
                AlertUtil.showDeftToast(this, "暂无优惠劵，请先添加优惠券")
            } else {
                // The header text doubles as the mode flag. It reads the delete label outside edit
                // mode and the done label inside it, as set by setEditState.
                if ("删除" == mCouponManagerHeaderBar.getRightText()) {
                    setEditState(true)
                } else {
                    setEditState(false)
                }
            }
        }
        mAdapter.setSelectDeleteClickListener(object : CouponManagerAdapter.doTagClickListener {
            override fun onClickListener(info: CoupinItemData.ListBean?, position: Int) {
                val key = info!!.id.toString()
                mKeys.add(key)
                // Toggles the selection. The first tap on id 7 stores true, and a second tap
                // stores false rather than removing the entry, so the map can hold unselected ids.
                mMap!!.put(key, if (mMap!!.containsKey(key)) !mMap!![key]!! else true)
                mAdapter.setRefresh(mMap!!)
            }

        })
        delete_coupon.setOnClickListener {
            // Ignores the tap when DoublePressed reports a repeated press.
            if (DoublePressed.onDoublePressed()) {
                return@setOnClickListener
            }
            // Requires at least one true value, because toggled-off entries stay in the map.
            if (mMap!!.size > 0 && mMap!!.values.any { it }) {
                dialog = AlertDialogUtil.showTwoButtonDialog(this, "删除", "取消",
                        "删除优惠券后用户将无法再领取",
                        this.resources.getColor(R.color.addbirthday),
                        this.resources.getColor(R.color.birthday),
                        object : AlertDialogUtil.DialogTwoListener {
                            override fun onClickRight() {
                                dialog?.dismiss()
                                setEditState(false)
                            }

                            override fun onClickLeft() {
                                dialog!!.dismiss()
                                // Copies the keys before iterating. For example, selections {3:
                                // true, 5: false, 7: true} build "3,7," in map order, and the
                                // substring cuts the trailing comma to give "3,7".
                                val keys = ArrayList(mMap!!.keys)
                                val sts = StringBuilder()
                                for (key in keys) {
                                    if (mMap!![key]!!) {
                                        sts.append(key)
                                        sts.append(",")
                                    }
                                }
                                deleteCoupons(sts.toString().substring(0, sts.length - 1))
                                // Leaves edit mode right after the request is sent, which also
                                // clears mMap.
                                setEditState(false)
                            }
                        })
            } else {
                AlertUtil.showDeftToast(this, "请选择您要删除的优惠券")
            }
        }
        mCouponManagerListRv.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Leaving edit mode before loading discards selections made on the list as it was
                // before the load.
                setEditState(false)
                getNetData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                setEditState(false)
                getNetData(true)
            }

        })
    }

    /**
     * 编辑状态
     * @param b 是否编辑
     */
    fun setEditState(b: Boolean) {
        if (b) {
            mCouponManagerHeaderBar.setRightText("完成")
            // A new map replaces the old one, so each edit session starts with nothing selected.
            mMap = WeakHashMap<String, Boolean>()
            mKeys.clear()
            mAdapter.setDelete(true)
            delete_coupon.visibility = View.VISIBLE
            add_coupon.visibility = View.GONE
        } else {
            mCouponManagerHeaderBar.setRightText("删除")
            mAdapter.setDelete(false)
            // The map is cleared rather than nulled, so later taps still find a map.
            mMap?.clear()
            delete_coupon.visibility = View.GONE
            add_coupon.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads page one every time the screen resumes, so the list reflects changes made on
        // other screens.
        getNetData(true)
    }

    /**
     * 获取优惠券列表
     */
    private fun getNetData(isResume: Boolean) {
        val page: String
        // A refresh always requests page 1, while load-more asks the list widget for its current
        // page number.
        if (isResume) {
            page = "1"
        } else {
            page = mCouponManagerListRv.currentPage.toString()
        }
        // The request runs only inside handleLogged's logged-in callback, which supplies the first
        // argument to shopCouponList.
        UserUtils.handleLogged(this, isFinishCurrentActivity = false, handleAlreadyLogin = {
            goodsApi.shopCouponList(it, page).convertExecute(object : OnRequestListener<CoupinItemData>(this) {
                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    mCouponManagerListRv.handlerError(mAdapter, status)
                }

                override fun onSuccess(bean: CoupinItemData) {
                    // Passes the returned list to the list widget, which fills the adapter with
                    // it.
                    mCouponManagerListRv.handlerSuccess(mAdapter, bean.list)
                }
            })
        })

    }

    fun deleteCoupons(id: String) {
        goodsApi.delCoupon(id).convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {
            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                AlertUtil.showFailedToast(this@CouponListMangerActivity, message)
            }

            override fun onSuccess(bean: BaseResultDataBean) {
                // Reloads using the list's current page rather than page 1.
                getNetData(false)
            }
        })
    }

    override fun onBackPressed() {
        // While the adapter is in delete mode, back only leaves edit mode instead of closing the
        // screen.
        if (mAdapter.state!!) {
            setEditState(false)
            return
        }
        super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, CouponListMangerActivity::class.java)
            return intent
        }
    }

}
