/*
 * Builds a vertical list of quick-access groups. Each row shows the group title above its own
 * three-column grid of buttons. The grid is driven by a fresh NewFastEnterChildrenAdapter filled
 * from the group's btn list. Tapping a button checks the stored user id. With no id it opens
 * LoginActivity, and otherwise it opens the button's url in FullScreenWebViewActivity. The
 * activity passed in is used for every launch.
 */
package com.galdeza.aegis.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.aegis.ui.activity.LoginActivity
import com.galdeza.client.shop.model.QuickAccessDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.ui.activity.webView.FullScreenWebViewActivity
import com.galdeza.module.common.utils.UserUtils

/**
 * 快捷入口列表适配器，每项内含一个快捷入口Recyclerview
 */

class NewFastEnterAdapter(
    val activity: Activity,
    layoutResId: Int,
    data: MutableList<QuickAccessDataBean.ListBean>?
) : BaseAdapter<QuickAccessDataBean.ListBean>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, position: Int, item: QuickAccessDataBean.ListBean) {
        val mTopSpace = holder.getView(
            R.id.mTopSpace
        ) as Space
        // Only the first group (position 0) keeps the top spacer, so the gap appears once above
        // the whole list and not between groups.
        mTopSpace?.let {
            it.visibility = if (position == 0) View.VISIBLE else View.GONE
        }
        val mTitleTextView = holder.getView(R.id.mTitleTextView) as TextView
        val mApplyEnterRecyclerView =
            holder.getView(R.id.mApplyEnterRecyclerView) as RecyclerView
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        mApplyEnterRecyclerView.isNestedScrollingEnabled = false
        // A span count of 3 lays the buttons out three per row, so 7 buttons fill rows of 3, 3 and
        // 1.
        mApplyEnterRecyclerView.layoutManager = GridLayoutManager(
            mContext,
            3,
            GridLayoutManager.VERTICAL,
            false
        )
        // A new child adapter and click listener are created on every bind. This replaces whatever
        // a recycled row held before.
        val adapter =
            NewFastEnterChildrenAdapter(
                R.layout.new_home_item_item_fast_enter,
                null
            )
        mApplyEnterRecyclerView.adapter = adapter
        mTitleTextView.text = item.title
        // A null btn list becomes an empty list, which also clears buttons left over from a
        // recycled row.
        adapter.replaceData(item.btn ?: mutableListOf())
        // The lambda's position is the tapped button's index in the child adapter. It shadows the
        // outer row position.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.data?.let {
                val data = it[position] as QuickAccessDataBean.ListBean.BtnBean?
                if (data == null) {
                    return@let
                }
                // Without a user id the login screen opens instead, and the tapped url is not
                // carried over to it.
                if (TextUtils.isEmpty(UserUtils.getUid(activity))) {
                    activity.startActivity(LoginActivity.newIntent(activity))
                } else {
                    activity.startActivity(
                        FullScreenWebViewActivity.newIntent(
                            activity.applicationContext,
                            data.url ?: ""
                        )
                    )
                }
            }
        }
    }
}
