package com.galdeza.client.shop.ext

/**
 * 自定义封装的 图片/视频选择View 上传图片和视频 完成回调
 */
interface OnMyImageVideoSelectViewUploadListener {
    //上传成功
    fun onUploadSuccess(videoList: ArrayList<String>, imageList: ArrayList<String>)

    //上传失败
    fun onUploadFail(isUploadVideo: Boolean, message: String)

}
