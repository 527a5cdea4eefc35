/*
 * Shows scanned repast orders in a bottom sheet, with the newest order in a header and the older
 * ones in a RecyclerView list. initView must run before initListener, show or the data setters,
 * because they all use mBehavior and the adapter it creates. The sheet starts hidden, and show
 * brings it to the collapsed state once. setListData and setSingleData fill the header, and
 * setSingleData first moves the previous header order to the top of the list. Tapping a row or the
 * check button opens RepastOrderDesActivity with that order's id.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.ValidateOrderDataBean
import com.galdeza.client.shop.ui.activity.repast.RepastOrderDesActivity
import com.galdeza.client.shop.ui.adapter.RepastScanOrderAdapter
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

import mehdi.sakout.fancybuttons.FancyButton

class RepastBottomSheetFragment : ReuseViewFragment() {
    private lateinit var mBehavior: BottomSheetBehavior<View>
    private lateinit var mRepastScanOrderAdapter: RepastScanOrderAdapter
    /**
     * Order shown in the header; stays null until setHeaderData receives a non-null item, and the
     * check button reads it.
     */
    private var mValidateOrderDataBean: ValidateOrderDataBean? = null
    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_repast_bottom_view_layout, container, false)
    }

    override fun initView() {
        mBehavior = BottomSheetBehavior.from(requireView().findViewById(R.id.mRepastBottomSheetContentRl))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(context)
        mRepastScanOrderAdapter = RepastScanOrderAdapter(R.layout.item_repast_bottom_list, ArrayList<ValidateOrderDataBean>())
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mRepastScanOrderAdapter
        // Starting hidden is what lets the first call to show pass its HIDDEN check.
        mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.mSwitchImageView).setOnClickListener {
            if (mBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            if (mBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        mBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // An offset of 0 means the sheet sits at its collapsed height, so it shows the up
                // arrow; any other offset, including the negative ones between hidden and
                // collapsed, shows the down arrow.
                if (slideOffset == 0F) {
                    requireView().findViewById<ImageView>(R.id.mSwitchImageView).setImageResource(R.mipmap.ic_repast_bottom_up_arrow)
                } else {
                    requireView().findViewById<ImageView>(R.id.mSwitchImageView).setImageResource(R.mipmap.ic_repast_bottom_down_arrow)
                }
            }
        })

        mRepastScanOrderAdapter.setOnItemClickListener { _, _, position ->
            val validateOrderDataBean = mRepastScanOrderAdapter.data[position] as ValidateOrderDataBean?
            val displayActivity = context
            // Skips null rows and taps made while the fragment has no context.
            if (validateOrderDataBean != null && displayActivity != null) {
                startActivity(RepastOrderDesActivity.newIntent(displayActivity, validateOrderDataBean.id))
            }
        }

        // Opens the header order's details and does nothing until a header has been set.
        requireView().findViewById<FancyButton>(R.id.mCheckButton).setOnClickListener { if (mValidateOrderDataBean != null) startActivity(RepastOrderDesActivity.newIntent(context!!, mValidateOrderDataBean?.id ?:"")) }
    }

    fun show(){
        if (mBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            // Posting on a view in the sheet runs the change on the main thread after 500 ms. Once
            // isHideable is false the sheet can no longer reach HIDDEN, so later calls do nothing.
            requireView().findViewById<TextView>(R.id.mUserOrderTimeTextView).postDelayed({
                mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                mBehavior.isHideable = false
            }, 500)
        }
    }

    private fun setHeaderData(item: ValidateOrderDataBean?){
        item?.let {
            mValidateOrderDataBean = item
            ImageLeader.setImageSmall(it.image, requireView().findViewById(R.id.mUserAvatarImageView))
            requireView().findViewById<TextView>(R.id.mUserNameTextView).text = it.username
            // repast_time holds seconds, so it is multiplied by 1000 to get milliseconds, and text
            // that cannot be parsed becomes 0. For example, "1600000000" becomes 1600000000000 ms.
            requireView().findViewById<TextView>(R.id.mUserOrderTimeTextView).text = "·"+ DateUtils.getSimpleDateFormatFormat(NumberFormatUtils.toLong(it.repast_time, 0L)*1000, "MM-dd HH:mm:ss")

            val order_detail = it.order_detail ?: ArrayList()
            var str = ""
            // Joins item titles with commas, so "Tea" and "Rice" give "Tea,Rice". A null or empty
            // order_detail gives empty text.
            for (detailBean in order_detail) {
                str += (if (TextUtils.isEmpty(str)) "" else ",") + detailBean.title
            }
            requireView().findViewById<TextView>(R.id.mUserOrderGoodsInfoTextView).text = str
            requireView().findViewById<TextView>(R.id.mUserOrderPriceTextView).text = "¥"+it.price
        }
    }

    /**
     * Changes the caller's list by removing its first element. An empty list leaves both the
     * header and the list unchanged.
     */
    fun setListData(list: ArrayList<ValidateOrderDataBean>){
        if (list.size > 0) {
            setHeaderData(list[0])
            //除第一个内容添加至列表数据
            list.removeAt(0)
            mRepastScanOrderAdapter.replaceData(list)
        }
    }

    fun setSingleData(item: ValidateOrderDataBean?){
        if (item != null) {
            if (mValidateOrderDataBean != null) {
                // Moves the current header order to the top of the list before the new item takes
                // its place. On the first call there is no header yet, so the item only becomes
                // the header.
                mRepastScanOrderAdapter.data.add(0, this.mValidateOrderDataBean)
                mRepastScanOrderAdapter.notifyDataSetChanged()
            }
            setHeaderData(item)
        }
    }

    override fun processingLogic() {}
}
