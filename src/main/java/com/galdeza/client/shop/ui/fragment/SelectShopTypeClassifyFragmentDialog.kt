/*
 * Shows a bottom-anchored dialog where the user picks a goods category in two levels, a
 * first-level category and, when it has children, one of them, then hands the chosen title and id
 * to a listener. One RecyclerView serves both levels: switchTab swaps in the first-level or
 * second-level adapter and moves an indicator under the active tab title.
 * switchTabAndUpdateContent builds the second-level list from the selected first-level item's
 * children, then loads the category list from the goods API after a merchant-id check and removes
 * entries whose state is 1. Choosing a first-level item wipes any second-level choice, and
 * configSelect decides which of the two selections is reported.
 */
package com.galdeza.client.shop.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.CateListData
import com.galdeza.client.shop.ui.activity.daren.ShopTypeAddAndEditActivity
import com.galdeza.client.shop.ui.adapter.SelectShopTypeClassifyAdapter
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.libs.base.util.AlertUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.BaseDialogFragment
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.UserUtils
import com.ruffian.library.widget.RTextView

/**
 * 选择商品分类的对话框
 */
class SelectShopTypeClassifyFragmentDialog : BaseDialogFragment() {
    /**
     * Receives the final choice; configSelect passes the second-level title and id when one is
     * selected, otherwise the first-level ones.
     */
    interface OnSelectFinishListener {
        fun onSelectTypeFinish(title: String, id: Int)
    }

    /**
     * 空布局
     */
    private var mEmptyView: View? = null
    /**
     * Its child list is the source for the second-level tab; it stays null until a first-level row
     * is tapped.
     */
    private var mSelectedOneItem: CateListData.ListBean? = null //一级分类
    /**
     * Reset to null whenever the first-level selection changes, so a child of a previous parent
     * can never be confirmed.
     */
    private var mSelectedTwoItem: CateListData.ListBean? = null //二级分类
    /**
     * Both adapters are created in initView, so switchTab and switchTabAndUpdateContent must not
     * run before it.
     */
    private lateinit var mOneAdapter: SelectShopTypeClassifyAdapter
    private lateinit var mTwoAdapter: SelectShopTypeClassifyAdapter
    /**
     * Called by configSelect only after the dialog has been dismissed.
     */
    var onSelectFinishListener: OnSelectFinishListener? = null
    override fun loadViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.shop_dialog_fragment_select_shoptype_classify,
            container,
            false
        )
    }

    override fun initView() {
        // Both levels share one row layout and start with no data; rows arrive through setNewData.
        mOneAdapter = SelectShopTypeClassifyAdapter(R.layout.shop_item_select_type_classify, null)
        mTwoAdapter = SelectShopTypeClassifyAdapter(R.layout.shop_item_select_type_classify, null)
        requireView().findViewById<TextView>(R.id.mSelectTypeTitle)
            .setOnClickListener {
                switchTab(0)
            }
        requireView().findViewById<TextView>(R.id.mSelectTypeTitleTwo)
            .setOnClickListener {
                // The second tab opens only after a first-level choice whose child list is
                // non-empty; otherwise a toast explains why.
                if (mSelectedOneItem == null) {
                    AlertUtil.showDeftToast(context, "请选择一级分类")
                    return@setOnClickListener
                }
                if (mSelectedOneItem?.child != null && mSelectedOneItem?.child!!.size > 0) {
                    switchTab(1)
                } else {
                    AlertUtil.showDeftToast(context, "该分类暂时没有子分类")
                }
            }
        requireView().findViewById<TextView>(R.id.mSelectConfigTv)//确认按钮
            .setOnClickListener { configSelect() }

        // A new first-level pick clears the second-level title, selection (selectedPosition -1)
        // and rows, then moves to tab 1 only when children exist; without children the user stays
        // on tab 0 and can confirm directly.
        mOneAdapter.setOnItemClickListener { adapter, _, i ->
            mSelectedOneItem =
                adapter.getItem(i) as CateListData.ListBean?
            requireView().findViewById<TextView>(R.id.mSelectTypeTitle).text = mSelectedOneItem?.title
            mOneAdapter.setSelectedPositionAndNotify(i)
            //二级分类信息处理
            requireView().findViewById<TextView>(R.id.mSelectTypeTitleTwo).text = null
            mSelectedTwoItem = null
            mTwoAdapter.selectedPosition = -1
            mTwoAdapter.setNewData(null)
            if (mSelectedOneItem?.child != null && mSelectedOneItem?.child!!.size > 0) {
                //有二级分类
                switchTabAndUpdateContent(1)
            }
        }
        mTwoAdapter.setOnItemClickListener { adapter, _, i ->
            mSelectedTwoItem = adapter.getItem(i) as CateListData.ListBean?
            requireView().findViewById<TextView>(R.id.mSelectTypeTitleTwo).text = mSelectedTwoItem?.title
            mTwoAdapter.setSelectedPositionAndNotify(i)
        }
        // The first load shows tab 0 and requests the category list.
        switchTabAndUpdateContent(0)
    }

    override fun initListener() {
        // Opens ShopTypeAddAndEditActivity with the arguments "1" and "", then closes this dialog.
        requireView().findViewById<RTextView>(R.id.mReleaseTypeTextView).setOnClickListener {
            startActivity(
                ShopTypeAddAndEditActivity.newIntent(
                    context!!,
                    "1", ""
                )
            )
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it is styled here as a full-width white panel
        // pinned to the bottom.
        val window = dialog?.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val params = window.attributes
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    override fun onDestroy() {
        super.onDestroy()
        mSelectedOneItem = null
        mSelectedTwoItem = null
    }

    /**
     * tab切换
     *
     * @param position 第几个分类 （0：一级分类    1：二级分类）
     */
    private fun switchTab(position: Int) {
        // Only a null child list blocks tab 1 here; callers check for an empty list before
        // calling.
        if (position == 1) {
            if (mSelectedOneItem?.child == null) return
        }
        val adapter = if (position == 0) mOneAdapter else mTwoAdapter
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mSelectContentRv)
        recyclerView.adapter = adapter
        val indicatorView = requireView().findViewById<View>(R.id.mSelectIndicatorView)
        val params = indicatorView.layoutParams as ConstraintLayout.LayoutParams
        // The left margin is 15 + position × 70 dp, so the indicator sits at 15 dp under tab 0 and
        // at 85 dp under tab 1.
        params.setMargins(
            PixelUtil.dip2px(context!!, (15 + position * 70).toFloat()),
            params.topMargin,
            params.rightMargin,
            params.bottomMargin
        )
        requireView().findViewById<View>(R.id.mSelectIndicatorView).layoutParams = params
        // Returns the list to the row last selected in the adapter now shown.
        requireView().findViewById<RecyclerView>(R.id.mSelectContentRv)
            .scrollToPosition(adapter.selectedPosition)
        // The "请选择" placeholder marks a level that is still unchosen; on tab 0 an unchosen second
        // level shows no title.
        when (position) {
            0 -> {
                if (mSelectedOneItem == null) requireView().findViewById<TextView>(R.id.mSelectTypeTitle)
                    .text = "请选择"
                if (mSelectedTwoItem == null) requireView().findViewById<TextView>(R.id.mSelectTypeTitleTwo)
                    .text = null
            }
            1 -> if (mSelectedTwoItem == null) requireView().findViewById<TextView>(R.id.mSelectTypeTitleTwo)
                .text = "请选择"
        }
    }

    /**
     * tab切换，更新页面数据
     * @param position 第几个tab  =0   =1
     */
    private fun switchTabAndUpdateContent(position: Int) {
        // Only children with state 2 are copied, keeping just id and title; for child states [2,
        // 1, 2] the list gets two entries.
        val data: MutableList<CateListData.ListBean> = ArrayList()
        if (mSelectedOneItem?.child != null && mSelectedOneItem?.child!!.size > 0) {
            for (i in mSelectedOneItem?.child!!.indices) {
                if (2 == mSelectedOneItem?.child!![i].state) {
                    val listBean = CateListData.ListBean()
                    listBean.id = mSelectedOneItem?.child!![i].id
                    listBean.title = mSelectedOneItem?.child!![i].title
                    data.add(listBean)
                }
            }
        }
        val adapter = if (position == 0) mOneAdapter else mTwoAdapter
        // When no user is logged in, nothing changes: no tab switch and no request.
        if (!UserUtils.isUserLogged()) return
        switchTab(position)
        // The request runs inside the merchant-id check callback and sends the value it provides
        // to cateList.
        CheckMerchantsIdUtils.checkMerchantsId(this) {
            goodsApi.cateList(it).convertExecute(object : OnRequestListener<CateListData>(null) {
                override fun onStart() {
                    super.onStart()
                    // view is accessed null-safely because the response can arrive after the
                    // dialog's view is gone.
                    view?.findViewById<ProgressBar>(R.id.mSelectProgressBar)?.visibility =
                        View.VISIBLE
                }

                override fun onEnd() {
                    super.onEnd()
                    view?.findViewById<ProgressBar>(R.id.mSelectProgressBar)?.visibility =
                        View.GONE
                }

                override fun onSuccess(bean: CateListData) {
                    if (view?.findViewById<RecyclerView>(R.id.mSelectContentRv) == null)
                        return
                    // The loop walks backwards so removeAt never shifts an index not yet visited;
                    // with size 3, removing index 2 and then 1 leaves index 0 untouched.
                    var i = bean.list.size - 1
                    while (i >= 0) {
                        if (1 == bean.list[i].state) {
                            bean.list.removeAt(i)
                        }
                        i--
                    }
                    // The empty panel depends on the filtered first-level response even on tab 1,
                    // where the rows shown come from the prebuilt child list.
                    if (bean.list == null || bean.list.size == 0) {
                        requireView().findViewById<RecyclerView>(R.id.mSelectContentRv).visibility =
                            View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.newType).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.mSelectContentRv).visibility =
                            View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.newType).visibility =
                            View.GONE
                        // Tab 1 uses the children built before the request; tab 0 uses the
                        // filtered response.
                        if (1 == position) adapter.setNewData(data) else adapter.setNewData(bean.list)
                    }
                }

                // Failures show nothing here, and the current list stays as it was.
                override fun onFailed(isResultError: Boolean, status: Int, message: String) {}
            })
        }
    }

    override fun processingLogic() {}
    private fun configSelect() {
        if (mSelectedOneItem == null) {
            ToastManager.showShortToast("请选择一级分类")
            return
        }
        // A second-level pick is required only while the second adapter holds rows; because those
        // rows are cleared on every first-level change, a parent without children can be confirmed
        // on its own.
        if (mTwoAdapter.itemCount > 0) {
            if (mSelectedTwoItem == null) {
                ToastManager.showShortToast("请选择二级分类")
                return
            }
        }
        // The first-level title and id are the default result and are replaced when a second-level
        // item is selected.
        var name: String = mSelectedOneItem?.title!!
        var id: Int = mSelectedOneItem?.id!!
        if (mSelectedTwoItem != null) {
            name = mSelectedTwoItem?.title!!
            id = mSelectedTwoItem?.id!!
        }
        // The dialog closes before the listener runs, so the listener sees it already dismissed.
        dismiss()
        onSelectFinishListener?.onSelectTypeFinish(name, id)
    }
}
