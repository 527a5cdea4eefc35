/*
 * Binds one shop feed entry per HotShopBean. Each entry shows the shop's icon and name, a relative
 * post time, an image grid, the post text and an optional goods card. The item's type value
 * decides the media: 1 shows its images and 2 shows a video cover with a play hint. Click
 * listeners are attached on every bind and read the bound bean. The outer mType field controls
 * whether a row click opens DarenHomeActivity.
 */
package com.galdeza.aegis.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.aegis.weight.ListImageGridView
import com.galdeza.client.shop.model.HotShopBean
import com.galdeza.client.shop.ui.activity.GoodsDetailActivity
import com.galdeza.client.shop.ui.activity.daren.DarenHomeActivity
import com.galdeza.client.shop.utils.DynamicUtils
import com.galdeza.client.shop.utils.TimeUtils
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.ui.activity.ImageViewPageActivity
import com.galdeza.module.common.ui.activity.VideoPlayerActivity
import com.galdeza.module.common.utils.ImageLeader
import com.makeramen.roundedimageview.RoundedImageView

class NewHomeShopStoreAdapter(
    val activity: Activity,
    layoutResId: Int,
    data: List<HotShopBean>?
) : BaseAdapter<HotShopBean>(layoutResId, data) {
    var mStoreId: String = ""
    /**
     * Checked on each row click. Only the value "8" opens DarenHomeActivity, and any other value
     * makes the row click do nothing.
     */
    var mType: String = ""

    override fun convert(holder: BaseViewHolder, position: Int, hotShopBean: HotShopBean) {
        val dynamicDarenIconIv = holder.getView<RoundedImageView>(R.id.mDynamicDarenIconIv)
        val dynamicDarenNameTv = holder.getView<TextView>(R.id.mDynamicDarenNameTv)
        val dynamicTimeTv = holder.getView<TextView>(R.id.mDynamicTimeTv)
        val shopRecommendListImageGridView =
            holder.getView<ListImageGridView>(R.id.mShopRecommendListImageGridView)
        val shopRecommendVideoHintIv = holder.getView<ImageView>(R.id.mShopRecommendVideoHintIv)
        val shopRecommendContentTv = holder.getView<TextView>(R.id.mShopRecommendContentTv)
        val shopRecommendGoodsLayoutCl =
            holder.getView<ConstraintLayout>(R.id.mShopRecommendGoodsLayoutCl)
        val shopRecommendGoodsIv = holder.getView<RoundedImageView>(R.id.mShopRecommendGoodsIv)
        val shopRecommendGoodsTitleTv = holder.getView<TextView>(R.id.mShopRecommendGoodsTitleTv)
        val shopRecommendGoodPriceTv = holder.getView<TextView>(R.id.mShopRecommendGoodPriceTv)
        val shopRecommendShopViewsTv = holder.getView<TextView>(R.id.mShopRecommendShopViewsTv)
        // Listeners are set on every bind, so a recycled row always acts on the bean it currently
        // shows.
        holder.itemView.setOnClickListener {
            if ("8" == mType) { //跳转到达人主页
                activity.startActivity(
                    DarenHomeActivity.newIntent(
                        mContext
                    )
                )
            }
        }
        // For a type 2 item, any tap on the grid tries to play the video and then returns, whether
        // or not a play url exists. Other types open the image viewer at the tapped index.
        shopRecommendListImageGridView.setOnImageClickListener(object :
            ListImageGridView.OnImageClickListener {
            override fun onItemClick(position: Int) {
                /**视频类型点击播放视频*/
                if (hotShopBean.item != null && hotShopBean.item?.type == 2) {
                    val shopItem = hotShopBean.item
                    val video = shopItem.video
                    if (video != null &&
                        !TextUtils.isEmpty(video.videoPlayUrl)
                    ) {
                        activity.startActivity(
                            VideoPlayerActivity.newIntent(
                                activity,
                                video.videoPlayUrl
                    ))
                    }
                    return
                }
                val images = shopRecommendListImageGridView.imageList

                // The index is checked against the grid's current image list so the viewer is
                // never opened out of range.
                if (position < images.size) {
                    activity.startActivity(
                        ImageViewPageActivity.newIntent(
                            activity,
                            images,
                            position
                        ))
                }
            }
        })
        /**处理商品点击*/
        shopRecommendGoodsLayoutCl.setOnClickListener {
            // Opens goods detail only for a non-empty id, which is stricter than the non-null
            // check that decides whether the card is shown.
            if (hotShopBean.goods != null && !TextUtils.isEmpty(hotShopBean.goods?.id)) {
                activity.startActivity(
                    GoodsDetailActivity.newInstance(
                        activity,
                        hotShopBean.goods?.id ?: ""
                    ))
            }
        }
        ImageLeader.setImageSmall(hotShopBean.img, dynamicDarenIconIv)
        dynamicDarenNameTv.text = hotShopBean.shopName
        val postItem = hotShopBean.item
        // Both the post timestamp and the current time are divided by 1000 before being passed to
        // DynamicUtils.setTime. With no item, the time label is cleared.
        if (postItem != null) DynamicUtils
            .setTime(
                dynamicTimeTv, (postItem.ts.div(1000)).toString(), (TimeUtils
                    .getCurrentTime() / 1000).toString()
            ) else dynamicTimeTv.text = ""
        // Type 1 with at least one image collects every imagePath. Type 2 with a video collects
        // its single cover image. Anything else leaves the list empty.
        var imagePaths = arrayListOf<String>()
        run {
            //设置主播动态里面的图片
            if (hotShopBean.item != null && hotShopBean.item?.type == 1 && (hotShopBean.item?.images?.size ?: 0) > 0) {
                hotShopBean.item?.images?.map {
                    imagePaths.add(it.imagePath)
                }
                // Leaving the run block here keeps the video-cover check from adding anything to a
                // type 1 list.
                return@run
            }
            //处理视频类型的封面图
            if (hotShopBean.item != null && hotShopBean.item?.type == 2 && hotShopBean.item?.video != null) {
                val video = hotShopBean.item.video
                imagePaths.add(video.imageUrl)
            }
        }
        shopRecommendListImageGridView.setImageList(imagePaths)
        // The play hint follows the same type 2 test as the click handler, even when video is
        // null.
        shopRecommendVideoHintIv.visibility =
            if (hotShopBean.item != null && hotShopBean.item?.type == 2) View.VISIBLE else View.GONE
        shopRecommendContentTv.text = hotShopBean.item?.text
        // Shown when the goods id is non-null, so a blank id shows a card whose click does
        // nothing.
        if (hotShopBean.goods != null && hotShopBean.goods?.id != null) {
            shopRecommendGoodsLayoutCl.visibility = View.VISIBLE
            ImageLeader.setImageSmall(hotShopBean.goods?.simg, shopRecommendGoodsIv)
            shopRecommendGoodsTitleTv.text = hotShopBean.goods?.title
            shopRecommendGoodPriceTv.text = hotShopBean.goods?.price
        } else shopRecommendGoodsLayoutCl.visibility = View.GONE
        // Only exactly two image paths blank this label. For example, 0, 1 or 3 paths all show
        // "查看".
        shopRecommendShopViewsTv.text = if (imagePaths.size == 2) "" else "查看"
    }

}
