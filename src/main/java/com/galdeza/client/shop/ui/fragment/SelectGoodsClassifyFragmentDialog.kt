/*
 * Shows a bottom dialog in which the user picks a goods category across three levels, one level
 * per tab, with all tabs sharing one RecyclerView whose adapter is swapped in. Picking an item
 * stores it, then clears every deeper level's pick, title, highlight and list, and requests the
 * next level's children from the shop API using the picked item's id. The root level is requested
 * with id "0". switchTab only moves the view and indicator, while switchTabAndUpdateContent also
 * fetches, so a level's list is reloaded only on first show or after a pick at the level above.
 * Confirm checks that all three levels are set, then dismisses and hands them to the listener.
 */
package com.galdeza.client.shop.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getShopApi
import com.galdeza.client.shop.model.SelectGoodsClassify
import com.galdeza.client.shop.model.SelectGoodsClassifyList
import com.galdeza.client.shop.ui.adapter.SelectGoodsClassifyAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.BaseDialogFragment
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.UserUtils
import kotlinx.android.synthetic.main.shop_dialog_fragment_select_goods_classify.*

/**
 * 选择商品分类弹窗
 *
 */
class SelectGoodsClassifyFragmentDialog : BaseDialogFragment() {

    // Current pick for each level. A deeper pick is non-null only while every shallower one is,
    // because each pick resets all levels below it.
    private var mSelectedOneItem: SelectGoodsClassify? = null
    private var mSelectedTwoItem: SelectGoodsClassify? = null
    private var mSelectedThreeItem: SelectGoodsClassify? = null

    // One adapter per level, all using the same item layout. They are created in initView and must
    // exist before switchTab or switchTabAndUpdateContent runs.
    private lateinit var mOneAdapter: SelectGoodsClassifyAdapter
    private lateinit var mTwoAdapter: SelectGoodsClassifyAdapter
    private lateinit var mThreeAdapter: SelectGoodsClassifyAdapter

    /**
     * 设置选择完成的监听
     */
    var onSelectFinishListener: OnSelectFinishListener? = null

    override fun loadViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.shop_dialog_fragment_select_goods_classify, container, false)

    override fun initListener() {

    }

    override fun initView() {
        mOneAdapter = SelectGoodsClassifyAdapter(R.layout.shop_item_select_address_goods_classify, null)
        mTwoAdapter = SelectGoodsClassifyAdapter(R.layout.shop_item_select_address_goods_classify, null)
        mThreeAdapter = SelectGoodsClassifyAdapter(R.layout.shop_item_select_address_goods_classify, null)

        mSelectTitleOneTv.setOnClickListener { switchTab(0) }
        mSelectTitleTwoTv.setOnClickListener { switchTab(1) }
        mSelectTitleThreeTv.setOnClickListener { switchTab(2) }
        mSelectConfigTv.setOnClickListener { configSelect() }

        // A first-level pick invalidates levels two and three, so their picks, titles, highlighted
        // rows (set to -1) and lists are wiped before level two is fetched.
        mOneAdapter.setOnItemClickListener { _, _, position ->
            mSelectedOneItem = mOneAdapter.getItem(position)
            mSelectTitleOneTv.text = mSelectedOneItem?.title
            mOneAdapter.setSelectedPositionAndNotify(position)

            mSelectTitleTwoTv.text = null
            mSelectedTwoItem = null
            mTwoAdapter.setSelectedPosition(-1)
            mTwoAdapter.setNewData(null)

            mSelectTitleThreeTv.text = null
            mSelectedThreeItem = null
            mThreeAdapter.setSelectedPosition(-1)
            mThreeAdapter.setNewData(null)

            switchTabAndUpdateContent(1)
        }

        // Same pattern one level down: only level three is reset, then loaded with the chosen
        // item's id.
        mTwoAdapter.setOnItemClickListener { _, _, position ->
            mSelectedTwoItem = mTwoAdapter.getItem(position)
            mSelectTitleTwoTv.text = mSelectedTwoItem?.title
            mTwoAdapter.setSelectedPositionAndNotify(position)

            mSelectedThreeItem = null
            mSelectTitleThreeTv.text = null
            mThreeAdapter.setSelectedPosition(-1)
            mThreeAdapter.setNewData(null)

            switchTabAndUpdateContent(2)
        }

        // The last level has nothing below it, so a pick here only records and highlights the
        // item.
        mThreeAdapter.setOnItemClickListener { _, _, position ->
            mSelectedThreeItem = mThreeAdapter.getItem(position)
            mSelectTitleThreeTv.text = mSelectedThreeItem?.title
            mThreeAdapter.setSelectedPositionAndNotify(position)
        }

        // Loads the root categories and shows the first tab as soon as the view is built.
        switchTabAndUpdateContent(0)
    }

    override fun processingLogic() {
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here because the dialog window exists by onStart. Bottom gravity
        // with MATCH_PARENT width makes it a full-width bottom panel.
        val window = dialog?.window ?: throw NullPointerException()
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    override fun onDestroy() {
        super.onDestroy()
        mSelectedOneItem = null
        mSelectedTwoItem = null
        mSelectedThreeItem = null
    }

    // A deeper tab opens only once the level above it has a pick, so an unreached level is never
    // shown. This method does not fetch any data.
    private fun switchTab(tabIndex: Int) {
        if (tabIndex == 1 && mSelectedOneItem == null) return
        if (tabIndex == 2 && mSelectedTwoItem == null) return

        val adapter = when (tabIndex) {
            0 -> mOneAdapter
            1 -> mTwoAdapter
            else -> mThreeAdapter
        }
        mSelectContentRv.adapter = adapter

        val  layoutParams= mSelectIndicatorView.layoutParams as ConstraintLayout.LayoutParams
        // Moves the indicator's left margin by 15dp plus 70dp per tab, converted to pixels; for
        // example, tab 2 gives 15 + 140 = 155dp.
        layoutParams.setMargins(
            PixelUtil.dip2px(context ?: throw NullPointerException(), 15 + tabIndex * 70F),
            layoutParams.topMargin,
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )

        mSelectIndicatorView.layoutParams = layoutParams

        // Brings the level's highlighted row into view when returning to a tab.
        mSelectContentRv.scrollToPosition(adapter.getSelectedPosition())

        // The active tab shows the "请选择" placeholder if it has no pick yet, and titles of unpicked
        // deeper levels are blanked.
        when (tabIndex) {
            0 -> {
                if(mSelectedOneItem == null) mSelectTitleOneTv.text = "请选择"
                if(mSelectedTwoItem == null) mSelectTitleTwoTv.text = null
                if(mSelectedThreeItem == null) mSelectTitleThreeTv.text = null
            }
            1 -> {
                if(mSelectedTwoItem == null) mSelectTitleTwoTv.text = "请选择"
                if(mSelectedThreeItem == null) mSelectTitleThreeTv.text = null
            }
            2 ->
                if(mSelectedThreeItem == null) mSelectTitleThreeTv.text = "请选择"
        }
    }

    // Maps the tab to its adapter and parent id: the root uses "0", and deeper tabs use the id of
    // the pick above. Nothing happens if that id is null or no user is logged in.
    private fun switchTabAndUpdateContent(tabIndex: Int) {
        val adapter: SelectGoodsClassifyAdapter
        val classifyId: String?
        when (tabIndex) {
            0 -> {
                adapter = mOneAdapter
                classifyId = "0"
            }
            1 -> {
                adapter = mTwoAdapter
                classifyId = mSelectedOneItem?.id
            }
            else -> {
                adapter = mThreeAdapter
                classifyId = mSelectedTwoItem?.id
            }
        }
        if (classifyId == null) return

        if (!UserUtils.isUserLogged()) return
        // The tab is switched before the request starts, so the spinner and the arriving list
        // belong to the visible level.
        switchTab(tabIndex)
        convertExecute(
            getShopApi().getGroup(classifyId, UserUtils.getUid() ?: throw NullPointerException()),
            object : OnRequestListener<SelectGoodsClassifyList>(null) {
                override fun onStart() {
                    super.onStart()
                    requireView().findViewById<ProgressBar>(R.id.mSelectProgressBar)?.visibility =
                        View.VISIBLE
                }

                // The reply goes to the adapter captured for this call, so it fills its own level
                // even if the user has switched tabs meanwhile.
                override fun onSuccess(bean: SelectGoodsClassifyList) {
                    adapter.setNewData(bean.list)
                }

                // Failures are ignored, so the list keeps its previous contents, which is empty
                // after a reset.
                override fun onFailed(
                    isResultError: Boolean,
                    status: Int,
                    message: String
                ) {
                }

                // Hides the spinner whether the request succeeded or failed.
                override fun onEnd() {
                    super.onEnd()
                    mSelectProgressBar?.visibility = View.GONE
                }
            }
        )
    }

    // Checks levels in order and shows a toast for the first missing one. The dialog is dismissed
    // before the listener receives the three picks.
    private fun configSelect() {
        if (mSelectedOneItem == null) {
            ToastManager.showShortToast("请选择一级分类")
            return
        }
        if (mSelectedTwoItem == null) {
            ToastManager.showShortToast("请选择二级分类")
            return
        }
        if (mSelectedThreeItem == null) {
            ToastManager.showShortToast("请选择三级分类")
            return
        }

        dismiss()

        onSelectFinishListener?.onSelectAddressFinish(
            mSelectedOneItem ?: throw NullPointerException(),
            mSelectedTwoItem ?: throw NullPointerException(),
            mSelectedThreeItem ?: throw NullPointerException()
        )
    }

    interface OnSelectFinishListener {
        /**
         * 选择完成的监听
         */
        fun onSelectAddressFinish(selectedOneItem: SelectGoodsClassify, selectedTwoItem: SelectGoodsClassify, selectedThreeItem: SelectGoodsClassify)
    }
}
