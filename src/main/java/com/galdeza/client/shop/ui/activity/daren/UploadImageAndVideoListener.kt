/*
 * Chains two uploads before the goods are released. After the banner media succeed, the
 * description image view uploads its own media, and the activity submits the release with the uid
 * and the returned lists only when both uploads succeed. A failure at either stage goes to the
 * activity's uploadFail.
 */
package com.galdeza.client.shop.ui.activity.daren

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.OnMyImageVideoSelectViewUploadListener
import com.galdeza.client.shop.ext.uploadImageAndVideo
import com.galdeza.module.common.weight.MyImageVideoSelectView

internal class UploadImageAndVideoListener(private val activity: DarenGoodsAddAndEditActivity, private val uid: String) : OnMyImageVideoSelectViewUploadListener {

    override fun onUploadSuccess(bannerVideoList: ArrayList<String>, bannerImageList: ArrayList<String>) {
        // The view is looked up by id each time the banner upload succeeds, so the activity's
        // layout must contain mGoodsDesImageSelectView.
        activity.findViewById<MyImageVideoSelectView>(R.id.mGoodsDesImageSelectView).uploadImageAndVideo(object : OnMyImageVideoSelectViewUploadListener {
            override fun onUploadSuccess(desVideoList: ArrayList<String>, desImageList: ArrayList<String>) {
                activity.submitReleaseRequest(uid, bannerVideoList, bannerImageList, desImageList)
            }

            override fun onUploadFail(isUploadVideo: Boolean, message: String) {
                activity.uploadFail(isUploadVideo, message)
            }
        })
    }

    override fun onUploadFail(isUploadVideo: Boolean, message: String) {
        activity.uploadFail(isUploadVideo, message)
    }
}
