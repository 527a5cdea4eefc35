/*
 * Fills one RecyclerView row from a DarenDynamicBean: author avatar and name, time, title, image
 * or video list, latest comment, comment and like counts, a linked goods card and a hide/public
 * toggle. setDarenDynamic binds the views and wires every click listener. setHidePublicByState
 * styles the two toggle labels. The toggle's listener calls setState, which sends the flipped
 * state to happyChinaApi and, on success, flips the bean's state in place and posts a sticky
 * DarenDynamicBeanEvent. setState leaves the row's views unchanged, so showing the new state
 * depends on that event or a rebind.
 */
package com.galdeza.client.shop.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.happyChinaApi
import com.galdeza.client.shop.event.DarenDynamicBeanEvent
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.DarenDynamicBean
import com.galdeza.client.shop.ui.activity.GoodsDetailActivity
import com.galdeza.client.shop.ui.activity.daren.DarenHomeActivity
import com.galdeza.client.shop.ui.activity.daren.DynamicDesActivity
import com.galdeza.client.shop.ui.adapter.NewHomeDarenAdapter
import com.galdeza.client.shop.ui.weight.DynamicImageListView
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.UserUtils
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

object DarenDynamicUtils {
    /**
     * 设置达人动态UI
     */
    fun setDarenDynamic(mActivity: Activity, adapter: RecyclerView.Adapter<BaseViewHolder>, helper: BaseViewHolder, item: DarenDynamicBean?) {
        val mContext = mActivity.applicationContext
        // The user info group is shown only when the adapter is a NewHomeDarenAdapter with
        // mIsShowUserInfo set; any other adapter hides it.
        helper.itemView.findViewById<Group>(R.id.mDynamicUserInfoGroup).visibility = if (adapter is NewHomeDarenAdapter && adapter.mIsShowUserInfo) View.VISIBLE else View.GONE
        val shopUser = item?.shop_user
        // A null shop_user or an empty logo falls back to the bundled default icon instead of
        // loading a URL.
        if (shopUser?.logo.isNullOrEmpty()){
            helper.itemView.findViewById<RoundedImageView>(R.id.mDynamicDarenIconIv).setImageResource(R.mipmap.ic_default_user_icon)
        }else{
            ImageLeader.setImageSmall(shopUser?.logo?: "", helper.itemView.findViewById<RoundedImageView>(R.id.mDynamicDarenIconIv))
        }
        helper.itemView.findViewById<TextView>(R.id.mDynamicDarenNameTv).text = shopUser?.title ?: ""
        DynamicUtils.setTime(helper.itemView.findViewById<TextView>(R.id.mDynamicTimeTv), item?.addtime ?: "", item?.time ?: "")
        val title = item?.title ?: ""
        // title is never null here, so this only hides the view when the title is empty.
        helper.itemView.findViewById<TextView>(R.id.mDynamicDarenContentDesTv).visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        helper.itemView.findViewById<TextView>(R.id.mDynamicDarenContentDesTv).text = title
        helper.itemView.findViewById<DynamicImageListView>(R.id.mDarenContentImageLayout).setImageList(item?.img ?: ArrayList(), item?.video, item?.video_img)
        val content = item?.comment_content?.content ?: ""
        helper.itemView.findViewById<TextView>(R.id.mDynamicDarenCommentsTv).visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The prefix is written even when the content is empty and the view is hidden.
        helper.itemView.findViewById<TextView>(R.id.mDynamicDarenCommentsTv).text = "  |  $content"
        val commentNumber = NumberFormatUtils.toInt(item?.comment, 0)
        // The count parses with a default of 0, so null, non-numeric or zero values show blank.
        // For example, "12" shows "12" and "abc" shows "".
        helper.itemView.findViewById<TextView>(R.id.mDynamicCommentNumberTv).text = if (commentNumber > 0) commentNumber.toString() else ""
        val thumbNumberStr = item?.upper ?: ""
        // The original string is shown, not the parsed number, and only when it parses above 0.
        helper.itemView.findViewById<TextView>(R.id.mDynamicThumbNumberTv).text = if (NumberFormatUtils.toInt(thumbNumberStr, 0) > 0) thumbNumberStr else ""
        // An is_upper of "1" selects the checked like icon; any other value, including null,
        // selects the normal one.
        TextViewUtils.setImageResources(mContext, if ("1" == item?.is_upper) R.mipmap.happy_china_ic_dynamic_like_checked else R.mipmap.happy_china_ic_dynamic_like_normal, 3, helper.itemView.findViewById<TextView>(R.id.mDynamicThumbNumberTv))
        val goods = item?.goods
        // goods is captured at bind time, and the click does nothing when it is null.
        helper.itemView.findViewById<ConstraintLayout>(R.id.mShopRecommendGoodsLayoutCl).setOnClickListener {
            if (goods != null) {
                mActivity.startActivity(GoodsDetailActivity.newInstance(mContext, goods.id ?: ""))
            }
        }
        // The card is visible only when goods exists and has a non-empty id.
        helper.itemView.findViewById<ConstraintLayout>(R.id.mShopRecommendGoodsLayoutCl).visibility = if (goods != null && !goods.id.isNullOrEmpty()) View.VISIBLE else View.GONE
        ImageLeader.setImageBig(goods?.simg ?: "", helper.itemView.findViewById<RoundedImageView>(R.id.mShopRecommendGoodsIv))
        helper.itemView.findViewById<TextView>(R.id.mShopRecommendGoodsTitleTv).text = goods?.title ?: ""
        helper.itemView.findViewById<TextView>(R.id.mShopRecommendGoodPriceTv).text = "¥ ${StringUtil.saveTwoDecimal(goods?.price)}"
        helper.itemView.findViewById<TextView>(R.id.mDynamicThumbNumberTv).setOnClickListener {
            // 点击暂不做处理
        }
        // A state of "0" marks the hide label as selected.
        setHidePublicByState(helper.itemView.findViewById<TextView>(R.id.mDynamicHideTv), helper.itemView.findViewById<TextView>(R.id.mDynamicPublicTv), "0" == item?.state)

        // Only the unselected label gets a listener, and tapping it flips the state. The selected
        // label's listener is cleared so a recycled row keeps no listener from an earlier item.
        if (item?.state == "0") {
            helper.itemView.findViewById<TextView>(R.id.mDynamicPublicTv).setOnClickListener {
                setState(item)
            }
            helper.itemView.findViewById<TextView>(R.id.mDynamicHideTv).setOnClickListener(null)
        } else {
            helper.itemView.findViewById<TextView>(R.id.mDynamicPublicTv).setOnClickListener(null)
            helper.itemView.findViewById<TextView>(R.id.mDynamicHideTv).setOnClickListener {
                setState(item)
            }
        }

        // The detail page opens only for a NewHomeDarenAdapter and a non-null id. mActivity must
        // be a BaseActivity or the cast fails.
        helper.itemView.setOnClickListener {
            if (item?.id != null && adapter is NewHomeDarenAdapter) {
                CheckMerchantsIdUtils.checkMerchantsId(mActivity as BaseActivity) {
                    // The value handed to the checkMerchantsId callback is forwarded as the
                    // intent's third argument.
                    mActivity.startActivity(DynamicDesActivity.newIntent(mContext, item.id!!, it))
                }
            }
        }
        helper.itemView.findViewById<RoundedImageView>(R.id.mDynamicDarenIconIv).setOnClickListener {
            // The avatar and the name both open DarenHomeActivity, and only when uid is non-null.
            if (item?.uid != null) {
                mActivity.startActivity(DarenHomeActivity.newIntent(mContext))
            }
        }
        helper.itemView.findViewById<TextView>(R.id.mDynamicDarenNameTv).setOnClickListener {
            if (item?.uid != null) {
                mActivity.startActivity(DarenHomeActivity.newIntent(mContext))
            }
        }
    }

    /**
     * When isHide is true, the hide label is white on the highlight drawable and the public label
     * is grey on transparent. When false, the styles swap.
     */
    fun setHidePublicByState(hideTextView: TextView, publicTextView: TextView, isHide: Boolean) {
        hideTextView.setTextColor(Color.parseColor(if (isHide) "#FFFFFF" else "#999999"))
        publicTextView.setTextColor(Color.parseColor(if (isHide) "#999999" else "#FFFFFF"))
        hideTextView.setBackgroundResource(if (!isHide) R.color.transparent else R.drawable.shape_rectangle_dynamic_f5a623)
        publicTextView.setBackgroundResource(if (isHide) R.color.transparent else R.drawable.shape_rectangle_dynamic_f5a623)
    }

    private fun setState(item: DarenDynamicBean?) {
        // The request carries the opposite state: "0" becomes "1", and anything else, including
        // null, becomes "0". A null item sends an empty id.
        happyChinaApi.stateDynamic(item?.id ?: "", UserUtils.getMerchantsId(), if ("0" == item?.state) "1" else "0")
                .convertExecute(object : OnRequestListener<BaseResultDataBean>(null) {
                    override fun onSuccess(bean: BaseResultDataBean) {
                        item?.apply {
                            // The local state flips only after success, so a failed request leaves
                            // the bean as it was.
                            state = if ("0" == state) "1" else "0"
                        }
                        // The event is sticky, so subscribers that register later still receive
                        // the latest id and state.
                        EventBus.getDefault().postSticky(DarenDynamicBeanEvent(item?.id, item?.state))
                    }
                })
    }
}
